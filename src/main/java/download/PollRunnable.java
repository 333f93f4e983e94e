/*
 * Each run restores the owner's tasks using the current network connectivity, then posts the
 * owner's refreshTask on the owner's handler to run 500 ms later.
 */
package download;

import app.browser.BrowserUtils;

final class PollRunnable implements Runnable {
    final DownloadTaskManager owner;

    @Override
    public final void run() {
        DownloadTaskManager downloadTaskManager = this.owner;
        downloadTaskManager.restoreTasks(BrowserUtils.isNetworkConnected(DownloadTaskManager.getContext(downloadTaskManager)));
        DownloadTaskManager.getHandler(downloadTaskManager).postDelayed(downloadTaskManager.refreshTask, 500L);
    }

    PollRunnable(DownloadTaskManager downloadTaskManager) {
        this.owner = downloadTaskManager;
    }
}
