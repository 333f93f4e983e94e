package com.lorbevel.browser.ui.Download;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Both callbacks do nothing, so load success and failure are ignored.
 */
final class ImageLoadListener implements r4.f_2 {
    @Override
    public final void d(Object o) {
        Drawable drawable = (Drawable) o;
    }

    @Override
    public final void a(GlideException e) {
    }
}
