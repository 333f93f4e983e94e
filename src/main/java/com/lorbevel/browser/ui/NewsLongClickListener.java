/*
 * Stores the news WebView's hit test result on each long press and passes its extra to
 * handleDownload.
 */
package com.lorbevel.browser.ui;

import android.view.View;

final class NewsLongClickListener implements View.OnLongClickListener {
    final NewsActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        NewsActivity activity = this.activity;
        NewsActivity.setHitTestResult(activity, activity.webView.getHitTestResult());
        NewsActivity.handleDownload(activity, NewsActivity.getHitTestResult(activity).getExtra());
        // Returns true, consuming the long press, only when the hit test carries an extra such as
        // a link or image address; handleDownload is still called when that extra is null.
        return NewsActivity.getHitTestResult(activity).getExtra() != null;
    }

    NewsLongClickListener(NewsActivity news, String _stri) {
        this.activity = news;
    }
}
