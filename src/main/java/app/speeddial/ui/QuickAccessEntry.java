/*
 * Holds one QuickAccessBean in a package-visible field, set once at construction.
 */
package app.speeddial.ui;

import com.lorbevel.browser.beans.QuickAccessBean;

public final class QuickAccessEntry {
    QuickAccessBean bean;

    public QuickAccessEntry(QuickAccessBean bean){
       this.bean= bean;
    }
}
