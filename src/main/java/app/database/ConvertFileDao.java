/*
 * Reads and writes rows of the convert_file_info table, one ConvertInfo per row addressed by its
 * id. It uses the database handed over by setDatabase, which must be called before any other
 * method.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import download.storage.ConvertInfo;
import util.FileUtils;

public final class ConvertFileDao {

    private SQLiteDatabase database;

    public final void deleteConvertFileInfo(int id) {
        database.delete("convert_file_info", "id=" + FileUtils.sqlValue(id), null);
    }
    /**
     * Returns null when the cursor is null, when no row matches or when any exception occurs, so
     * callers cannot tell a missing row from a failed query.
     */
    public final ConvertInfo getConvertFileInfo(int id) {
        String query = "SELECT * FROM convert_file_info WHERE id=" + FileUtils.sqlValue(id);

        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor == null) {
                return null;
            }
            try {
                ConvertInfo info = new ConvertInfo();
                if (cursor.moveToFirst()) {
                    info.readFromCursor(cursor);
                    cursor.close();
                    return info;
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
            return null;
        }
        return null;
    }

    public final void insertConvertFileInfo(ConvertInfo info) {
        try {
            ContentValues values = info.toContentValues();
            // Any exception here is caught and ignored; nothing is returned or logged.
            database.insert("convert_file_info", null, values);

        } catch (Exception error) {
        }
    }
    public final void setDatabase(DatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }
    public final void updateConvertFileInfo(ConvertInfo info) {
        // Matches the row by info.getId() and overwrites it with every value from toContentValues.
        // Unlike insert, exceptions here propagate to the caller.
        database.update("convert_file_info", info.toContentValues(), "id=" + info.getId(), null);
    }

}
