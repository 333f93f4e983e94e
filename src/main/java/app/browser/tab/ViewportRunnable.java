/*
 * Records a scale on the web view client, then runs a script that sets the page body's width to
 * the window's inner width. WidthCallback runs when that script finishes.
 */
package app.browser.tab;

import android.webkit.WebView;

final class ViewportRunnable implements Runnable {
    final BrowserWebViewClient host;
    final float scale;
    final WebView webView;

    ViewportRunnable(BrowserWebViewClient client, float scale, WebView webView) {
        this.host = client;
        this.scale = scale;
        this.webView = webView;
    }

    @Override
    public final void run() {
        BrowserWebViewClient.setLastScale(this.host, this.scale);
        WidthCallback callback = new WidthCallback(this);
        this.webView.evaluateJavascript("javascript:document.getElementsByTagName('body')[0].style.width=window.innerWidth+'px';", callback);
    }
}
