/*
 * Lets one Runnable class stand for four BrowserMainActivity UI tasks, picked by the actionId
 * given at construction. Id 0 refreshes the video download button, 1 prepares the toolbar, 2 hides
 * the tabs bar, and any other id syncs the toolbar translation.
 */
package com.lorbevel.browser.ui;

import com.lorbevel.browser.videodownloader.VideoDownloaderItem;

public final class BrowserActionRunnable implements Runnable {
    public final int actionId;
    public final BrowserMainActivity browser;

    @Override
    public final void run() {
        int actionId = this.actionId;
        BrowserMainActivity browser = this.browser;
        switch (actionId) {
            case 0:
                int flags = BrowserMainActivity.DEFAULT_MODE;
                browser.getClass();
                // Shows the button only when the global video list is non-empty and the current
                // tab's URL contains neither of the two excluded host names. For example, two
                // found videos on a news page give true.
                browser.updateVideoDownloadButton(VideoDownloaderItem.getVideoList().size() > 0 && !browser.getCurrentTabManager().getCurrentTab().getUrl().contains("instagram.com") && !browser.getCurrentTabManager().getCurrentTab().getUrl().contains("facebook.com"), false);
                return;
            case 1:
                BrowserMainActivity.prepareToolbar(browser);
                return;
            case 2:
                BrowserMainActivity.hideTabsBar(browser);
                return;
            default:
                BrowserMainActivity.syncToolbarTranslation(browser);
        }
    }

    public BrowserActionRunnable(BrowserMainActivity anciaPage, int _enced) {
        this.actionId = _enced;
        this.browser = anciaPage;
    }
}
