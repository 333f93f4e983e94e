/*
 * Builds the browser's long-press menus for links and images, and the rate-us dialog anchored to
 * the bottom of the screen. showLinkMenu and showImageMenu first store the calling activity as one
 * of two callback types. They then pass labelled MenuAction objects to MenuDialogs.showListDialog,
 * which runs the one the user picks. The actions read the stored callbacks back through the static
 * accessors, and downloads also read downloadHelper and isBase64. These fields therefore hold
 * whatever the latest menu call set.
 */
package app.menu;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.browser.data2.SettingsStore;
import app.suggestion.ClickDispatcher;
import app.webview.BrowserHost;
import app.webview.WebViewCallbacks;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;
import com.lorbevel.browser.view.DownloadHandler;

public final class ContextMenuHelper {
    /**
     * Set by showImageMenu and read when the download entry runs, to choose whether the download
     * is flagged as a base64 image.
     */
    boolean isBase64 = false;
    DownloadHandler downloadHelper;

    /**
     * Only assigned when the activity is a BrowserMainActivity; the tab-opening actions cast it
     * back to that type.
     */
    private BrowserHost mainCallback;

    private WebViewCallbacks webCallback;

    public ContextMenuHelper() {
        // Passes the new instance to the application's component for injection.
        BrowserApplication.getComponent().injectHelper(this);
    }

    /**
     * Confirm goes to MenuClickListener kind 0, which opens the store listing. The popup status is
     * saved as shown once after the window is set up and again from the show listener.
     */
    public static void showRateUsDialog(FragmentActivity activity) {
        Dialog myDialog = new Dialog(activity);
        SettingsStore settingsStore = SettingsStore.getInstance(activity);
        View dialogLayout = activity.getLayoutInflater().inflate(R.layout.rate_us_popup, null);
        myDialog.setContentView(dialogLayout);
        Button confirmButton = dialogLayout.findViewById(R.id.confirm_button);
        TextView cancelPopUp = dialogLayout.findViewById(R.id.cancel_popup);
        myDialog.setContentView(dialogLayout);
        if (myDialog.getWindow() != null) {
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.getWindow().setGravity(Gravity.BOTTOM);
            settingsStore.setRateUsPopUpStatus(true);
        }
        DialogShowListener settingStatus = new DialogShowListener(settingsStore);
        myDialog.setOnShowListener(settingStatus);
        cancelPopUp.setOnClickListener(new ClickDispatcher(2, myDialog, settingsStore));
        confirmButton.setOnClickListener(new MenuClickListener(0, activity, myDialog, settingsStore));
        myDialog.show();
    }

    public final void showLinkMenu(Activity activity, String url) {
        SettingsStore.getInstance(activity);
        if (activity instanceof BrowserMainActivity) {
            this.mainCallback = (BrowserHost) activity;
        } else if (activity instanceof WebViewActivity || activity instanceof NewsActivity) {
            this.webCallback = (WebViewCallbacks) activity;
        }
        // Entry order matters: MenuItemClickListener expects exactly four actions with the two tab
        // entries first when it remaps clicks inside WebViewActivity and NewsActivity.
        MenuDialogs.showListDialog(activity, url, new OpenTabAction(this, R.string.dialog_open_new_tab, url, 2), new OpenTabAction(this, R.string.dialog_open_background_tab, url, 3), new ImageLinkAction(this, R.string.dialog_copy_link, activity, url, 3), new ImageLinkAction(this, R.string.dialog_link_share, url, activity, 0));

    }

    public final void showImageMenu(final Activity activity, final String pageUrl, final String imageUrl, String userAgent) {
        SettingsStore.getInstance(activity);
        if (activity instanceof BrowserMainActivity) {
            mainCallback = (BrowserHost) activity;
        } else if (activity instanceof WebViewActivity || activity instanceof NewsActivity) {
            webCallback = (WebViewCallbacks) activity;
        }

        // A new DownloadHandler is created for each image menu, and the download entry uses it
        // later.
        downloadHelper = new DownloadHandler(activity);

        // Only JPEG, PNG and JPG data URLs count as base64; a data:image/gif URL, for example, is
        // handled like an ordinary URL.
        if ((imageUrl.contains("data:image/jpeg;base64")) || (imageUrl.contains("data:image/png;base64")) || (imageUrl.contains("data:image/jpg;base64"))){
            isBase64 = true;
        } else {
            isBase64 = false;
        }

        // File info is only fetched for real URLs, not for inline data.
        if (!isBase64) {
            downloadHelper.fetchFileInfo(imageUrl, userAgent);
        }

        MenuDialogs.showListDialog(activity, pageUrl.replace("http://", ""), new ImageLinkAction(this, R.string.dialog_download_image, imageUrl, userAgent, 4), new ImageLinkAction(this, R.string.dialog_view_image, activity, imageUrl, 1), new OpenTabAction(this, R.string.dialog_open_new_tab, pageUrl, 0), new OpenTabAction(this, R.string.dialog_open_background_tab, pageUrl, 1), new ImageLinkAction(this, R.string.dialog_copy_image_link, activity, pageUrl, 2), new ShareLinkAction(imageUrl, pageUrl, activity));

    }

    /**
     * These package-level accessors let the action classes read and replace this helper's private
     * callbacks.
     */
    static BrowserHost getMainCallback(ContextMenuHelper helper) {
        return helper.mainCallback;
    }

    static WebViewCallbacks getWebCallback(ContextMenuHelper helper) {
        return helper.webCallback;
    }

    static void setWebCallback(ContextMenuHelper helper, WebViewCallbacks web) {
        helper.webCallback = web;
    }
}
