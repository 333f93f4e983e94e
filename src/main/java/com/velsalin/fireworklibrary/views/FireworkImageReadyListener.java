/*
 * Glide request listener that calls markImageLoaded on the image view when a drawable arrives,
 * without taking over delivery or failure handling.
 */
package com.velsalin.fireworklibrary.views;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class FireworkImageReadyListener
        implements RequestListener<Drawable> {

    final FireworkImageView imageView;

    @Override
    public final boolean onLoadFailed(GlideException glideexception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False leaves the failure to Glide's default handling.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.markImageLoaded();
        // False means Glide still sets the drawable on its target after the mark.
        return false;
    }

    FireworkImageReadyListener(FireworkImageView fireworkimageview) {
        imageView = fireworkimageview;
    }
}
