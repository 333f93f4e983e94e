/*
 * Stretches tabs so that together they span the screen: before each measure pass, every tab view
 * gets a minimum width equal to the display width divided by the tab count.
 */
package com.lorbevel.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup vg = (ViewGroup) this.getChildAt(0);
        int tabCount = vg.getChildCount();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        int tabsWidth = 0;
        // With no tabs the division throws, the catch keeps the width at 0, and the loop below
        // does nothing. With 4 tabs on a 1080 px display, each minimum is 270 px.
        try {
            tabsWidth = dm.widthPixels / tabCount;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < tabCount; i++) {
            vg.getChildAt(i).setMinimumWidth(tabsWidth);
        }
        // Runs after the minimums are set, so this pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
