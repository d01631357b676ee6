/*
 * Click handler for the delete panel's close button; it hides the DeleteDialog given at
 * construction.
 */
package app.dialog;

import android.view.View;

public class DeleteCloseListener implements View.OnClickListener {

    public final DeleteDialog dialog;

    public DeleteCloseListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
