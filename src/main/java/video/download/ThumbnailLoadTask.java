package video.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.BookmarkHistoryBaseBean;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Loads the favicon of a bookmark or history row from the cache file that the tab's chrome client
 * writes for its host (app.browser.tab.BitmapCacheWriter: cacheDir/&lt;host hash&gt;.png) and shows
 * it in the row's icon view, or the fallback icon when there is none.
 */
public final class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final WeakReference<ImageView> iconView;
    private final BookmarkHistoryBaseBean bean;
    private final Bitmap fallback;
    private final BrowserApplication application;

    public ThumbnailLoadTask(ImageView iconView, BookmarkHistoryBaseBean bean, Bitmap fallback, BrowserApplication application) {
        this.iconView = new WeakReference<>(iconView);
        this.bean = bean;
        this.fallback = fallback;
        this.application = application;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        String url = bean.getUrl();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null) {
            File file = new File(application.getCacheDir(), host.hashCode() + ".png");
            if (file.exists()) {
                Bitmap icon = BitmapFactory.decodeFile(file.getPath());
                if (icon != null) {
                    return icon;
                }
            }
        }
        return fallback;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = iconView.get();
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
