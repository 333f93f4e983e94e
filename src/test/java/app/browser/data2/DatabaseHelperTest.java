/*
 * Exercises the history table of DatabaseHelper and its schema upgrade. The first test adds,
 * backdates and re-adds visits. It shows one row per URL, a repeat visit within 3 s that leaves
 * the count alone, and the pruning of rows older than 30 days. The second test rewrites the open
 * database to look like version 57, clears the singletons and reopens it, so that getInstance runs
 * the upgrade.
 */
package app.browser.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.beans.QuickAccessBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Scans the whole history list linearly and returns null when no row has this URL.
     */
    private HistoryBean row(String url) {
        for (Object o : helper.getHistoryList()) {
            if (((HistoryBean) o).getUrl().equals(url)) {
                return (HistoryBean) o;
            }
        }
        return null;
    }

    @Test
    public void visitsKeepOneRowPerUrlAndRowsOlderThan30DaysArePruned() {
        helper.addHistory(new HistoryBean("https://a.example/", "A"));
        helper.addHistory(new HistoryBean("https://b.example/", "B"));
        HistoryBean a = row("https://a.example/");
        // Moves a 31 days into the past. By the final check a is gone, leaving only b and c.
        a.setTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));
        helper.updateHistory(a);

        helper.addHistory(new HistoryBean("https://c.example/", "C"));
        helper.addHistory(new HistoryBean("https://b.example/", "B"));   // within 3 s: same count
        HistoryBean b = row("https://b.example/");
        assertEquals(0, b.getCount());
        // Moves b 10 s into the past, outside the 3 s window, so the next add of b raises its
        // count from 0 to 1.
        b.setTime(System.currentTimeMillis() - 10_000);
        helper.updateHistory(b);
        helper.addHistory(new HistoryBean("https://b.example/", "B"));   // a later visit counts

        List history = helper.getHistoryList();
        assertEquals(2, history.size());
        // The expected order puts b, visited last, ahead of c.
        assertEquals("https://b.example/", ((HistoryBean) history.get(0)).getUrl());
        assertEquals(1, ((HistoryBean) history.get(0)).getCount());
        assertEquals("https://c.example/", ((HistoryBean) history.get(1)).getUrl());
    }

    @Test
    public void upgradeFrom57AddsMostVisitedFlagAndRecreatesQuickAccess() throws Exception {
        helper.addHistory(new HistoryBean("https://a.example/", "A"));
        QuickAccessBean tile = new QuickAccessBean();
        tile.setTitle("T");
        tile.setName("");
        helper.insertQuickAccess(tile);
        // Turn the file into a version 57 database: History without mIsMostVisited.
        SQLiteDatabase db = helper.getWritableDatabase();
        // CREATE TABLE AS SELECT keeps the row for a, so the upgrade has existing history data to
        // carry over.
        db.execSQL("CREATE TABLE h57 AS SELECT urlHash, mUrl, title, folder, bitmap, time, position, count FROM History");
        db.execSQL("DROP TABLE History");
        db.execSQL("ALTER TABLE h57 RENAME TO History");
        db.setVersion(57);
        // Clearing the singletons closes the open helper, so the next getInstance reopens the
        // file, sees version 57 and upgrades it to 62.
        DataTestSupport.resetSingletons();

        helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        List mostVisited = helper.getMostVisited();
        assertEquals(1, mostVisited.size());
        assertEquals("https://a.example/", ((HistoryBean) mostVisited.get(0)).getUrl());
        // The tile inserted before the rewrite is gone, because the upgrade rebuilt the
        // quick-access table.
        assertTrue(helper.getAllQuickAccess().isEmpty());
        assertEquals(62, helper.getReadableDatabase().getVersion());
    }
}
