/*
 * Handles the confirm button of the download dialog built by DownloadHandler. A base64 image is
 * decoded and saved directly, followed two seconds later by a possible interstitial. Any other
 * download goes to DownloadUtils.startDownload with the file details the owner holds at click
 * time. Both branches dismiss the dialog.
 */
package com.lorbevel.browser.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.lorbevel.browser.ui.BrowserMainActivity;

import download.DownloadUtils;
import app.browser.data2.SettingsStore;
import app.browser.BrowserUtils;

final class DownloadDialogClickListener implements View.OnClickListener {
    final DownloadHandler owner;
    final Dialog dialog;
    final String url;
    final String userAgent;

    @Override
    public final void onClick(View v) {
        DownloadHandler owner = this.owner;
        // The mime type is read from the owner when the button is clicked, so a later download
        // that overwrote the shared fields changes what this click does.
        if (owner.mimeType != null && owner.mimeType.equalsIgnoreCase("base64image")) {
            this.dialog.dismiss();
            BrowserUtils.showSpeedToast(DownloadHandler.getActivity(owner));
            owner.saveBase64Image(this.url);
            // Type 0 of DelayedDownloadTask; the no-argument Handler posts to the current thread's
            // looper.
            new Handler().postDelayed(new DelayedDownloadTask(this, 0), 2000);
        } else {
            Activity activity = DownloadHandler.getActivity(owner);
            SettingsStore prefs = DownloadHandler.getPrefs(owner);
            String url = this.url;
            // Always empty for downloads started here.
            String album_art_url = "";
            String userAgent = this.userAgent;

            String contentDisposition = owner.contentDisposition;
            String mimeType = owner.mimeType;
            String fileName = owner.fileName;
            // Passes along the URL of the main activity's current tab as the page the download
            // came from, only when the dialog belongs to that activity; otherwise it is left empty.
            final String sourceUrl = activity instanceof BrowserMainActivity
                    ? ((BrowserMainActivity) activity).getCurrentTabManager().getCurrentTab().getUrl()
                    : "";

            DownloadUtils.startDownload(activity, prefs, url, album_art_url, userAgent, contentDisposition, mimeType, fileName, sourceUrl);
            // Dismissed only after startDownload returns; if startDownload throws, the dialog
            // stays open.
            this.dialog.dismiss();
        }
    }

    DownloadDialogClickListener(DownloadHandler owner, Dialog dialog, String url, String userAgent) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
        this.userAgent = userAgent;
    }
}
