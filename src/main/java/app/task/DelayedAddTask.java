/*
 * Shows a "Please wait..." progress dialog, pauses about 1.5 seconds on a background thread, then
 * dismisses it and shows an interstitial ad. The ad's callback is a NavigateToMainCallback for the
 * play screen. The listener must be a PlayActivity.DelayDoneListener, because onPostExecute takes
 * the activity from it and reaches the ad helper and callback slot through that activity's
 * smartApp.
 */
package app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalvivik.random.spinwheel.PlayActivity;

import app.listener.NavigateToMainCallback;

import ads.interstitial.InterstitialMediator;

public class DelayedAddTask extends AsyncTask<Void, Void, Boolean> {

    public ProgressDialog progress;

    public interface DoneListener {

    }

    public DoneListener listener;

    public DelayedAddTask(Context context, DoneListener listener) {

        progress = new ProgressDialog(context);
        progress.setMessage("Please wait...");

        this.listener = listener;

    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();

        progress.show();
    }

    @Override
    public Boolean doInBackground(Void... params) {

        // Short wait while the progress dialog is shown
        try {
            // An interruption only shortens the pause; the task still returns true.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        progress.dismiss();

        // Any other DoneListener implementation makes this cast throw ClassCastException.
        PlayActivity act = ((PlayActivity.DelayDoneListener) listener).activity;

        // The callback is kept on the shared app object and then passed to the helper's showAd.
        act.smartApp.adsManager = new NavigateToMainCallback(act);

        InterstitialMediator h = act.smartApp.helper;

        h.showAd(act.smartApp.adsManager);
    }
}
