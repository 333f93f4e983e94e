// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. A WebView that blocks the requests whose URL its
// provider's engine matches, unless the page's domain is whitelisted. The WebViewClient that the
// app sets is wrapped: every call goes to the app's client, and shouldInterceptRequest answers a
// blocked request with an empty response before the app's client sees it. The events listener is
// told of each new page and of each blocked or whitelisted request.
package org.adblockplus.libadblockplus.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;
import org.adblockplus.libadblockplus.sitekey.SiteKeysConfiguration;

import java.io.ByteArrayInputStream;

public class AdblockWebView extends WebView {
    private volatile AdblockEngineProvider provider;
    private volatile EventsListener eventsListener;
    private volatile String navigationUrl;
    private SiteKeysConfiguration siteKeysConfiguration;
    private WebViewClient extWebViewClient = new WebViewClient();

    public AdblockWebView(Context context) {
        super(context);
        super.setWebViewClient(new AdblockWebViewClient());
    }

    public AdblockWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(new AdblockWebViewClient());
    }

    public AdblockWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setWebViewClient(new AdblockWebViewClient());
    }

    /** Uses the provider's engine, retained while this view holds it. */
    public void setProvider(AdblockEngineProvider provider) {
        if (this.provider != null) {
            this.provider.release();
        }
        this.provider = provider;
        if (provider != null) {
            provider.retain(true);
        }
    }

    public AdblockEngineProvider getProvider() {
        return provider;
    }

    public void setSiteKeysConfiguration(SiteKeysConfiguration siteKeysConfiguration) {
        this.siteKeysConfiguration = siteKeysConfiguration;
    }

    public SiteKeysConfiguration getSiteKeysConfiguration() {
        return siteKeysConfiguration;
    }

    public void setEventsListener(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        extWebViewClient = client != null ? client : new WebViewClient();
    }

    @Override
    public void loadUrl(String url) {
        // A javascript: URL runs a script in the page and doesn't navigate: the document stays.
        if (url == null || !url.startsWith("javascript:")) {
            navigationUrl = url;
        }
        super.loadUrl(url);
    }

    // Decides a sub-resource request: null to let it load, or the empty response of a block.
    private WebResourceResponse checkRequest(WebResourceRequest request) {
        AdblockEngineProvider engineProvider = provider;
        AdblockEngine engine = engineProvider != null ? engineProvider.getEngine() : null;
        if (engine == null || !engine.isEnabled() || request.isForMainFrame()) {
            return null;
        }
        String url = request.getUrl().toString();
        String documentUrl = navigationUrl;
        EventsListener listener = eventsListener;
        if (engine.isDomainWhitelisted(documentUrl)) {
            if (listener != null && engine.matches(url)) {
                listener.onResourceLoadingWhitelisted(new WhitelistedResourceInfo());
            }
            return null;
        }
        if (!engine.matches(url)) {
            return null;
        }
        if (listener != null) {
            listener.onResourceLoadingBlocked(new BlockedResourceInfo());
        }
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    /** Told of new pages and of the requests that were blocked or let through by the whitelist. */
    public interface EventsListener {
        void onNavigation();

        void onResourceLoadingBlocked(BlockedResourceInfo info);

        void onResourceLoadingWhitelisted(WhitelistedResourceInfo info);
    }

    /** What a listener is told of a request; the counters need only that it happened. */
    public static class ResourceInfo {
    }

    public static class BlockedResourceInfo extends ResourceInfo {
    }

    public static class WhitelistedResourceInfo extends ResourceInfo {
    }

    // Wraps the app's client: blocks in shouldInterceptRequest, hands every call on.
    private final class AdblockWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse blocked = checkRequest(request);
            return blocked != null ? blocked : extWebViewClient.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return extWebViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return extWebViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            navigationUrl = url;
            EventsListener listener = eventsListener;
            if (listener != null) {
                listener.onNavigation();
            }
            extWebViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            extWebViewClient.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            extWebViewClient.onPageCommitVisible(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            extWebViewClient.onLoadResource(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            extWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            extWebViewClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            extWebViewClient.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            extWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            extWebViewClient.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            extWebViewClient.onScaleChanged(view, oldScale, newScale);
        }
    }
}
