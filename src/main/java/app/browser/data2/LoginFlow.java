/*
 * Start-up step that runs after the saved tabs are read. onResult opens a tab for each saved tab
 * Bundle and copies the saved title into it. onComplete then opens the launch URL, adds a blank
 * tab when the owner has no pending URLs, stops loading and completes the callback. A file URL
 * instead goes through a confirm dialog, and its DismissListener takes over the callback.
 */
package app.browser.data2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;

import com.bharat.browser.R;

import app.browser.tab.BrowserTab;
import util.FileUtils;
import work.exec.LoadController;
import work.exec.WorkCompleter;

/**
 * Receives the restored tabs on the main thread and then opens the launch URL. A local file URL is
 * opened only after the user agrees; the dialog's dismissal ends the start-up.
 */
public final class LoginFlow extends FileUtils {
    final Activity activity;
    /**
     * The WorkCompleter that onComplete or the dialog's DismissListener ends.
     */
    final LoadController callback;
    public final LaunchActivity owner;
    final String url;

    public LoginFlow(Activity activity, LoadController callback, LaunchActivity owner, String url) {
        this.activity = activity;
        this.callback = callback;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onResult(Object value) {
        Bundle tabState = (Bundle) value;
        String savedUrl = tabState.getString(LaunchActivity.URL_KEY);
        // Opened with a null URL; the saved page is only attached to the tab below.
        BrowserTab tab = owner.openUrl(activity, null, false, true);
        // The saved page loads when the tab is first shown.
        if (!TextUtils.isEmpty(savedUrl)) {
            tab.setPageTitle(savedUrl);
            tab.setIncognito(true);
        }
        String title = tabState.getString(LaunchActivity.TITLE_KEY);
        // A missing title keeps whatever title openUrl gave the tab.
        if (title != null) {
            tab.setTabTitle(title);
        }
    }

    @Override
    public final void onComplete() {
        if (url != null && URLUtil.isFileUrl(url)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_warning)
                    .setMessage(R.string.message_blocked_local)
                    .setPositiveButton(R.string.action_open, new ClickListener(this, activity, url))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(new DismissListener(this, activity, callback))
                    .show();
            // Returning skips the stopLoading and complete calls below; the DismissListener got
            // the callback instead.
            return;
        }
        if (url != null) {
            owner.openUrl(activity, url, false, true);
        }
        // For example, with a null url and no pending URLs, one blank tab still opens.
        if (LaunchActivity.getPendingUrls(owner).isEmpty()) {
            owner.openUrl(activity, null, false, true);
        }
        LaunchActivity.stopLoading(owner);
        ((WorkCompleter) callback).complete();
    }
}
