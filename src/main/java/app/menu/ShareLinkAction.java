/*
 * Shares an image URL as plain text through the system chooser, and does nothing if either URL is
 * null.
 */
package app.menu;

import android.app.Activity;
import android.content.Intent;

import com.bharat.browser.R;

final class ShareLinkAction extends MenuAction {
    final Activity activity;
    final String imageUrl, pageUrl;

    @Override
    public final void run() {
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            String pageUrl = this.pageUrl;
            if (pageUrl == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            int comIndex = pageUrl.lastIndexOf(".com");
            intent.putExtra(Intent.EXTRA_SUBJECT, comIndex < 0 ? pageUrl : pageUrl.substring(0, Math.min(comIndex + 5, pageUrl.length())));
            intent.putExtra(Intent.EXTRA_TEXT, imageUrl);
            Activity activity1 = activity;
            activity1.startActivity(Intent.createChooser(intent, activity1.getResources().getString(R.string.dialog_image_link_share)));
        }
    }

    ShareLinkAction(String imageUrl, String pageUrl, Activity activity) {
        super(R.string.dialog_image_link_share);
        this.imageUrl = imageUrl;
        this.pageUrl = pageUrl;
        this.activity = activity;
    }
}
