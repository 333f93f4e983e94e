/*
 * Adds nothing to VideoView; it has only the two-argument constructor that layout inflation calls.
 */
package com.lorbevel.browser.ui.VideoView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of VideoActivity's layout.
 */
public class SUVideoView extends VideoView {
    public SUVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
