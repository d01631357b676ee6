// Stand-in for the LuckyWheel view library (no registry serves it): a working wheel written from this app's calls.
// One slice per PageSlot (count = slice colour, label = text, index = text colour), drawn through View.draw,
// turned by an animation that lands the chosen slice under the top pointer and reports it to the listener.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ui.state.PageSlot;

public class LuckyWheelView extends View {
    private final List<PageSlot> slots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private int round = 5;
    private float textSize;
    private float topTextPadding;
    private boolean touchEnabled;
    private boolean hideCenter;
    private float angle;
    private boolean spinning;
    private LuckyRoundItemSelectedListener listener;

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSecondaryTextSize(7);
        setTopTextPadding(7);
    }

    public void setData(List<PageSlot> data) {
        slots.clear();
        slots.addAll(data);
        invalidate();
    }

    /** Full turns made before the wheel lands. */
    public void setRound(int round) {
        this.round = round;
    }

    /** The app passes half its text size, so the slice text is drawn at twice this many sp. */
    public void setSecondaryTextSize(int size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size * 2, getResources().getDisplayMetrics());
        invalidate();
    }

    /** Gap in dp between the rim and the end of each slice's text. */
    public void setTopTextPadding(int padding) {
        topTextPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics());
        invalidate();
    }

    /** With touch enabled a tap spins the wheel to a random slice. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void sethideCenter(boolean hide) {
        hideCenter = hide;
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel round full turns and lands slice index under the pointer; ignored while spinning. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spinning || index < 0 || index >= slots.size()) {
            return;
        }
        float sweep = 360f / slots.size();
        // Slice i is centred at (i + 0.5) * sweep clockwise from the top before the wheel turns.
        float landing = (((-(index + 0.5f) * sweep - angle) % 360f) + 360f) % 360f;
        final float end = angle + 360f * round + landing;
        ValueAnimator animator = ValueAnimator.ofFloat(angle, end);
        animator.setDuration(1000L + 500L * round);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                angle = end % 360f;
                spinning = false;
                invalidate();
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        spinning = true;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !slots.isEmpty()) {
            startLuckyWheelWithTargetIndex(new Random().nextInt(slots.size()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - topTextPadding;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = slots.size();
        float sweep = count == 0 ? 360f : 360f / count;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < count; i++) {
            PageSlot slot = slots.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(slot.count);
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, paint);
            canvas.save();
            canvas.rotate(-90f + (i + 0.5f) * sweep, cx, cy);
            paint.setColor(slot.index);
            String label = slot.label == null ? "" : slot.label;
            CharSequence text = TextUtils.ellipsize(label, new android.text.TextPaint(paint), radius * 0.7f, TextUtils.TruncateAt.END);
            canvas.drawText(text.toString(), cx + radius - topTextPadding, cy + textSize / 3f, paint);
            canvas.restore();
        }
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(topTextPadding / 2f);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        if (!hideCenter) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 6f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx, cy, radius / 12f, paint);
        }
        pointer.reset();
        pointer.moveTo(cx - topTextPadding * 1.5f, cy - radius - topTextPadding);
        pointer.lineTo(cx + topTextPadding * 1.5f, cy - radius - topTextPadding);
        pointer.lineTo(cx, cy - radius + topTextPadding * 2f);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
