/*
 * Holds a tab's title and the bitmap shown for it. A page thumbnail, when set, takes precedence.
 * Otherwise getIcon falls back to one of two static bitmaps, loaded lazily from the same mipmap
 * resource with a true or false flag and shared by every instance.
 */
package app.browser.tab;

import android.content.Context;
import android.graphics.Bitmap;

import com.bharat.browser.R;

import app.browser.BrowserUtils;
import app.browser.ImageUtils;

final class TabIcon {
    private Bitmap thumbnail = null;
    private String title;
    private final Context context;
    /**
     * Static caches, loaded on first request with whichever context asks first and then reused by
     * all tabs.
     */
    private static Bitmap incognitoIcon;
    private static Bitmap defaultIcon;

    public TabIcon(Context context) {
        this.context = context;
        this.title = context.getString(R.string.action_new_tab);
    }

    public final Bitmap getIcon(boolean isIncognito) {
        Bitmap bitmap = this.thumbnail;
        if (bitmap != null) {
            return bitmap;
        }
        Context context = this.context;
        if (isIncognito) {
            if (incognitoIcon == null) {
                incognitoIcon = ImageUtils.loadBitmap(context, R.mipmap.bharat_small, true);
            }
            return incognitoIcon;
        } else if (defaultIcon == null) {
            defaultIcon = ImageUtils.loadBitmap(context, R.mipmap.bharat_small, false);
            return defaultIcon;
        } else {
            return defaultIcon;
        }
    }

    /**
     * Stores a padded copy made by BrowserUtils.addBitmapPadding; null clears it so that getIcon
     * returns to the shared icons.
     */
    public final void setThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            this.thumbnail = null;
        } else {
            this.thumbnail = BrowserUtils.addBitmapPadding(bitmap);
        }
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Null becomes an empty string, so getTitle never returns null after a set; the constructor
     * starts the title with the new-tab string.
     */
    public final void setTitle(String title) {
        if (title == null) {
            this.title = "";
        } else {
            this.title = title;
        }
    }
}
