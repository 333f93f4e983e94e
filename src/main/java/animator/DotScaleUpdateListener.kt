package animator

import android.animation.ValueAnimator
import android.view.View

// kind 0 scales the view with the animated value; any other kind does nothing.
class DotScaleUpdateListener(private val view: View,private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Both axes get the same value, so the view scales uniformly. The animator must produce Float
     * values or the casts throw.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                view.scaleX = animation.animatedValue as Float
                view.scaleY = animation.animatedValue as Float
            }

            // The other kind was OneSignal's own in-app-message animation lambda, merged here by the
            // shrinker; nothing in the app creates it.
            else -> {}
        }
    }
}
