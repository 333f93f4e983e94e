package tasks;

import android.graphics.Bitmap;

import app.browser.data.ImageLoader;

/**
 * Stores a bitmap off the main thread. Mode 1: into the owner ImageLoader's cache under the key.
 */
public final class BitmapCacheTask implements Runnable {
    private final int mode;
    private final Object owner;
    private final String key;
    private final Bitmap bitmap;

    public BitmapCacheTask(int mode, Object owner, String key, Bitmap bitmap) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ImageLoader.putBitmap((ImageLoader) owner, key, bitmap);
        }
    }
}
