/*
 * Marks the end of ViewportRunnable's width script by clearing the client's scale flag. The value
 * the script returns is ignored.
 */
package app.browser.tab;

import android.webkit.ValueCallback;

public final class WidthCallback implements ValueCallback<String> {
    public final ViewportRunnable owner;

    public WidthCallback(ViewportRunnable viewportRunnable) {
        this.owner = viewportRunnable;
    }

    @Override
    public final void onReceiveValue(String value) {
        BrowserWebViewClient.clearScaleFlag(this.owner.host);
    }
}
