/*
 * A Handler that receives the focus-node href message and opens the tab's context menu for its
 * "url" value. The tab is held weakly, so a message that arrives after the tab has been collected
 * does nothing.
 */
package app.browser.tab;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakUrlHandler extends Handler {
    private final WeakReference tabRef;

    public WeakUrlHandler(BrowserTab browserTab) {
        this.tabRef = new WeakReference(browserTab);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        String string = message.getData().getString("url");
        message.getData().getString("title");
        BrowserTab browserTab = (BrowserTab) this.tabRef.get();
        if (browserTab != null) {
            BrowserTab.showContextMenu(browserTab, string);
        }
    }
}
