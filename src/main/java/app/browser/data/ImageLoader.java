/*
 * Loads numbered bitmaps into ImageView backgrounds through a BitmapCache that has memory and disk
 * layers. load() checks memory first and posts a RoundedBackgroundTask at once on a hit. On a
 * miss, a LoadBitmapTask reads the disk on this loader's executor, then draws the result and puts
 * it in memory. centerCrop scales an image to cover the view before it is rounded. store() and
 * clearDiskCache() also run their work on the same executor.
 */
package app.browser.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.ImageView;

import app.browser.data2.BitmapCache;
import jobs.ResetDebugCounterTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
    public static final int NO_RESOURCE = 0;
    private static ImageLoader instance;

    /**
     * With a core size of 0 and an unbounded queue, extra tasks wait in the queue instead of
     * starting a second thread. Tasks therefore run one at a time on a single worker, which ends
     * after 60 idle seconds.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());

    private BitmapCache cache;

    private ImageLoader(Context context) {
        this.cache = new BitmapCache(context);
    }

    public static void putBitmap(ImageLoader imageLoader, String str, Bitmap bitmap) {
        if (imageLoader.cache != null) {
            imageLoader.cache.put(str, bitmap);
        }
    }

    public static void flushDiskCache(ImageLoader imageLoader) {
        if (imageLoader.cache != null) {
            imageLoader.cache.flushDisk();
        }
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Takes the output height before the width.
     */
    public static Bitmap centerCrop(Bitmap image, int outHei, int outWid) {
        //Gets source bitmap image width and height
        int wid = image.getWidth();
        int hei = image.getHeight();

        //Calculates scaling factor using the maximum of two scale factors
        float scaling = Math.max(((float) outWid) / ((float) wid),
                (Math.max(((float) outHei) / ((float) hei),
                        ((float) outWid) / ((float) wid))));

        //Calculates scaled width and height of image
        float sWid = ((float) wid) * scaling;
        float sHei = ((float) hei) * scaling;

        //defines rectangle for the final image, centered horizontally and anchored at the top
        float left = (((float) outWid) - sWid) / 2;
        float top = 0;

        RectF rectangle = new RectF(left, top, left + sWid, top + sHei);

        //Creates a new bitmap with specified width and height for final crop image
        final Bitmap croppedBitmap = Bitmap.createBitmap(outWid, outHei, image.getConfig());

        //Creates canvas with croppedBitmap to draw the cropped image
        new android.graphics.Canvas(croppedBitmap).drawBitmap(image, null, rectangle, null);

        return croppedBitmap;
    }

    public final void closeDiskCache() {
        if (this.cache != null) {
            this.cache.clearMemory();
        }
    }

    public final void clearDiskCache() {
        // Queued behind any pending loads and stores on the same executor.
        this.executor.execute(new ResetDebugCounterTask(this, 7));
    }

    static BitmapCache getCache(ImageLoader imageLoader) {
        return imageLoader.cache;
    }

    public final void load(Context context, int key, ImageView iView) {
        // Ids become string keys, the same form store() and LoadBitmapTask use: 42 becomes "42".
        String stringKey = String.valueOf(key);
        android.graphics.Bitmap stored = this.cache.getFromMemory(stringKey);
        if (stored != null) {
            // Mode 1 rounds corners at radius 10. Posting runs the drawing later on the view's
            // thread.
            iView.post(new RoundedBackgroundTask(this, iView, stored, context, 1));
        } else {
            // The same view is passed both as the weakly held and as the strongly held reference.
            new LoadBitmapTask(this, key, new BitmapTarget(this, iView, iView, context)).executeOnExecutor(this.executor, new Void[0]);
        }
    }

    public final void store(Bitmap bmp, int id) {
        String key = String.valueOf(id);
        // Writing runs on the executor, so the bitmap may not be cached yet when this returns.
        this.executor.execute(new tasks.BitmapCacheTask(1, this, key, bmp));
    }
}
