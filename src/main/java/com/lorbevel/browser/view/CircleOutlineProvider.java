/*
 * Gives the circular image view a rounded-rectangle outline whose corner radius is half its width,
 * which is a circle when the bounds are square.
 */
package com.lorbevel.browser.view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

final class CircleOutlineProvider extends ViewOutlineProvider {
    final CircleImageView view;

    @Override
    public final void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // roundOut widens fractional bounds to whole pixels: 0.5..99.5 becomes 0..100, so the
        // radius is 50.
        CircleImageView.getOutlineBounds(this.view).roundOut(rect);
        outline.setRoundRect(rect, ((float) rect.width()) / 2.0f);
    }

    CircleOutlineProvider(CircleImageView view) {
        this.view = view;
    }
}
