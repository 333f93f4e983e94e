/*
 * Adds a visited news page to the history held by the country cache, unless the activity is
 * incognito.
 */
package com.lorbevel.browser.ui;

import android.database.sqlite.SQLiteException;

final class NewsRunnable implements Runnable {
    final NewsActivity activity;
    final String url;
    final String title;
    final String subtitle;

    @Override
    public final void run() {
        NewsActivity activity = this.activity;
        try {
            if (!activity.isIncognito) {
                NewsActivity.getCountryCache(activity).addHistoryEntry(url, title, subtitle);
            }
        } catch (IllegalStateException ise) {
            String str = activity.TAG;
        } catch (NullPointerException npe) {
            String str2 = activity.TAG;
        } catch (SQLiteException sqle) {
            String str3 = activity.TAG;
        }
    }

    NewsRunnable(NewsActivity activity, String link, String title, String iconUrl) {
        this.activity = activity;
        this.url = link;
        this.title = title;
        this.subtitle = iconUrl;
    }
}
