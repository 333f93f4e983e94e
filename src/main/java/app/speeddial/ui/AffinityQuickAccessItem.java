/*
 * Holds one AffinityQuickAccessBean in a package-visible field, set once at construction.
 */
package app.speeddial.ui;

import com.lorbevel.browser.beans.AffinityQuickAccessBean;

public final class AffinityQuickAccessItem {
    AffinityQuickAccessBean bean;

    public AffinityQuickAccessItem(AffinityQuickAccessBean bean){
       this.bean= bean;
    }
}
