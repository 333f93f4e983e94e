package video.download;

import com.lorbevel.browser.videodownloader.FacebookDownloader;

import app.browser.BrowserUtils;

/**
 * Posted once a site's video has been found, to show it: kind 0 after the TikTok info, 1 after a
 * page link, 2 after a Facebook video, 3 after a tweet's video.
 */
public final class DelayedShowTask implements Runnable {
    private final int kind;

    public DelayedShowTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BrowserUtils.dismissDialog();
                BrowserUtils.updateVideoDownloadState();
                break;
            case 1:
                FacebookDownloader.FbJavaScriptInterface.runGetLinkTask();
                break;
            case 2:
                FacebookDownloader.FbJavaScriptInterface.runFacebookDownloadTask();
                break;
            default:
                FacebookDownloader.FbJavaScriptInterface.runTwitterDownloadTask();
                break;
        }
    }
}
