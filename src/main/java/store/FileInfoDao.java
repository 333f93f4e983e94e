package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import download.storage.FileInfo;

/**
 * The file_info table of the download database: one row per downloaded file URL, with its saved
 * path, resolution and state (1 downloading, 2 finished).
 */
public final class FileInfoDao {
    private SQLiteDatabase database;

    public final void setDatabase(DatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * The first row for this URL, or null when there is none.
     */
    public final FileInfo getFileInfo(String url) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM file_info WHERE file_url=?", new String[]{url})) {
            if (cursor.moveToFirst()) {
                FileInfo info = new FileInfo();
                info.readFromCursor(cursor);
                return info;
            }
        }
        return null;
    }

    /**
     * Matches by info.getFileId().
     */
    public final void updateFileInfo(FileInfo info) {
        database.update("file_info", info.toContentValues(), "id=?", new String[]{String.valueOf(info.getFileId())});
    }

    public final void insertFileInfo(FileInfo info) {
        database.insert("file_info", null, info.toContentValues());
    }

    public final void deleteFileInfo(long id) {
        database.delete("file_info", "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The rows matching the selection, whose ? marks take the arguments in order.
     */
    public final ArrayList<FileInfo> getFileInfos(String selection, String... args) {
        ArrayList<FileInfo> infos = new ArrayList<>();
        try (Cursor cursor = database.query("file_info", null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                FileInfo info = new FileInfo();
                info.readFromCursor(cursor);
                infos.add(info);
            }
        }
        return infos;
    }
}
