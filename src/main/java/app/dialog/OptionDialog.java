/*
 * Drives an in-layout panel for creating or editing a wheel option, with a name field, a live
 * preview and two colour buttons. show fills the panel from an existing option or from defaults.
 * pickColor opens a colour picker whose choice updates the stored colour, the preview and the
 * matching swatch. buildOption turns the current name and colours into a new WheelOption.
 * textColor and bgColor are the state these steps share: show and the picker write them, and
 * buildOption reads them. The add button's listener comes from the caller.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.spin.random.decision.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.model.WheelOption;

import app.spin.data.ColorPalette;

import common.util.ViewUtils;

import ixbezo.cucumbering.utils.RandomUtil;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class OptionDialog {

    public Activity activity;

    public ConstraintLayout root;

    public EditText nameInput;
    public TextView closeButton;

    public RelativeLayout textColorButton;
    public RelativeLayout bgColorButton;

    public TextView addButton;
    public boolean visible;
    public TextView preview;
    /**
     * Current colours as ARGB ints; they are written by show and the picker and read by
     * buildOption.
     */
    public int textColor;
    public int bgColor;

    public RoundedImageView textColorIcon;
    public RoundedImageView bgColorIcon;

    public OptionDialog(Activity activity, ViewGroup parent, View.OnClickListener addClick) {
        this.activity = activity;

        // View
        root = (ConstraintLayout) parent.findViewById(R.id.layoutCreateOption);
        nameInput = (EditText) root.findViewById(R.id.optionName);
        closeButton = (TextView) root.findViewById(R.id.btnClose);
        textColorButton = (RelativeLayout) root.findViewById(R.id.btnTextColor);
        bgColorButton = (RelativeLayout) root.findViewById(R.id.btnBgColor);
        addButton = (TextView) root.findViewById(R.id.btnAdd);
        preview = (TextView) root.findViewById(R.id.preview);

        textColorIcon = (RoundedImageView) root.findViewById(R.id.iconTextColor);
        bgColorIcon = (RoundedImageView) root.findViewById(R.id.iconBgColor);

        // Event
        root.setOnClickListener(new EmptyClickListener(this));
        preview.setOnClickListener(new FocusClickListener(this));
        closeButton.setOnClickListener(new DismissClickListener(this));
        addButton.setOnClickListener(addClick);
        nameInput.addTextChangedListener(new NameWatcher(this));
    }

    /**
     * c is the picker's starting colour. icon is compared by reference with textColorIcon, so any
     * other icon updates the background colour.
     */
    public void pickColor(int c, final RoundedImageView icon) {

        final ColorPickerDialog picker = new ColorPickerDialog(this.activity, c);

        // The slider lets the preview show transparency, but formatHex keeps only the RGB part
        // when the option is built.
        picker.colorPicker.setAlphaSliderVisible(true);

        // The picked colour goes to the text or the background, whichever button opened the picker.
        picker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (icon == textColorIcon) {
                    textColor = color;
                    preview.setTextColor(color);
                } else {
                    bgColor = color;
                    ViewUtils.setBackgroundColor(preview, color);
                }
                icon.setColorFilter(color);
            }
        });

        picker.show();
    }

    public WheelOption buildOption() {

        WheelOption opt = new WheelOption();
        opt.text = this.nameInput.getText().toString();
        // Colours are stored on the option as six-digit hex strings, not ints.
        opt.setTextColor(formatHex(this.textColor));
        opt.setBgColor(formatHex(this.bgColor));

        return opt;
    }

    public final String formatHex(int color) {
        // The mask keeps the low 24 bits and drops alpha: 0x80FF8800 becomes "#FF8800", and
        // Color.WHITE (0xFFFFFFFF) becomes "#FFFFFF".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public void hide() {

        if (visible) {
            root.setVisibility(View.GONE);
            visible = false;
        }
    }

    public void show(WheelOption existed) {
        if (!visible) {

            if (existed != null) {
                // Edit
                textColor = Color.parseColor(existed.textColor);
                bgColor = Color.parseColor(existed.bgColor);

                nameInput.setText(existed.text);

                // For an empty saved name, the preview shows the placeholder while the input stays
                // empty.
                if (existed.text.isEmpty()) {
                    preview.setText("Click To Enter Name");
                } else {
                    preview.setText(existed.text);
                }

            } else {
                // New: white text on a random palette color
                textColor = Color.WHITE;

                // New options get white text and a background drawn from the palette, so every
                // entry must be a string Color.parseColor accepts.
                String[] colors = ColorPalette.hexColors;
                int random = RandomUtil.randomInt(0, colors.length - 1);
                bgColor = Color.parseColor(colors[random]);

                nameInput.setText("");
                preview.setText("Click To Enter Name");

            }

            // Show
            root.setVisibility(View.VISIBLE);

            // The preview and both swatches are synced to the chosen colours each time the panel
            // opens.
            preview.setTextColor(textColor);
            ViewUtils.setBackgroundColor(preview, bgColor);
            bgColorIcon.setColorFilter(bgColor);
            textColorIcon.setColorFilter(textColor);

            // Change color
            textColorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // textColor is read when the button is clicked, so the picker opens at the
                    // last colour picked, not the one present when show ran.
                    pickColor(textColor, textColorIcon);
                }
            });

            // Change color
            bgColorButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pickColor(bgColor, bgColorIcon);
                }
            });

            // Update
            visible = true;
        }
    }
}
