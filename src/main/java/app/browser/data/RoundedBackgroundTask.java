/*
 * Posted to an ImageView to set a bitmap as that view's rounded-corner background. When the view
 * already has a measured size, the bitmap is first center-cropped to exactly that size; otherwise
 * the whole bitmap is used. The mode only picks the radius: 15 for mode 0, which LoadBitmapTask
 * uses after a disk read, and 10 for any other value, such as the 1 ImageLoader.load passes on a
 * memory hit.
 */
package app.browser.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public final class RoundedBackgroundTask implements Runnable {
    public final int mode;
    public final Context context;
    public final Object target;
    public final android.graphics.Bitmap bitmap;
    public final android.widget.ImageView view;

    public RoundedBackgroundTask(Object target, android.widget.ImageView view, android.graphics.Bitmap bitmap, Context context, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // loaded from disk: crop to the view size when it is known, corner radius 15
                int measuredWidth = this.view.getMeasuredWidth();
                int measuredHeight = this.view.getMeasuredHeight();
                // A view not yet laid out reports 0, so cropping needs a positive size in both
                // directions. For example, a 120x80 view crops a 240x80 bitmap to its middle
                // 120x80: the scale is 1.0 and left is -60.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // centerCrop takes the height before the width.
                    Bitmap cropped = ImageLoader.centerCrop(this.bitmap, measuredHeight, measuredWidth);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), cropped);
                    drawable.setCornerRadius(15.0F);
                    this.view.setBackground(drawable);
                } else {
                    // The uncropped bitmap is stretched to the view's bounds as a background, so
                    // its aspect ratio may change.
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), this.bitmap);
                    drawable.setCornerRadius(15.0F);
                    this.view.setBackground(drawable);
                }
                return;
            }
            // Any mode other than 0 lands here.
            default: {
                // found in memory: same as above with corner radius 10
                int measuredWidth = this.view.getMeasuredWidth();
                int measuredHeight = this.view.getMeasuredHeight();
                if (measuredWidth > 0 && measuredHeight > 0) {
                    Bitmap cropped = ImageLoader.centerCrop(this.bitmap, measuredHeight, measuredWidth);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), cropped);
                    drawable.setCornerRadius(10.0F);
                    this.view.setBackground(drawable);
                } else {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), this.bitmap);
                    drawable.setCornerRadius(10.0F);
                    this.view.setBackground(drawable);
                }
                return;
            }
        }
    }
}
