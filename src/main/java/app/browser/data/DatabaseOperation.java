/*
 * Writes one batch through DatabaseHelper when run, with the insert chosen by mode. The list is
 * stored as given, not copied, and read only in run, so later changes to it reach the insert.
 */
package app.browser.data;

import app.browser.data2.DatabaseHelper;

import java.util.ArrayList;

/**
 * Stores a seeded or fetched list on the database executor. mode: 0 countries, 1 quick websites,
 * 2 affinity tiles, 3 quick-access tiles.
 */
final class DatabaseOperation implements Runnable {
    private final ArrayList items;
    private final DatabaseHelper helper;
    private final int mode;

    DatabaseOperation(ArrayList items, DatabaseHelper helper, int mode) {
        this.items = items;
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.helper.insertCountryBatch(this.items);
                return;
            case 1:
                this.helper.insertQuickWebsiteBatch(this.items);
                return;
            case 2:
                this.helper.insertAffinityBatch(this.items);
                return;
            // Any mode other than 0, 1 or 2, including negative values, stores the list as
            // quick-access tiles.
            default:
                this.helper.insertQuickAccessBatch(this.items);
        }
    }
}
