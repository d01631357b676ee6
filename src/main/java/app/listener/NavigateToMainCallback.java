/*
 * Returns from the play screen to the main screen whenever the listened state changes, ignoring
 * the new state value.
 */
package app.listener;

import android.content.Intent;

import com.jalvivik.random.spinwheel.MainActivity;
import com.jalvivik.random.spinwheel.PlayActivity;

import ui.listener.StateListener;

public class NavigateToMainCallback implements StateListener {

  public final PlayActivity activity;

  public NavigateToMainCallback(PlayActivity activity) {
    this.activity = activity;
  }

  @Override public void onStateChanged(boolean stateOn) {
    final Intent intent = new Intent(activity, MainActivity.class);
    // CLEAR_TOP drops activities stacked above an existing main screen, and finish closes this
    // one.
    activity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    activity.finish();
  }
}
