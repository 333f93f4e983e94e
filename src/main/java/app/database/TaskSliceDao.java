/*
 * Stores the slices of a task in the task_slice table, one SliceInfo per row, and counts them per
 * task. ChunkDao.insertChunks uses that count to split an m3u8 download. setDatabase must be
 * called before the other methods, which all use the database it sets.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;

import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;

import java.util.ArrayList;

import download.storage.SliceInfo;
import util.FileUtils;

public final class TaskSliceDao {
    private SQLiteDatabase database;

    public final void deleteTaskSlice(int id) {
        try {
            // A delete failure only prints a stack trace; the method returns normally either way.
            database.delete("task_slice", "id=" + FileUtils.sqlValue(id), null);

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public final ArrayList getTaskSlices(int taskId) {
        ArrayList slices = new ArrayList();
        // Rows come back sorted by the slice column, so the list is in slice order.
        String query = "SELECT * FROM task_slice WHERE task_id == " + taskId + " order by slice";

        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                return slices;
            }

            try {
                // The do-while after moveToFirst reads every row, including the first. On a
                // failure the cursor is closed, the error is logged and the slices read so far are
                // returned.
                if (cursor.moveToFirst()) {
                    do {
                        SliceInfo slice = new SliceInfo(taskId);
                        slice.readFromCursor(cursor);
                        slices.add(slice);
                    } while (cursor.moveToNext());
                }

                cursor.close();
            } catch (Throwable error) {
                try {
                    cursor.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }

                throw error;
            }
        } catch (Exception error) {
            CrashLogHelper.logError(error, "SLICE_RELATED_TASK", "d", CrashLogLevel.ERROR);
        }
        return slices;
    }

    public final int countTaskSlices(int taskId) {
        try {
            // A failure is logged and gives 0, which insertChunks handles as a task with no
            // slices: with 3 chunks every range becomes begin 0, end -1 and total 0.
            return (int)DatabaseUtils.queryNumEntries(database, "task_slice", "task_id == " + taskId + " ORDER BY slice");
        } catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_NUM_SLICE_RELATED_TASK", "d", CrashLogLevel.ERROR);
            return 0;
        }
    }

    public final void updateTaskSlice(SliceInfo slice) {
        ContentValues values = slice.toContentValues();
        // Matches by slice.sliceId and overwrites the row with every value from toContentValues.
        database.update("task_slice", values, "id=" + slice.sliceId, null);
    }

    public final void insertTaskSlice(SliceInfo slice) {
        ContentValues values = slice.toContentValues();
        database.insert("task_slice", null, values);

    }
    public final void setDatabase(DatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }
}
