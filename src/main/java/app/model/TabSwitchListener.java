package app.model;

import tabs.TabController;

/**
 * Set on a tab store by its TabController (kind 4): each change of the tab count goes on to
 * TabController.notifyTabChanged for that controller's mode.
 */
public final class TabSwitchListener {
    public final int kind;
    final Object target;
    final boolean incognito;

    public TabSwitchListener(int kind, Object target, boolean incognito) {
        this.kind = kind;
        this.target = target;
        this.incognito = incognito;
    }

    public final void onTabCountChanged(int count) {
        TabController.notifyTabChanged((TabController) target, incognito, count);
    }
}
