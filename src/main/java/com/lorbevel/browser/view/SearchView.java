/*
 * Autocomplete text field that records when a press starts and whether one is in progress. It
 * always hands the event on to AppCompatAutoCompleteTextView, so normal editing and suggestions
 * work as usual.
 */
package com.lorbevel.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class SearchView extends AppCompatAutoCompleteTextView {

    private long pressTime;
    private boolean pressed;


    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN stamps the time and sets pressed. Only ACTION_CANCEL clears the
                // flag, so an ordinary release leaves pressed true until the next down.
                pressTime = System.currentTimeMillis();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    if (System.currentTimeMillis() - pressTime < ViewConfiguration.getLongPressTimeout()) {
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
