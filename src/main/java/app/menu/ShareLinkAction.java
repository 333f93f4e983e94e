package app.menu;

import android.app.Activity;
import android.content.Intent;

import com.bharat.browser.R;

final class ShareLinkAction extends MenuAction {
    final Activity activity;
    final String imageUrl, pageUrl;

    @Override
    public final void run() {
        String str = this.imageUrl;
        // Needs both URLs: it shares the image URL, with a subject taken from the page URL.
        if (str != null) {
            String str2 = this.pageUrl;
            if (str2 == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            int comIndex = str2.lastIndexOf(".com");
            intent.putExtra(Intent.EXTRA_SUBJECT, comIndex < 0 ? str2 : str2.substring(0, Math.min(comIndex + 5, str2.length())));
            intent.putExtra(Intent.EXTRA_TEXT, str);
            Activity activity1 = (Activity) activity;
            activity1.startActivity(Intent.createChooser(intent, activity1.getResources().getString(R.string.dialog_image_link_share)));
        }
    }

    ShareLinkAction(String str, String str2, Activity activity) {
        super(R.string.dialog_image_link_share);
        this.imageUrl = str;
        this.pageUrl = str2;
        this.activity = activity;
    }
}
