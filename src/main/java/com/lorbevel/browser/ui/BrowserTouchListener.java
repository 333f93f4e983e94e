/*
 * Resets the browser's find state on every touch event it sees and returns true. The view
 * therefore consumes each event, and its own touch and click handling never runs.
 */
package com.lorbevel.browser.ui;

import android.view.MotionEvent;
import android.view.View;

// 消費點擊事件
public final class BrowserTouchListener implements View.OnTouchListener {
    public final BrowserMainActivity browser;

    public BrowserTouchListener(BrowserMainActivity browserMainActivity) {
        this.browser = browserMainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BrowserMainActivity.resetFindState(this.browser);
        return true;
    }
}
