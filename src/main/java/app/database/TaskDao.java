/*
 * Reads and writes DownloadInfo rows in the tasks table: lookups by id, name or state value,
 * counts per state, insert, update and delete. setDatabase must be called before any other method,
 * since all of them use the database field it sets. Rows become DownloadInfo objects through
 * readFromCursor and are written from toContentValues. Names go through FileUtils.sqlString, and
 * numbers mostly through FileUtils.sqlValue, before being placed in the SQL text. Most read
 * methods catch exceptions, log them with CrashLogHelper and return false, 0, null or an empty
 * list; getTasksByState catches only IllegalStateException and logs nothing.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;

import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;

import java.util.ArrayList;

import download.storage.DownloadInfo;
import util.FileUtils;

public final class TaskDao {
    private SQLiteDatabase database;

    /**
     * Counts the rows with this exact name. A query failure is logged and reported as false, as if
     * the name were free.
     */
    public final boolean existsByName(String name) {
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("name=");
            selection.append(FileUtils.sqlString(name));
            return DatabaseUtils.queryNumEntries(database, "tasks", selection.toString()) > 0;
        } catch (Exception error) {
            CrashLogHelper.logError(error, "CHECK_TASK_EXISTS", "e", CrashLogLevel.ERROR);
            return false;
        }
    }

    /**
     * True when at least one row was removed; an id with no row gives false.
     */
    public final boolean deleteTask(int id) {
        String selection = "id=" + FileUtils.sqlValue(id);
        return database.delete("tasks", selection, null) != 0;

    }

    public final int countCompletedTasks() {
        try {
            // Counts rows whose state column equals 5, truncating the long count to int. A failure
            // gives 0.
            return (int)DatabaseUtils.queryNumEntries(database, "tasks", "state=" + FileUtils.sqlValue(5));
        } catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_NUM_COMPLETED_TASKS", "e", CrashLogLevel.ERROR);
            return 0;
        }
    }

    public final int countRunningTasks() {
        try {
            // Same count as countCompletedTasks, but for state 2.
            return (int)DatabaseUtils.queryNumEntries(database, "tasks", "state=" + FileUtils.sqlValue(2));
        } catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_NUM_RUNNING_TASKS", "e", CrashLogLevel.ERROR);
            return 0;
        }
    }

    /**
     * Returns the first matching row as a DownloadInfo, or null when no row matches, the cursor is
     * null or the query fails.
     */
    public final DownloadInfo getTaskById(int id) {
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM tasks WHERE id=" + FileUtils.sqlValue(id), null);
            if (cursor != null) {
                DownloadInfo task = null;
                try {
                    if (cursor.moveToFirst()) {
                        task = new DownloadInfo();
                        task.readFromCursor(cursor);
                    }
                } catch (Throwable error) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }

                    throw error;
                }

                cursor.close();
                return task;
            }
        } catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_TASK_INFO_ID", "e", CrashLogLevel.ERROR);
        }
        return null;
    }

    /**
     * Reads only the first row with this name; getTasksByName returns all of them when names
     * repeat.
     */
    public final DownloadInfo getTaskByName(String name) {
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM tasks WHERE name=" + FileUtils.sqlString(name), null);
            if (cursor != null) {
                DownloadInfo task = null;
                try {
                    if (cursor.moveToFirst()) {
                        task = new DownloadInfo();
                        task.readFromCursor(cursor);
                    }
                } catch (Throwable error) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }

                    throw error;
                }

                cursor.close();
                return task;
            }
        } catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_TASK_INFO_NAME", "e", CrashLogLevel.ERROR);
        }
        return null;
    }

    /**
     * Walks every matching row in cursor order. On a read failure the cursor is closed, the error
     * is logged and the tasks read so far are returned.
     */
    public final ArrayList getTasksByName(String name) {
        ArrayList tasks = new ArrayList();
        String query = "SELECT * FROM tasks WHERE name=" + FileUtils.sqlString(name);
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                return tasks;
            }

            try {
                if (cursor.moveToFirst()) {
                    while(!cursor.isAfterLast()) {
                        DownloadInfo task = new DownloadInfo();
                        task.readFromCursor(cursor);
                        tasks.add(task);
                        cursor.moveToNext();
                    }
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
        }catch (Exception error){
            CrashLogHelper.logError(error, "FETCH_TASKS_BY_NAME", "e", CrashLogLevel.ERROR);
        }
        return tasks;
    }

    public final ArrayList getTasksByState(int state) {
        ArrayList tasks = new ArrayList();
        String query;
        // Values below 6 filter by that state, while 6 or more returns every task; both queries
        // put the newest id first. Example: 3 filters to state 3, while 6 or 9 returns the whole
        // table.
        if (state < 6) {
            query = "SELECT * FROM tasks WHERE state=" + FileUtils.sqlValue(state) + " ORDER BY id DESC";
        } else {
            query = "SELECT * FROM tasks ORDER BY id DESC";
        }
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                return tasks;
            }

            try {
                // The result of moveToFirst is not checked. On an empty result isAfterLast is
                // already true, so the loop body is skipped.
                cursor.moveToFirst();

                while(!cursor.isAfterLast()) {
                    DownloadInfo task = new DownloadInfo();
                    task.readFromCursor(cursor);
                    tasks.add(task);
                    cursor.moveToNext();
                }
            } catch (Throwable error) {
                try {
                    cursor.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }

                throw error;
            }
            cursor.close();
        } catch (IllegalStateException error) {
            return tasks;
        }

        return tasks;
    }

    public final ArrayList getUncompletedTasks() {
        ArrayList tasks = new ArrayList();
        // Selects every task whose state is not 5, newest id first, which is the complement of the
        // countCompletedTasks filter.
        String query = "SELECT * FROM tasks WHERE state!=" + FileUtils.sqlValue(5) + " ORDER BY id DESC";
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                return tasks;
            }

            try {
                if (cursor.moveToFirst()){
                    while(!cursor.isAfterLast()) {
                        DownloadInfo task = new DownloadInfo();
                        task.readFromCursor(cursor);
                        tasks.add(task);
                        cursor.moveToNext();
                    }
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
        }catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_UNCOMPLETED_TASKS_SORT_TYPE=4", "e", CrashLogLevel.ERROR);
        }
        return tasks;

    }

    public final int countUncompletedTasks() {
        try {
            // Uses the same state!=5 filter as getUncompletedTasks, so the count matches the size
            // of that list when the table does not change in between.
            return (int)DatabaseUtils.queryNumEntries(database, "tasks", "state!=" + FileUtils.sqlValue(5));
        } catch (Exception error) {
            CrashLogHelper.logError(error, "FETCH_NUM_UNCOMPLETED_TASKS", "e", CrashLogLevel.ERROR);
            return 0;
        }
    }

    public final boolean updateTask(DownloadInfo task) {
        int state = task.state;
        ContentValues values = task.toContentValues();

        // Matches by task.id and overwrites the row with every value from toContentValues. Returns
        // true when a row was changed.
        return database.update("tasks", values, "id=" + task.id, null) != 0;
    }

    public final long insertTask(DownloadInfo task) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.insert("tasks", (String)null, task.toContentValues());
    }

    public final void setDatabase(DatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }
}
