/*
 * Kotlin callback that opens the multi-size download sheet when the current tab has found videos,
 * and otherwise acts like the back button.
 */
package com.lorbevel.browser.ui;

import android.view.View;

import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.lorbevel.browser.ui.Download.MultiSizesBottomSheet;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;

import kotlin.jvm.functions.Function1;

public final class MultiSizeDownloadAction implements Function1<Object, Object> {
    public final BrowserMainActivity browser;

    @Override
    public final Object invoke(Object payload) {
        // The payload must be a View. This cast sits outside the try, so any other type throws
        // ClassCastException to the caller.
        View view = (View) payload;
        int flags = BrowserMainActivity.DEFAULT_MODE;
        BrowserMainActivity tancia = this.browser;
        tancia.getClass();
        try {
            // Counts only the videos recorded for the current tab's id; for example, zero videos
            // lead to onBackPressed. Any exception in this block is logged as an error rather than
            // thrown.
            if (VideoDownloaderItem.getVideoList(tancia.getCurrentTabManager().getCurrentTab().getTabId()).size() > 0) {
                new MultiSizesBottomSheet().show(tancia.getSupportFragmentManager(), "MULTI_SIZES_BOTTOM_SHEET");
            } else {
                tancia.onBackPressed();
            }
        } catch (Exception e) {
            CrashLogHelper.logError(e, "OPEN_MULTI_SIZE_BOTTOM_SHEET", "BrowserMainActivity", CrashLogLevel.ERROR);
        }
        return null;
    }

    public MultiSizeDownloadAction(BrowserMainActivity tanciaPage) {
        this.browser = tanciaPage;
    }
}
