package com.velsalin.fireworklibrary.views;

import com.bumptech.glide.load.engine.GlideException;

/**
 * d marks the image view loaded, and a ignores its GlideException; no URL is kept.
 */
public final class FireworkImageReadyListener
        implements r4.f_2 {

    final FireworkImageView imageView;

    @Override
    public final void a(GlideException glideexception) {
    }

    @Override
    public final void d(Object resource) {
        imageView.markImageLoaded();
    }

    FireworkImageReadyListener(FireworkImageView fireworkimageview) {
        imageView = fireworkimageview;
    }
}
