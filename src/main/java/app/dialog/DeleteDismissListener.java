/*
 * Handles taps on the delete panel's background by hiding that dialog, so a tap outside the
 * buttons dismisses it.
 */
package app.dialog;

import android.view.View;

public class DeleteDismissListener implements View.OnClickListener {

    public final DeleteDialog dialog;

    public DeleteDismissListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
