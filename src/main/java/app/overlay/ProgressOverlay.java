package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Dips;

/**
 * Simple overlay to show a progress indicator.
 * The overlay covers the whole root view with a translucent black background, and the
 * progress indicator is centered within the overlay. It is attached to the root view
 * of the given view.
 */
public class ProgressOverlay extends ViewGroup {

    /**
     * Laid out as a square of twice indicatorSize per side, centered in the overlay.
     */
    public final ProgressBar progressBar;
    public int indicatorSize;

    public ProgressOverlay(Context context) {
        super(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setVisibility(GONE);
        setBackgroundColor(Color.BLACK);
        // 180 of 255 leaves the black backdrop about 70% opaque.
        getBackground().setAlpha(180);
        progressBar = new ProgressBar(context);
        // 25dp converted to pixels
        indicatorSize = Dips.asIntPixels(25f, getContext());
        progressBar.setIndeterminate(true);
        addView(progressBar);
    }

    /**
     * Call at most once per overlay, because addView throws if this view already has a parent.
     * Returns false when the root is not a ViewGroup.
     */
    public boolean attachTo(View v) {
        Preconditions.checkNotNull(v);
        View parentView = v.getRootView();
        if (parentView == null || !(parentView instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) parentView;
        setVisibility(VISIBLE);
        // Takes the root's current size before the overlay joins the hierarchy.
        setMeasuredDimension(parentView.getWidth(), parentView.getHeight());
        parent.addView(this);
        forceLayout();
        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The indicator is only repositioned when the bounds change.
        if (changed) {
            int cx = (left + right) / 2;
            int cy = (top + bottom) / 2;
            progressBar.layout(cx - indicatorSize, cy - indicatorSize,
                    cx + indicatorSize, cy + indicatorSize);
        }
    }
}
