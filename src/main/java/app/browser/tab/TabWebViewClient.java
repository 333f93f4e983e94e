/*
 * Reacts to page load events for one BrowserTab and keeps the host activity's UI in step.
 * onPageStarted clears the tab's thumbnail, updates the search bar and search icon, resets the
 * video downloader item except on twitter.com, and marks a screenshot as pending. onPageFinished
 * injects the video sniffing script, sets the tab title, recolors the page when the tab is in an
 * inverting render mode, reports completion to the host and takes the pending screenshot. The
 * screenshotPending flag ties the two together, so each started load yields at most one delayed
 * capture. The host must be a BrowserMainActivity.
 */
package app.browser.tab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.videodownloader.FacebookDownloader;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;
import com.lorbevel.browser.videodownloader.VideoDownloaderScripts;

import app.browser.BrowserUtils;
import app.webview.BrowserHost;
import java.util.Objects;

public final class TabWebViewClient extends BrowserWebViewClient {
    private final BrowserTab tab2;
    private final Activity activity2;
    private final BrowserHost host;
    /**
     * Set on page start and cleared on every finish, so a finish with no start before it captures
     * nothing.
     */
    private boolean screenshotPending = false;
    private final BrowserWebView webView;

    /**
     * Passes tab.getWebView() to the superclass, so the tab's web view must already be assigned;
     * the separate browserWebView argument is the view this class loads scripts into.
     */
    TabWebViewClient(Activity activity, BrowserWebView browserWebView, BrowserTab tab, Integer num) {
        super(activity, tab.getWebView(), num);
        Objects.requireNonNull(activity);
        this.activity2 = activity;
        this.host = (BrowserHost) activity;
        this.tab2 = tab;
        this.webView = browserWebView;
    }

