package com.velsalin.fireworklibrary.views;

import com.bumptech.glide.load.engine.GlideException;

/**
 * d marks the image view loaded; a, which receives a GlideException, does nothing.
 */
public final class FireworkImageLoadListener
        implements r4.f_2 {
    final FireworkImageView imageView;
    final String imageUrl;

    @Override
    public final void a(GlideException glideexception) {
    }

    @Override
    public final void d(Object resource) {
        imageView.markImageLoaded();
    }

    FireworkImageLoadListener(FireworkImageView fireworkimageview, String s) {
        imageView = fireworkimageview;
        imageUrl = s;
    }
}
