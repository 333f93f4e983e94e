package tabs;

import android.content.DialogInterface;

import app.browser.tab.BrowserTab;

final class OpenUrlOnClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Typed as Runnable but cast to IntentUrlTask in every branch, so only an IntentUrlTask may be
     * passed.
     */
    final Runnable target;
    final String url;

    public OpenUrlOnClickListener(Runnable owner, String url, int i) {
        this.mode = i;
        this.target = owner;
        this.url = url;
    }

    /**
     * The which argument is not checked, so the mode alone decides the action.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.mode;
        String str = this.url;
        Runnable runnable = this.target;
        switch (i) {
            case 0:
                IntentUrlTask intentUrlTask = (IntentUrlTask) runnable;
                intentUrlTask.tabController.addTab(str, true);
                TabController tabController = intentUrlTask.tabController;
                TabController.markPendingSwitch(tabController);
                BrowserTab tabAt = TabController.getTabList(tabController).getLastTab();
                if (tabAt != null) {
                    tabAt.setUserData(Boolean.TRUE);
                    return;
                }
                return;
            case 2:
                ((IntentUrlTask) runnable).tabController.loadUrlInCurrentTab(str);
                return;
            default:
                IntentUrlTask intentUrlTask2 = (IntentUrlTask) runnable;
                intentUrlTask2.tabController.addTab(str, true);
                TabController tabController2 = intentUrlTask2.tabController;
                TabController.markPendingSwitch(tabController2);
                BrowserTab tabAt2 = TabController.getTabList(tabController2).getLastTab();
                if (tabAt2 != null) {
                    tabAt2.setUserData(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
