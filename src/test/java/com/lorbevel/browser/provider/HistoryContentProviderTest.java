/*
 * Checks HistoryContentProvider through the ContentResolver. Three visits go into the
 * DatabaseHelper singleton, with one URL repeated, after the singletons are reset. The provider is
 * registered under its authority, and the history path is read back as URLs from the mUrl column.
 * A path the provider does not serve must throw.
 */
package com.lorbevel.browser.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;
import com.lorbevel.browser.beans.HistoryBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryContentProviderTest {
    /**
     * The authority here must match the one given to setupContentProvider below, or the resolver
     * finds no provider.
     */
    private static final Uri HISTORY = Uri.parse("content://com.venus.provider.HistoryProv/history");

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
    }

    @Test
    public void historyComesBackInVisitOrder() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        db.addHistory(new HistoryBean("https://first.example/", "1"));
        db.addHistory(new HistoryBean("https://second.example/", "2"));
        // The repeat visit to first.example adds no row; it moves that URL after second.example,
        // giving [second, first].
        db.addHistory(new HistoryBean("https://first.example/", "1"));
        // Registering under the authority lets app.getContentResolver() route HISTORY to this
        // provider instance.
        HistoryContentProvider provider = Robolectric.setupContentProvider(HistoryContentProvider.class,
                "com.venus.provider.HistoryProv");

        List<String> urls = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(HISTORY, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow fails loudly if the provider names the column anything
                // other than mUrl.
                urls.add(cursor.getString(cursor.getColumnIndexOrThrow("mUrl")));
            }
        }
        assertEquals(List.of("https://second.example/", "https://first.example/"), urls);
        // Called on the provider directly; any path under the authority other than history throws
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> provider.query(Uri.parse("content://com.venus.provider.HistoryProv/bookmarks"), null, null, null, null));
    }
}
