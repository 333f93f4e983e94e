/*
 * Writes a bitmap as a full-quality PNG into the application's cache directory, as a Runnable
 * meant to run off the UI thread. The file name is the decimal hash code of the URI's host plus
 * ".png". An IOException is only printed, and the stream is closed in the finally block either
 * way.
 */
package app.browser.tab;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorbevel.browser.app.BrowserApplication;

import app.browser.BrowserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class BitmapCacheWriter implements Runnable {

    private final Uri uri;
    private final Bitmap bitmap;
    private final Application application;

    public BitmapCacheWriter(Uri uri, Bitmap bitmap, BrowserApplication app) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.application = app;
    }

    @Override
    public void run() {
        // Equal hosts give the same name, so a later write for a host replaces its earlier image;
        // a URI with no host makes getHost() return null and the hashCode call throws before any
        // file is opened.
        String filename = String.valueOf(uri.getHost().hashCode());
        uri.getHost();

        OutputStream stream = null;
        try {
            File bitmapFile = new File(application.getCacheDir(), filename + ".png");

            stream = new FileOutputStream(bitmapFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            BrowserUtils.closeQuietly(stream);
        }
    }

}
