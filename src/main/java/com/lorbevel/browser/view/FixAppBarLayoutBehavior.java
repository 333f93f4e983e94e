package com.lorbevel.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.g1_2;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When type is 1, the target is passed to g1_2.z0 if the scroll goes upward with s() at 0, or
     * downward with s() at -child.k().
     */
    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
        if (type == 1) {
            int appbarHeight = this.s();
            if ((dyConsumed < 0 && appbarHeight == 0) || (dyConsumed > 0 && appbarHeight == -child.k())) {
                g1_2.z0(target);
            }
        }
    }

    /**
     * Applies the same check as onNestedPreScroll, but to the unconsumed vertical distance.
     */
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (type == 1) {
            int appbarHeight = this.s();
            if ((dyUnconsumed < 0 && appbarHeight == 0) || (dyUnconsumed > 0 && appbarHeight == -child.k())) {
                g1_2.z0(target);
            }
        }
    }
}
