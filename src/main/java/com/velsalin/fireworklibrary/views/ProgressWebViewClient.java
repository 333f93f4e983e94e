package com.velsalin.fireworklibrary.views;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the progress bar while a page loads and hides it once the page is visible or finished.
 */
public final class ProgressWebViewClient extends WebViewClient {
    /**
     * May be null; every callback checks it, so without a bar the client only delegates to
     * WebViewClient.
     */
    private ProgressBar progressBar;

    public ProgressWebViewClient(ProgressBar progressbar) {
        this.progressBar = progressbar;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar is shown again at the start of each new page load.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.progressBar != null) {
            // The bar is hidden at finish (8 is View.GONE) and also at commit-visible, so
            // whichever event comes first hides it and the second has no visible effect.
            this.progressBar.setVisibility(8);
        }

    }

    /**
     * Only delegates; resource loads leave the progress bar alone.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(8);
        }

    }


}
