package com.lorbevel.browser.ui.Progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.bharat.browser.R;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The page-load bar under the toolbar: a strip filled to the current progress. Each new value is
 * reached through a ProgressAnimation; values that arrive while one runs wait in a queue.
 */
public class AnimatedProgressBar extends View {
    private static final long ANIMATION_DURATION = 200L;
    private final Paint paint = new Paint();
    private final Queue<Animation> animationQueue = new ArrayDeque<>();
    private int currentProgress;
    private int progress;

    public AnimatedProgressBar(Context context) {
        this(context, null);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.app_color));
    }

    public final int getProgress() {
        return progress;
    }

    /**
     * Values are clamped to 0..100. A value below the last one (a new page) restarts the strip
     * from there.
     */
    public final void setProgress(int value) {
        int target = Math.max(0, Math.min(100, value));
        setAlpha(1.0f);
        if (target < progress) {
            currentProgress = target;
        }
        progress = target;
        int delta = target - currentProgress;
        if (delta == 0) {
            invalidate();
            return;
        }
        Animation animation = new ProgressAnimation(this, currentProgress, delta, target);
        animation.setDuration(ANIMATION_DURATION);
        Animation running = getAnimation();
        if (running == null || running.hasEnded()) {
            startAnimation(animation);
        } else {
            animationQueue.add(animation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * currentProgress / 100f, getHeight(), paint);
    }

    static void setCurrentProgress(AnimatedProgressBar bar, int value) {
        bar.currentProgress = value;
    }

    static int getCurrentProgress(AnimatedProgressBar bar) {
        return bar.currentProgress;
    }

    static Queue<Animation> getAnimationQueue(AnimatedProgressBar bar) {
        return bar.animationQueue;
    }

    /**
     * A full strip fades out.
     */
    static void finishProgress(AnimatedProgressBar bar) {
        bar.animate().alpha(0.0f).setDuration(ANIMATION_DURATION).start();
    }
}
