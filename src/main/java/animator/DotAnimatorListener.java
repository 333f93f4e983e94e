/*
 * Writes one animator's current value into a fixed slot of the owning drawable's scale array and
 * asks the drawable to redraw, so each of the three dots follows its own animator.
 */
package animator;

import android.animation.ValueAnimator;

final class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final int index;
    final DotProgressDrawable owner;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator variant) {
        float[] scales = DotProgressDrawable.getScales(owner);
        float floatValue = (Float) variant.getAnimatedValue();
        int i = index;
        // The array is the drawable's own, not a copy, so this write is what the next draw reads.
        scales[i] = floatValue;
        owner.invalidateSelf();
    }

    DotAnimatorListener(DotProgressDrawable owner,int i) {
        this.owner = owner;
        this.index = i;
    }
}
