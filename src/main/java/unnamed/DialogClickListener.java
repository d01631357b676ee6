/*
 * One listener class serves several dialog buttons: the int chooses the branch, and the Object is
 * cast to MainActivity only when a click arrives, so a wrong type shows up as ClassCastException
 * at click time.
 */
package unnamed;

import app.ui.dialog.AdAlertDialog;

import com.jalvivik.random.spinwheel.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final java.lang.Object activity;

    public DialogClickListener(int i, java.lang.Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        // kind 0 uses the exit and rating dialog, kind 1 closes the activity.
        switch (this.kind) {
            case 0:
                // The dialog is read at click time, not in the constructor, so it only has to be
                // assigned before the first click.
                AdAlertDialog adAlertDialog = ((MainActivity) this.activity).exitAndRatingDialog;
                if (adAlertDialog == null) {
                    // A click before exitAndRatingDialog is set fails either way.
                    Intrinsics.throwUninitializedPropertyAccessException("exitAndRatingDialog");
                    throw null;
                } else {
                    adAlertDialog.loadAd();
                    return;
                }
            case 1:
                ((MainActivity) this.activity).finish();
                return;
            default:
                break;
        }
        // Kinds other than 0 or 1 end here, and throwing a null reference raises
        // NullPointerException.
        throw ((java.lang.RuntimeException) null);
    }
}
