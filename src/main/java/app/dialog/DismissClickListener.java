/*
 * Click handler for the option dialog's close button; it calls hide, which does nothing if the
 * panel is already hidden.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final OptionDialog dialog;

    public DismissClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
