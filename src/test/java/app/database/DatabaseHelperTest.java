/*
 * Tests the download database helper through its DAOs. TaskSliceDao stores the slices of a task
 * and returns them ordered by index. FileInfoDao finds and updates file records by URL. A failing
 * slice query yields an empty list and a CrashLog entry. upgradedFrom writes an old-version
 * database file under the helper's name, then opens it with a new DatabaseHelper so that it
 * upgrades. The upgrade tests then insert rows into columns that only the upgrade adds, and
 * insertOrThrow fails if any of those columns is missing.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import download.storage.FileInfo;
import download.storage.SliceInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import store.FileInfoDao;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void slicesAndFileRecordsOfADownload() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        TaskSliceDao slices = new TaskSliceDao();
        slices.setDatabase(helper);
        // Slices are inserted in the order 2, 0, 1, so the assertions prove that results are
        // sorted by sliceIndex rather than by insertion: first seg0, last seg2.
        for (int index : new int[]{2, 0, 1}) {
            SliceInfo slice = new SliceInfo("https://cdn.example/seg" + index + ".ts", "seg" + index);
            slice.taskId = 7;
            slice.sliceIndex = index;
            slices.insertTaskSlice(slice);
        }
        ArrayList stored = slices.getTaskSlices(7);
        assertEquals(3, slices.countTaskSlices(7));
        assertEquals("https://cdn.example/seg0.ts", ((SliceInfo) stored.get(0)).sliceUrl);
        assertEquals("https://cdn.example/seg2.ts", ((SliceInfo) stored.get(2)).sliceUrl);

        FileInfoDao files = new FileInfoDao();
        files.setDatabase(helper);
        // The record goes straight into file_info through SQLiteDatabase, and only the read and
        // update paths of FileInfoDao are exercised.
        helper.getWritableDatabase().insert("file_info", null, new FileInfo("720p", "https://v.example/a.mp4").toContentValues());
        FileInfo info = files.getFileInfo("https://v.example/a.mp4");
        info.setFilePath("/sdcard/Download/a.mp4");
        // markFinished sets the state that is read back as 2 after updateFileInfo.
        info.markFinished();
        files.updateFileInfo(info);
        assertEquals(2, files.getFileInfo("https://v.example/a.mp4").getFileState());
        // An unknown URL gives null, not an empty record.
        assertNull(files.getFileInfo("https://v.example/other.mp4"));
    }

    @Test
    public void aFailedSliceQueryGivesNoSlicesAndIsReportedToCrashlytics() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        TaskSliceDao slices = new TaskSliceDao();
        slices.setDatabase(helper);
        // With the table dropped, the query inside getTaskSlices throws. The DAO has to catch
        // this, return an empty list and log the error line checked below.
        helper.getWritableDatabase().execSQL("DROP TABLE task_slice");

        assertTrue(slices.getTaskSlices(7).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("CrashLog").stream().anyMatch(log -> "ERROR SLICE_RELATED_TASK (d)".equals(log.msg)));
    }

    /**
     * This table lacks audio_url, domain, date and completedon. Both upgrade tests start from it,
     * so every one of those columns has to come from the upgrade.
     */
    private static final String TASKS_OF_OLD_VERSIONS =
            "CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR( 128 ) NOT NULL, state INT( 3 ))";

    // Leaves a download database of the given version with the given tables, then opens it with
    // the helper, which upgrades it.
    private static SQLiteDatabase upgradedFrom(int version, String... tables) {
        Application app = RuntimeEnvironment.getApplication();
        // The file must carry the helper's own database name, so that new DatabaseHelper(app)
        // opens this file instead of creating a fresh one.
        java.io.File file = app.getDatabasePath("com.lorbevel.browser.downloadManagerPro");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : tables) {
            old.execSQL(table);
        }
        // setVersion stores the user_version that the helper compares with its own version to
        // decide whether to run onUpgrade.
        old.setVersion(version);
        old.close();
        // Opening for writing is what runs onUpgrade on the old file.
        return new DatabaseHelper(app).getWritableDatabase();
    }

    @Test
    public void upgradeFrom9AddsAudioUrl() {
        SQLiteDatabase db = upgradedFrom(9, TASKS_OF_OLD_VERSIONS);
        ContentValues task = new ContentValues();
        task.put("name", "a.mp4");
        task.put("audio_url", "https://v.example/a.m4a");
        // insertOrThrow raises SQLException if audio_url is absent, so the insert itself checks
        // the new column.
        db.insertOrThrow("tasks", null, task);
        try (Cursor cursor = db.rawQuery("SELECT audio_url FROM tasks", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("https://v.example/a.m4a", cursor.getString(0));
        }
        // The upgrade takes version 9 to 10.
        assertEquals(10, db.getVersion());
    }

    @Test
    public void upgradeFrom7AddsTotalCompletedonDomainAndDate() {
        // From version 7 the chunks table must exist as well, because the insert below writes a
        // total column into it.
        SQLiteDatabase db = upgradedFrom(7, TASKS_OF_OLD_VERSIONS,
                "CREATE TABLE chunks (id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, percent INTEGER)");
        ContentValues task = new ContentValues();
        task.put("name", "a.mp4");
        task.put("domain", "v.example");
        task.put("date", "2026-12-17");
        task.put("completedon", 1765929600000L);
        long taskId = db.insertOrThrow("tasks", null, task);
        ContentValues chunk = new ContentValues();
        chunk.put("task_id", taskId);
        // 3,000,000,000 is beyond the int range, so the total column has to keep a 64-bit value.
        // SQLite INTEGER can hold it.
        chunk.put("total", 3000000000L);
        db.insertOrThrow("chunks", null, chunk);
        assertEquals(10, db.getVersion());
    }
}
