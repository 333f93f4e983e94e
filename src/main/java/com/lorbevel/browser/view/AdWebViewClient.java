/*
 * Diverts every link the ad WebView tries to open into a separate WebViewActivity, started from
 * the context held by the wrapped CustomAdWebView. It returns true, so the ad view itself never
 * navigates.
 */
package com.lorbevel.browser.view;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;

public final class AdWebViewClient extends WebViewClient {
    final CustomAdWebView webView;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        CustomAdWebView webView = this.webView;

        Intent intent = new Intent(webView.context, WebViewActivity.class);
        intent.putExtra("webview_url", request.getUrl().toString());
        // The URL doubles as the initial title of the new screen.
        intent.putExtra("webview_title", request.getUrl().toString());
        intent.putExtra("webview_title_update", true);
        webView.context.startActivity(intent);

        return true;
    }

    public AdWebViewClient(CustomAdWebView webView) {
        this.webView = webView;
    }
}
