/*
 * Draws three filled circles across the middle of its bounds and pulses each between full and 0.3
 * scale with its own repeating animator. start builds the animators once and attaches one
 * DotAnimatorListener per dot; those listeners write the scales that draw reads. stop detaches the
 * listeners and ends the animators, and a later start reattaches them. Bounds are copied in
 * onBoundsChange; until then draw works from an empty rect.
 */
package animator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DotProgressDrawable extends Drawable implements Animatable {
    private static final Rect EMPTY_BOUNDS = new Rect();
    private ArrayList<ValueAnimator> animators;
    private int alpha;
    private Paint paint;
    protected Rect bounds = EMPTY_BOUNDS;
    private boolean started;

    /**
     * One scale per dot, all starting at 1; written by the listeners and read by draw.
     */
    private float[] scales;
    /**
     * Keeps each animator's listener so start can reattach it after stop has removed all update
     * listeners.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();

    public final void setColor(int i) {
        this.paint.setColor(i);
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getOpacity() {
        return -1;
    }

    public DotProgressDrawable() {
        this.alpha = 255;
        Paint paint = new Paint();
        this.paint = paint;
        paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.scales = new float[]{1.0f, 1.0f, 1.0f};
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        // Radius sized so three diameters plus two 4-pixel gaps fill the shorter side: 40 high
        // gives (40-8)/6 ≈ 5.33, and 6 × 5.33 + 8 = 40.
        float min = (Math.min(this.bounds.width(), this.bounds.height()) - 8.0f) / 6.0f;
        // Left start chosen so the middle dot lands at the centre: 100 wide with radius 5.33 gives
        // 50 - (10.67 + 4) = 35.33, and dot 1 at 35.33 + 14.67 = 50.
        float width = (this.bounds.width() / 2) - ((2.0f * min) + 4.0f);
        float height = this.bounds.height() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate((i * 4.0f) + ((2.0f * min) * i + width), height);
            float scale = this.scales[i];
            canvas.scale(scale, scale);
            canvas.drawCircle(0.0f, 0.0f, min, paint);
            canvas.restore();
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final boolean isRunning() {
        if (this.animators == null) {
            return false;
        }
        Iterator<ValueAnimator> it = this.animators.iterator();
        // Only the first animator is checked; start and stop act on all three together.
        return it.hasNext() && it.next().isRunning();
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void start() {
        boolean shouldStart;
        // Animators are built once; later calls reuse them.
        if (!this.started) {
            ArrayList<ValueAnimator> list = new ArrayList<>();
            // Staggered delays make the dots pulse one after another rather than in step.
            int[] delays = {120, 240, 360};
            for (int i = 0; i < 3; i++) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
                ofFloat.setDuration(500L);
                // -1 is ValueAnimator.INFINITE, so each animator repeats until stop ends it.
                ofFloat.setRepeatCount(-1);
                ofFloat.setStartDelay((long) delays[i]);
                DotAnimatorListener listener = new DotAnimatorListener(this, i);
                this.listeners.put(ofFloat, listener);
                list.add(ofFloat);
            }
            this.animators = list;
            this.started = true;
        }
        ArrayList<ValueAnimator> arrayList = this.animators;
        if (arrayList != null) {
            Iterator<ValueAnimator> it = arrayList.iterator();
            if (it.hasNext()) {
                shouldStart = true;
                // If the first animator is already started, nothing is restarted, so repeated
                // start calls don't add listeners twice.
                if (it.next().isStarted()) {
                    shouldStart = false;
                }
            } else {
                shouldStart = true;
            }
            int index = 0;
            if (shouldStart) {
                while (index < this.animators.size()) {
                    ValueAnimator animator = this.animators.get(index);
                    ValueAnimator.AnimatorUpdateListener listener = this.listeners.get(animator);
                    if (listener != null) {
                        // The listener is re-added here because stop removes all update listeners.
                        animator.addUpdateListener(listener);
                    }
                    animator.start();
                    index++;
                }
                invalidateSelf();
            }
        }
    }

    @Override
    public final void stop() {
        ArrayList<ValueAnimator> arrayList = this.animators;
        if (arrayList != null) {
            for (ValueAnimator next : arrayList) {
                if (next != null && next.isStarted()) {
                    // Listeners are dropped before end, so the value end jumps to is not written
                    // into the scales.
                    next.removeAllUpdateListeners();
                    next.end();
                }
            }
        }
    }

    /**
     * Package access for DotAnimatorListener; it hands out the live array.
     */
    static float[] getScales(DotProgressDrawable drawable) {
        return drawable.scales;
    }
}
