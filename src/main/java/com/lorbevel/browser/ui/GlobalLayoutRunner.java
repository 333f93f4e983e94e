/*
 * Runs an action once, at the next global layout of the given view.
 */
package com.lorbevel.browser.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class GlobalLayoutRunner implements ViewTreeObserver.OnGlobalLayoutListener {
    final Runnable action;
    final View target;

    @Override
    public final void onGlobalLayout() {
        // Unregisters before running, so later layout passes, including any the action itself
        // triggers, do not run it again.
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.run();
    }

    GlobalLayoutRunner(ViewGroup viewGroup, Runnable runnable) {
        this.target = viewGroup;
        this.action = runnable;
    }
}
