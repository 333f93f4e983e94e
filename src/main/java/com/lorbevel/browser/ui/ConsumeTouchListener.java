/*
 * Swallows every touch on the view it is attached to. Both switch branches return true, so the
 * mode value changes nothing and the view's own touch handling is skipped.
 */
package com.lorbevel.browser.ui;

import android.view.MotionEvent;
import android.view.View;


public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConsumeTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                int flags = BrowserMainActivity.DEFAULT_MODE;
                return true;
            default:
                return true;
        }
    }
}
