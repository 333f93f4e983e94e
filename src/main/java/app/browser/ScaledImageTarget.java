/*
 * Glide request listener that shows a loaded drawable in an image view with center-crop scaling.
 */
package app.browser;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.GlideException;


final class ScaledImageTarget implements RequestListener<Drawable> {
    final AppCompatImageView view;

    ScaledImageTarget(AppCompatImageView appCompatImageView) {
        this.view = appCompatImageView;
    }

    /**
     * Returning false lets Glide go on with its usual failure handling.
     */
    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Sets the scale type and the drawable on the view directly. Returning false still lets Glide
     * deliver the resource to its target as usual.
     */
    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        AppCompatImageView appCompatImageView = this.view;
        appCompatImageView.setScaleType(scaleType);
        appCompatImageView.setImageDrawable(drawable);
        return false;
    }
}
