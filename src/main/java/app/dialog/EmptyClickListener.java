/*
 * Consumes clicks on the option panel's background; the dialog argument is not used.
 */
package app.dialog;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(OptionDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
