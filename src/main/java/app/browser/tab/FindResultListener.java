/*
 * A find-in-page listener whose type chooses the reaction. Type 0 ignores the result, and every
 * other type passes the match count and the done flag to BrowserTab.showNoMatchesToast.
 */
package app.browser.tab;

import android.webkit.WebView;

public final class FindResultListener implements WebView.FindListener {

    public final int type;

    public final BrowserTab tab;

    public FindResultListener(BrowserTab browserTab, int i) {
        this.type = i;
        this.tab = browserTab;
    }

    @Override
    public final void onFindResultReceived(int i, int i2, boolean z) {
        switch (this.type) {
            case 0:
                this.tab.getClass();
                return;
            default:
                // Per WebView.FindListener, i2 is the total number of matches and z is whether
                // counting has finished.
                BrowserTab.showNoMatchesToast(this.tab, i2, z);
                return;
        }
    }
}
