/*
 * On a layout pass, tags the call-to-action button with its lowercased action type, stores an
 * animated height and initial margin on the fragment, then unregisters the fragment's stored
 * listener, shows the animated container and resets the fragment's views.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.velsalin.fireworklibrary.Dimens

internal class CtaLayoutListener(private val cta: TextView, private val rvInlined: View, private val fragment: VideoViewFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.mVideo?.actionType?.apply { cta.tag = this.toLowerCase() }
        fragment.resources.getDimension(Dimens.cta_button_size).let {
            // If the button dimension is 48 px and the padding 16 px, animatedHeight is 64.
            fragment.animatedHeight = (fragment.resources.getDimension(Dimens.padding_16) + it).toInt()
        }

        fragment.animatedContainer?.apply {
            // With rvInlined 1000 high, a container 300 high and animatedHeight 64, initialMargin
            // is 1000 - 236 = 764; if animatedContainer is null, none of this runs and the
            // listener stays registered.
            fragment.initialMargin = rvInlined.height - (this.height - fragment.animatedHeight)
            cta.viewTreeObserver.removeOnGlobalLayoutListener(fragment.ctaOnGlobalLayoutListener)
            visibility = View.VISIBLE
            fragment.resetViews()
        }
    }
}
