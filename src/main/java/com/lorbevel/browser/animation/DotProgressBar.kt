/*
 * Shows a row of dots that pulse one after another as an indeterminate progress indicator.
 * Construction builds a centred LinearLayout of dot views, one scale animator per dot, and a
 * repeating bar animator whose integer value steps through the dot indices and starts each dot's
 * pulse. Visibility changes and window attach or detach start and stop the bar animator. A flag
 * remembers across a detach whether the animation should resume on reattach.
 */
package com.lorbevel.browser.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import app.browser.BrowserUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bharat.browser.R

class DotProgressBar : FrameLayout {

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Starts the pulse of the dot whose index the bar animator has reached
         * (DotBarUpdateListener kind 0).
         */
        @JvmStatic
        fun startDotAt(bar: DotProgressBar, animation: ValueAnimator) {
            // The bar animator ends each cycle on the value dotCount, which is not a valid index,
            // so that value is skipped.
            if (animation.animatedValue != bar.dotCount) {
                bar.dotAnimators[animation.animatedValue as Int].start()
            }
        }
    }

    private var animator: ValueAnimator? = null
    private var resumeOnAttach = false
    private var dotDrawable = R.drawable.ic_dot
    private var maxScale = 1f
    private var minScale = 0.5f
    /**
     * Full cycle of the bar animator in milliseconds. Each dot's rise lasts duration / dotCount,
     * so 500 / 3 gives 166 ms up and 166 ms back down.
     */
    private var duration: Long = 500
    /**
     * One animator per dot, in the same order as the dot views in dotProgressBar.
     */
    private val dotAnimators = ArrayList<Animator>()
    /**
     * The sizing and timing fields are read only by setupViews, which each constructor calls once.
     */
    private var dotCount: Int = 3
    /**
     * Each dot view is dotSize * 2 pixels square, which is 8 dp with the defaults.
     */
    private var dotSize: Int = BrowserUtils.dpToPx(4F)
    private var dotMargin: Int = BrowserUtils.dpToPx(2F)
    private lateinit var dotProgressBar: LinearLayout

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupViews()
    }

    private fun setupViews() {

        setClipChildren(false);
        setClipToPadding(false);
        dotProgressBar = LinearLayout(context)
        var layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        dotProgressBar.layoutParams = layoutParams
        dotProgressBar.clipChildren = false
        dotProgressBar.clipToPadding = false
        addView(dotProgressBar)

        // Cleared so that list indices match the dot views added below.
        dotAnimators.clear()
        for (i in 0 until dotCount) {
            val view = View(context)
            val dotLayoutParams = LayoutParams(dotSize * 2, dotSize * 2)
            dotLayoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
            view.layoutParams = dotLayoutParams
            view.scaleX = minScale
            view.scaleY = minScale
            view.setBackgroundResource(dotDrawable)
            dotProgressBar.addView(view)

            var newAnimator = ValueAnimator.ofFloat(minScale, maxScale)
            newAnimator.addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            newAnimator.duration = duration / dotCount
            // A repeatCount of 1 with REVERSE makes a single pulse: from min to max scale, then
            // back to min.
            newAnimator.repeatCount = 1
            newAnimator.repeatMode = ValueAnimator.REVERSE
            newAnimator.interpolator = LinearInterpolator()
            dotAnimators.add(newAnimator)
        }

        // Cancels any earlier bar animator before it is replaced; the field is null on the first
        // call.
        animator?.cancel()
        // With integer values and linear timing, for 3 dots over 500 ms the value is 0 for the
        // first third, 1 for the second and 2 for the last, and reaches 3 only at the end. Each
        // dot therefore starts about 166 ms after the previous one.
        animator = ValueAnimator.ofInt(0, dotCount).apply {
            // Starts the pulse of the dot whose index the bar animator has reached
            addUpdateListener { animation ->
                if (animation.animatedValue != dotCount) {
                    val index = animation.animatedValue as Int
                    dotAnimators[index].start()
                }
            }
            repeatMode = ValueAnimator.RESTART
            // -1 is ValueAnimator.INFINITE, so the sweep repeats until cancelled.
            repeatCount = -1
            duration = this@DotProgressBar.duration
            interpolator = LinearInterpolator()
        }
    }

    override fun setVisibility(visibility: Int) {
        // The animation follows visibility: it starts before the view is shown and stops for
        // INVISIBLE or GONE.
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
        super.setVisibility(visibility)
    }

    /**
     * True only while the bar animator is running; the dot animators are not checked.
     */
    fun isAnimating(): Boolean = animator?.isRunning == true

    fun startAnimation() {
        animator?.start()
    }

    fun stopAnimation() {
        // Clears the resume flag so that a direct stop keeps the bar stopped after a later
        // reattach.
        resumeOnAttach = false
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // The running state is read before stopAnimation clears resumeOnAttach, and the flag is
        // set after that call, so the order of these three lines matters.
        val running = isAnimating()
        stopAnimation()
        resumeOnAttach = running
        super.onDetachedFromWindow()
    }
}
