/*
 * Renders a view to a bitmap in the background, scales it to fit a 200 by 200 image with its
 * aspect ratio kept, centres it there, and saves it to path. A progress dialog covers the work.
 * onPostExecute, which AsyncTask runs on the UI thread, dismisses the dialog and passes
 * ImageSaver's success flag to the callback.
 */
package app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import app.listener.ImageSaver;

import common.util.ViewUtils;

public class SaveBitmapTask extends AsyncTask<Void, Void, Boolean> {

    public String path;

    public ProgressDialog progress;

    public View view;

    public SaveCallback callback;

    public interface SaveCallback {
        void onResult(boolean saved);
    }

    public SaveBitmapTask(Context context, View view, String path, SaveCallback callback) {
        this.view = view;
        this.path = path;
        this.callback = callback;

        progress = new ProgressDialog(context);
        progress.setMessage("Saving. Please wait...");
    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();

        progress.show();
    }

    @Override
    public Boolean doInBackground(Void... params) {

        int size = 200;

        Bitmap bm = ViewUtils.getBitmapFromView(view);

        int w = bm.getWidth();
        int h = bm.getHeight();

        int scaleW = size;
        int scaleH = size;

        // The larger ratio decides which side becomes 200. A 600x300 view gives rw 3 and rh 1.5,
        // so it scales to 200x100. A square or taller view scales to height 200.
        float rw = w / (float) size;
        float rh = h / (float) size;

        if (rw > rh) {
            // Integer division truncates, so odd proportions can come out one pixel short.
            scaleH = h * size / w;
        } else {
            scaleW = w * size / h;
        }

        Bitmap rz = Bitmap.createScaledBitmap(bm, scaleW, scaleH, false);

        // Target bitmap: 200 x 200
        Bitmap rt = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);

        // Draw rz centered on rt
        int fw = (size - scaleW) / 2;
        int fh = (size - scaleH) / 2;

        Canvas c = new Canvas(rt);
        c.drawBitmap(rz, fw, fh, null);

        // Only the scaled copy is recycled here; rt is still needed for the save.
        rz.recycle();

        boolean result = ImageSaver.saveBitmap(rt, path);

        try {
            // This extra two-second pause keeps the dialog on screen after saving; an interruption
            // only shortens it.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        progress.dismiss();

        callback.onResult(result);
    }
}