    @Override
    public final void onPageFinished(WebView webView, String pageUrl) {
        // The empty placeholder document is skipped. Every other page gets the sniffing script,
        // built from its URL and the session nonce and run through loadUrl.
        if (!pageUrl.contains("data:text/html,<html><body></body></html>")) {
            String sniffingScript = VideoDownloaderScripts.GET_SNIFFING_SCRIPT(pageUrl, FacebookDownloader.FbJavaScriptInterface.sessionNonce);
            this.webView.loadUrl(sniffingScript);
            sniffingScript.replace("\n", "");
        }
        // Only the visible tab updates the search bar.
        if (webView.isShown()) {
            ((BrowserMainActivity) this.host).updateSearchBar(pageUrl);
            webView.postInvalidate();
        }
        pageUrl.contains("http");
        // A missing or empty page title falls back to the untitled string.
        if (webView.getTitle() != null && !webView.getTitle().isEmpty()) {
            this.tab2.getTabIcon().setTitle(webView.getTitle());
        } else {
            this.tab2.getTabIcon().setTitle(this.activity2.getString(R.string.untitled));
        }
        if (this.tab2.isFiltered()) {
            // Inverts the lightness of every element's colors to match the inverted rendering mode
            String invertScript = "javascript:\n    (function() {\n        function RGBtoHSL(RGBColor) {\n            with(Math) {\n                var R, G, B;\n                var cMax, cMin;\n                var sum, diff;\n                var Rdelta, Gdelta, Bdelta;\n                var H, L, S;\n                R = RGBColor[0];\n                G = RGBColor[1];\n                B = RGBColor[2];\n                cMax = max(max(R, G), B);\n                cMin = min(min(R, G), B);\n                sum = cMax + cMin;\n                diff = cMax - cMin;\n                L = sum / 2;\n                if (cMax == cMin) {\n                    S = 0;\n                    H = 0;\n                } else {\n                    if (L <= (1 / 2)) S = diff / sum;\n                    else S = diff / (2 - sum);\n                    Rdelta = R / 6 / diff;\n                    Gdelta = G / 6 / diff;\n                    Bdelta = B / 6 / diff;\n                    if (R == cMax) H = Gdelta - Bdelta;\n                    else if (G == cMax) H = (1 / 3) + Bdelta - Rdelta;\n                    else H = (2 / 3) + Rdelta - Gdelta;\n                    if (H < 0) H += 1;\n                    if (H > 1) H -= 1;\n                }\n                return [H, S, L];\n            }\n        }\n\n        function getRGBColor(node, prop) {\n            var rgb = getComputedStyle(node, null).getPropertyValue(prop);\n            var r, g, b;\n            if (/rgb\\((\\d+),\\s(\\d+),\\s(\\d+)\\)/.exec(rgb)) {\n                r = parseInt(RegExp.$1, 10);\n                g = parseInt(RegExp.$2, 10);\n                b = parseInt(RegExp.$3, 10);\n                return [r / 255, g / 255, b / 255];\n            }\n            return rgb;\n        }\n\n        function hslToCSS(hsl) {\n            return \"hsl(\" + Math.round(hsl[0] * 360) + \", \" + Math.round(hsl[1] * 100) + \"%, \" + Math.round(hsl[2] * 100) + \"%)\";\n        }\n        var props = [\"color\", \"background-color\", \"border-left-color\", \"border-right-color\", \"border-top-color\", \"border-bottom-color\"];\n        var props2 = [\"color\", \"backgroundColor\", \"borderLeftColor\", \"borderRightColor\", \"borderTopColor\", \"borderBottomColor\"];\n        if (typeof getRGBColor(document.documentElement, \"background-color\") == \"string\") document.documentElement.style.backgroundColor = \"white\";\n        revl(document.documentElement);\n\n        function revl(n) {\n            var i, x, color, hsl;\n            if (n.nodeType == Node.ELEMENT_NODE) {\n                for (i = 0; x = n.childNodes[i]; ++i) revl(x);\n                for (i = 0; x = props[i]; ++i) {\n                    color = getRGBColor(n, x);\n                    if (typeof(color) != \"string\") {\n                        hsl = RGBtoHSL(color);\n                        hsl[2] = 1 - hsl[2];\n                        n.style[props2[i]] = hslToCSS(hsl);\n                    }\n                }\n            }\n        }\n    })()";
            // Each element's lightness L becomes 1 - L while hue and saturation stay: white (L 1)
            // turns black, and rgb(51, 51, 51) with L 0.2 becomes hsl(0, 0%, 80%).
            webView.evaluateJavascript(invertScript, null);
        }
        // Reports completion to the host: progress 100, updateSearchIcon(false), the tab refreshed
        // through onTabLoaded, and the tab switch recorded.
        BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.host;
        browserMainActivity.updateProgress(100);
        browserMainActivity.updateSearchIcon(false);
        browserMainActivity.onTabLoaded(this.tab2);
        browserMainActivity.recordTabSwitch();
        // Captures only if onPageStarted ran since the last finish.
        if (this.screenshotPending) {
            this.tab2.captureScreenshotDelayed();
        }
        this.screenshotPending = false;
    }

    @Override
    public final void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
        // Stores the started URL in the inherited pageUrl field.
        this.pageUrl = pageUrl;
        BrowserWebView browserWebView = this.webView;
        String url;
        // Prefers the view's current URL; if reading it throws, the started URL is used instead.
        try {
            browserWebView.getUrl();
            url = browserWebView.getUrl();
        } catch (Exception e) {
            url = pageUrl;
        }
        if (url != null) {
            BrowserUtils.extractHost(url.replaceFirst("http://", "").replaceFirst("https://", "").replaceFirst("www.", ""));
        }
        // Clears the previous page's thumbnail, so the tab shows the shared icon until a new
        // capture replaces it.
        this.tab2.getTabIcon().setThumbnail(null);
        // Only the visible tab updates the search bar and hides the toolbar.
        if (this.tab2.isShown()) {
            BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.host;
            browserMainActivity.updateSearchBar(pageUrl);
            browserMainActivity.hideToolbarAnimated();
        }
        BrowserMainActivity browserMainActivity2 = (BrowserMainActivity) this.host;
        browserMainActivity2.updateSearchIcon(true);
        browserMainActivity2.onTabLoaded(this.tab2);
        browserMainActivity2.updateVideoDownloadButton(false, false);
        // currentDomain is a static field of BrowserWebViewClient. The video downloader item is
        // reset on every start except while that domain contains twitter.com.
        if (!BrowserWebViewClient.currentDomain.contains("twitter.com")) {
            VideoDownloaderItem.resetVideoDownloaderItem();
        }
        this.screenshotPending = true;
        browserMainActivity2.markTabSwitch();
    }
}
