/*
 * Copies every edit of the option name into the preview label as the user types. Only
 * onTextChanged does anything; the before and after callbacks are empty.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class NameWatcher implements TextWatcher {

    public final OptionDialog dialog;

    public NameWatcher(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If the field is cleared, the preview goes blank instead of returning to the placeholder
        // that show sets.
        dialog.preview.setText(s);
    }
}
