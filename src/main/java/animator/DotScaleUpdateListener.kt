package animator

import android.animation.ValueAnimator
import android.view.View
import com.onesignal.inAppMessages.internal.display.impl.n_2

// kind 0 scales the view with the animated value; any other kind delegates.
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

            else -> n_2.a(view,animation)
        }
    }
}
