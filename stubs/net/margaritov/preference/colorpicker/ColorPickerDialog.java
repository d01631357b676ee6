// Stand-in for the colour picker library that OptionDialog opens (no registry serves its API): a small working picker.
// The picked colour reaches the listener when OK is tapped.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog {
    public final ColorPickerView colorPicker;
    private OnColorChangedListener listener;

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        colorPicker = new ColorPickerView(context, initialColor);
        layout.addView(colorPicker);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorChanged(colorPicker.getColor());
            }
            dismiss();
        });
        layout.addView(ok);
        setContentView(layout);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
}
