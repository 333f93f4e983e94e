/*
 * Opens a URL through the main browser activity stored in ContextMenuHelper. Modes 0 and 2 pass
 * true to openUrlInCurrentTab; mode 1 and any other value pass false.
 */
package app.menu;

import com.lorbevel.browser.ui.BrowserMainActivity;

final class OpenTabAction extends MenuAction {
    final ContextMenuHelper helper;
    public final int mode;
    final String url;

    @Override
    public final void run() {
        int i = this.mode;
        ContextMenuHelper contextMenuHelper = this.helper;
        String str = this.url;
        switch (i) {
            // Every case casts the helper's main callback to BrowserMainActivity. It is only set
            // for that activity, and the dialog hides these entries in WebViewActivity and
            // NewsActivity.
            case 0:
                ((BrowserMainActivity) ContextMenuHelper.getMainCallback(contextMenuHelper)).openUrlInCurrentTab(str, true);
                return;
            case 1:
                ((BrowserMainActivity) ContextMenuHelper.getMainCallback(contextMenuHelper)).openUrlInCurrentTab(str, false);
                return;
            case 2:
                ((BrowserMainActivity) ContextMenuHelper.getMainCallback(contextMenuHelper)).openUrlInCurrentTab(str, true);
                return;
            default:
                ((BrowserMainActivity) ContextMenuHelper.getMainCallback(contextMenuHelper)).openUrlInCurrentTab(str, false);
                return;
        }
    }

    public OpenTabAction(ContextMenuHelper contextMenuHelper, int i, String str, int i2) {
        super(i);
        this.mode = i2;
        this.helper = contextMenuHelper;
        this.url = str;
    }
}
