/*
 * Text view that carries an integer count starting at 0; the static accessors let
 * DelayedDownloadTask read and increment it from outside the instance.
 */
package com.lorbevel.browser.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeWriter extends AppCompatTextView {
    public static final int INITIAL_COUNT = 0;
    private int count;

    public TypeWriter(Context context) {
        super(context);
        new Handler();
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
    }

    public TypeWriter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler();
    }

    /**
     * Static so that other classes in the package can reach the private field through an instance
     * argument.
     */
    static int getCount(TypeWriter writer) {
        return writer.count;
    }

    static void setCount(TypeWriter writer, int count) {
        writer.count = count;
    }
}
