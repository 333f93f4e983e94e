/*
 * Bundles what a background bitmap load needs to draw its result: the loader, a context, the
 * target ImageView, and a weak reference that is checked before drawing.
 */
package app.browser.data;

import android.content.Context;
import android.widget.ImageView;

final class BitmapTarget {
    final ImageLoader cache;
    final Context context;
    final ImageView view;
    protected java.lang.ref.WeakReference viewRef;

     BitmapTarget(ImageLoader cache, ImageView viewInstance, ImageView view, Context context) {
        this.cache = cache;
        this.view = view;
        this.context = context;

        //sets the viewRef with given ImageView
        this.viewRef = new java.lang.ref.WeakReference(viewInstance);
    }
}
