/*
 * Runs one of the context-menu entries that do not open tabs, chosen by actionType: 0 shares the
 * text, 1 opens it, 2 and 3 copy it, and any other value downloads it. text is the URL acted on.
 * target is the Activity for cases 0 to 3 and the user-agent String for a download. That is why
 * the two constructors take the same values in different orders.
 */
package app.menu;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.webview.WebViewCallbacks;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;

final class ImageLinkAction extends MenuAction {
    final ContextMenuHelper helper;
    public final int actionType;
    final Object target;
    final String text;

    @Override
    public final void run() {
        Object obj = this.target;
        ContextMenuHelper contextMenuHelper = this.helper;
        String str = this.text;
        int i = this.actionType;
        switch (i) {
            case 0:
                if (str != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, str.substring(0, Math.min(20, str.length())));
                    intent.putExtra(Intent.EXTRA_TEXT, str);
                    Activity activity = (Activity) obj;
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.dialog_link_share)));
                    return;
                }
                return;
            case 1:
                Activity activity2 = (Activity) obj;
                // Inside WebViewActivity or NewsActivity, the helper's web callback is replaced
                // with this activity so the URL loads there; otherwise the main browser activity
                // loads it.
                if ((activity2 instanceof WebViewActivity) || (activity2 instanceof NewsActivity)) {
                    ContextMenuHelper.setWebCallback(contextMenuHelper, (WebViewCallbacks) activity2);
                    ContextMenuHelper.getWebCallback(contextMenuHelper).onUrlChanged(str);
                    return;
                }
                ((BrowserMainActivity) ContextMenuHelper.getMainCallback(contextMenuHelper)).loadUrl(this.text, false, false);
                return;
            case 2:
                // Cases 2 and 3 behave the same: each puts the text on the clipboard under a fixed
                // label and shows a short toast.
                Context context = (Activity) obj;
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("default_label_cp_sv_downloader", str));
                Toast.makeText(context, context.getResources().getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Context context2 = (Activity) obj;
                ((ClipboardManager) context2.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("default_label_cp_sv_downloader", str));
                Toast.makeText(context2, context2.getResources().getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Downloads use the helper's current isBase64 flag and downloadHelper, both set by
                // the latest showImageMenu call. Base64 data is marked with the base64image
                // argument.
                if (contextMenuHelper.isBase64) {
                    contextMenuHelper.downloadHelper.onDownloadStart(str, (String) obj, null, "base64image", 0L);
                    return;
                } else {
                    contextMenuHelper.downloadHelper.onDownloadStart(str, (String) obj, null, null, 0L);
                    return;
                }
        }
    }

    /**
     * Constructor for an Activity target, taking the label resource, the activity, the text and
     * then the action type.
     */
    public ImageLinkAction(ContextMenuHelper contextMenuHelper, int i, Activity activity, String str, int i2) {
        super(i);
        this.actionType = i2;
        this.helper = contextMenuHelper;
        this.target = activity;
        this.text = str;
    }


    /**
     * Constructor that takes the text before a target of any type; it is used for the download
     * entry (user agent) and the link-share entry (activity).
     */
    public ImageLinkAction(ContextMenuHelper contextMenuHelper, int i, String str, Object obj, int i2) {
        super(i);
        this.actionType = i2;
        this.text = str;
        this.target = obj;
        this.helper = contextMenuHelper;
    }


}
