/*
 * Listens for the end of the load request started by TabController.openIntent; on completion it
 * refreshes the host, updates the tab count and makes the last tab in the list current through
 * selectTab.
 */
package tabs;

import com.lorbevel.browser.ui.BrowserMainActivity;

import util.FileUtils;
import app.webview.TabViewCallback;

final class TabRefresher extends FileUtils {
    final TabController owner;

    TabRefresher(TabController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        TabController tabController = owner;
        ((BrowserMainActivity) TabController.getHost(tabController)).onNoOpRefresh();
        TabViewCallback host = TabController.getHost(tabController);
        int count = TabController.getTabList(tabController).getCount();
        boolean isIncognito = TabController.isIncognito(tabController);
        BrowserMainActivity browserMainActivity = (BrowserMainActivity) host;
        browserMainActivity.updateTabCount(count, isIncognito);
        tabController.selectTab(TabController.getTabList(tabController).getLastIndex());
    }
}
