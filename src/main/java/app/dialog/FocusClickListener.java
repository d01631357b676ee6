/*
 * Opens editing when the option preview is tapped. It focuses the dialog's name field and asks the
 * input method to show the soft keyboard.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusClickListener implements View.OnClickListener {

    public final OptionDialog dialog;

    public FocusClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.nameInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a hint, so the system may decline to show the keyboard.
        imm.showSoftInput(dialog.nameInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
