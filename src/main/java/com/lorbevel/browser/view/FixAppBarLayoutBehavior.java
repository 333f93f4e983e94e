/*
 * AppBarLayout behavior that ends a fling early once the app bar can move no further. For
 * non-touch nested scrolls (type 1, TYPE_NON_TOUCH), it stops the target's nested scroll when the
 * bar is fully expanded and the motion is upward, or fully collapsed and the motion is downward.
 * Both overrides let AppBarLayout.Behavior handle the scroll first and only then check the offset.
 */
package com.lorbevel.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When type is 1, nested scrolling of the target is stopped if the scroll goes upward with the
     * offset at 0, or downward with the offset at -child.getTotalScrollRange().
     */
    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
        if (type == 1) {
            int appbarHeight = this.getTopAndBottomOffset();
            if ((dyConsumed < 0 && appbarHeight == 0) || (dyConsumed > 0 && appbarHeight == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    /**
     * Same check as onNestedPreScroll, using the distance the target could not consume. With a
     * total scroll range of 168 px, an offset of -168 and a dyUnconsumed of 30, the bar is already
     * collapsed, so the fling is stopped.
     */
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (type == 1) {
            int appbarHeight = this.getTopAndBottomOffset();
            if ((dyUnconsumed < 0 && appbarHeight == 0) || (dyUnconsumed > 0 && appbarHeight == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
