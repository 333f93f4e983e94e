/*
 * Reads one numbered bitmap from the disk layer of the loader's cache in the background. On the
 * main thread, it draws the bitmap into the target view and adds it to the memory layer, so the
 * next load() for that id is a memory hit. A null result leaves both the view and the cache
 * unchanged.
 */
package app.browser.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class LoadBitmapTask extends AsyncTask {
    final ImageLoader loader;
    private final int key;
    private final BitmapTarget target;

    public LoadBitmapTask(ImageLoader loader, int key, BitmapTarget target) {
        this.loader = loader;
        this.key = key;
        this.target = target;
    }

    @Override
    protected final Object doInBackground(Object[] objectArray) {
        if (ImageLoader.getCache(this.loader) != null) {
            return ImageLoader.getCache(this.loader).loadFromDisk(Integer.toString(this.key));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Bitmap bitmap = (android.graphics.Bitmap) object;
        BitmapTarget target = this.target;
        if (bitmap != null) {
            // Drawing is skipped once the weakly held view has been collected, but the bitmap is
            // still cached.
            if (target.viewRef.get() != null) {
                ImageView imageView = target.view;
                Context context = target.context;
                // Mode 0 rounds corners at radius 15.
                imageView.post(new RoundedBackgroundTask(target, imageView, bitmap, context, 0));
            }
            if (ImageLoader.getCache(this.loader) != null) {
                ImageLoader.getCache(this.loader).putMemory(Integer.toString(this.key), bitmap);
                return;
            }
            return;
        }
    }
}
