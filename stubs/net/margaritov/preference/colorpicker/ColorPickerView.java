// Stand-in for the colour picker library that OptionDialog opens (no registry serves its API): a small working picker.
// A grid of hues and shades to tap, a swatch showing the chosen colour, and an optional alpha slider.
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Offers a fixed grid of 13 columns by 5 rows in place of the real library's continuous
 * saturation-value square and hue bar, so only 65 colours can be picked: 12 hue columns in five
 * shades plus one grey column. A tap keeps only the tapped cell's RGB. getColor then adds the
 * slider's alpha while the slider is visible, and full opacity otherwise.
 */
public class ColorPickerView extends LinearLayout {
    private static final int COLUMNS = 13;
    private static final float[][] SHADES = {{0.3f, 1f}, {0.6f, 1f}, {1f, 1f}, {1f, 0.7f}, {1f, 0.4f}};
    private final SeekBar alphaSlider;
    private final View swatch;
    private int rgb;

    public ColorPickerView(Context context, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        rgb = initialColor & 0xFFFFFF;
        View grid = new View(context) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                float w = getWidth() / (float) COLUMNS;
                float h = getHeight() / (float) SHADES.length;
                for (int row = 0; row < SHADES.length; row++) {
                    for (int col = 0; col < COLUMNS; col++) {
                        paint.setColor(cellColor(row, col));
                        canvas.drawRect(col * w, row * h, (col + 1) * w, (row + 1) * h, paint);
                    }
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int col = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getX() * COLUMNS / getWidth())));
                int row = Math.min(SHADES.length - 1, Math.max(0, (int) (event.getY() * SHADES.length / getHeight())));
                rgb = cellColor(row, col) & 0xFFFFFF;
                swatch.setBackgroundColor(getColor());
                return true;
            }
        };
        float density = getResources().getDisplayMetrics().density;
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * density)));
        swatch = new View(context);
        addView(swatch, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (32 * density)));
        alphaSlider = new SeekBar(context);
        alphaSlider.setMax(255);
        alphaSlider.setProgress(Color.alpha(initialColor));
        alphaSlider.setVisibility(GONE);
        alphaSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(alphaSlider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swatch.setBackgroundColor(getColor());
    }

    /** The last column holds greys; the others are hues 30 degrees apart in five shades. */
    private static int cellColor(int row, int col) {
        if (col == COLUMNS - 1) {
            int v = 255 - row * 255 / (SHADES.length - 1);
            return Color.rgb(v, v, v);
        }
        return Color.HSVToColor(new float[]{col * 30f, SHADES[row][0], SHADES[row][1]});
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSlider.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getColor() {
        int alpha = alphaSlider.getVisibility() == VISIBLE ? alphaSlider.getProgress() : 255;
        return (alpha << 24) | rgb;
    }
}
