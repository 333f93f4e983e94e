package com.lorbevel.browser.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touch listener of the home list: a touch on the list puts the keyboard away. The list still
 * receives the touch, so it scrolls and its items take clicks.
 */
final class ScaleRunnable implements View.OnTouchListener {
    final BrowserMainActivity activity;
    final BrowserMainActivity host;

    ScaleRunnable(BrowserMainActivity activity, BrowserMainActivity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }
}
