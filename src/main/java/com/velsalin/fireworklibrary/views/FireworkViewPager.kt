/*
 * ViewPager that can page vertically and can have touch handling switched off. When isVertical is
 * true, each event passes through FileUtils.swapXY before the base pager handles it. While swipe
 * is disabled, both touch methods return false, so the pager ignores gestures.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import util.FileUtils

class FireworkViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    var isVertical = false
    private var swipeEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            return if (isVertical) {
                // swapXY is applied again after interception, so the caller receives the event in
                // the form it passed in.
                FileUtils.swapXY(this, event)
                val intercepted = super.onInterceptTouchEvent(event)
                FileUtils.swapXY(this, event)
                intercepted
            } else super.onInterceptTouchEvent(event)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            return if (isVertical) {
                FileUtils.swapXY(this, event)
                super.onTouchEvent(event)
            } else super.onTouchEvent(event)
        }
        return false
    }

    fun enableSwipe() {
        swipeEnabled = true
    }

    fun disableSwipe() {
        swipeEnabled = false
    }
}
