package app.browser;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.GlideException;

import imageload.ImageLoadListener;

/**
 * Shows a loaded image center-cropped in the given view.
 */
final class ScaledImageTarget implements ImageLoadListener {
    final AppCompatImageView view;

    ScaledImageTarget(AppCompatImageView appCompatImageView) {
        this.view = appCompatImageView;
    }

    /**
     * A failed load leaves the view's current image as it is.
     */
    @Override // imageload.ImageLoadListener
    public final void onLoadFailed(GlideException glideException) {
    }

    @Override // imageload.ImageLoadListener
    public final void onLoaded(Object resource) {
        // The loaded resource must be a Drawable, or this cast throws.
        Drawable drawable = (Drawable) resource;
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        AppCompatImageView appCompatImageView = this.view;
        appCompatImageView.setScaleType(scaleType);
        appCompatImageView.setImageDrawable(drawable);
    }
}
