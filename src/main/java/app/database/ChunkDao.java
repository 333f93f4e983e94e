/*
 * Writes and reads the ranges that split one download task into rows of the chunks table, keyed by
 * task_id. setDatabase must run first, because every other method uses the database field it
 * fills. insertChunks splits a DownloadInfo by byte size, or by the slice count from TaskSliceDao
 * when the extension contains m3u8. getChunksByTaskId and hasChunks read the rows back, and
 * updateChunk and deleteChunk address one row by id.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;

import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;

import java.util.ArrayList;

import download.storage.ChunkInfo;
import download.storage.DownloadInfo;
import util.FileUtils;

public final class ChunkDao {
    private SQLiteDatabase database;

    /**
     * Each row becomes a ChunkInfo created with the given task id. If reading fails, the cursor is
     * closed, the error is logged and the rows read so far are returned, so the list may be
     * partial.
     */
    public final ArrayList getChunksByTaskId(int taskInfo) {
        ArrayList list = new ArrayList();
        String string = "SELECT * FROM chunks WHERE task_id == " + taskInfo;
        try {
            Cursor cursor = database.rawQuery(string, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            ChunkInfo info = new ChunkInfo(taskInfo);
                            info.readFromCursor(cursor);
                            list.add(info);
                        } while (cursor.moveToNext());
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
            }
        } catch (Exception error) {
            CrashLogHelper.logError(error, "CHUNKS_RELATED_TASK", "a", CrashLogLevel.ERROR);
        }
        return list;
    }

    public final boolean hasChunks(int ok) {
        try {
            // A failure is logged and reported as false, the same answer as a task with no chunks.
            return DatabaseUtils.queryNumEntries(database, "chunks", "task_id == " + ok) > 0;
        } catch (Exception error) {
            CrashLogHelper.logError(error, "CHECK_IF_HAS_CHUNKS", "a", CrashLogLevel.ERROR);
            return false;
        }
    }

    /**
     * start.chunks is an integer divisor in both split branches, so a value of zero throws
     * ArithmeticException.
     */
    public final int insertChunks(DownloadInfo start, TaskSliceDao countTaskSlices) {
        long lastRowId;
        String extension = start.extension;
        if (extension != null && extension.contains("m3u8")) {
            // HLS downloads are split by slice count instead of by byte size
            int total = countTaskSlices.countTaskSlices(start.id);
            // Example: 10 slices in 3 chunks give 3 per chunk and remainder 1, so the ranges are
            // 0..3, 4..6 and 7..9. The first chunk absorbs the remainder because every later bound
            // is shifted by it.
            long slicesPerChunk = total / start.chunks;
            int remainder = total % start.chunks;
            int index = 0;
            lastRowId = 0L;

            while (index < start.chunks) {
                ChunkInfo chunk = new ChunkInfo(start.id);
                long begin;
                if (index == 0) {
                    begin = 0L;
                } else {
                    begin = remainder + index * slicesPerChunk;
                }
                chunk.begin = begin;
                index++;
                // index has already been incremented here, so this end sits one before the next
                // chunk's begin.
                chunk.end = index * slicesPerChunk + remainder - 1L;
                chunk.total = chunk.end - begin + 1L;
                lastRowId = database.insert("chunks", (String) null, chunk.toContentValues());
            }

        } else if (start.size != 0) {
            // Example: size 1000 in 3 chunks gives chunkSize 333 and the inclusive ranges 0..333,
            // 334..666 and 667..999. The last end is pinned to size - 1, so any leftover from the
            // division lands in the last chunk.
            long chunkSize = start.size / (long) start.chunks;
            lastRowId = 0L;

            for (int index = 0; index < start.chunks; ++index) {
                ChunkInfo chunk = new ChunkInfo(start.id);
                if (index == 0) {
                    chunk.begin = 0L;
                } else {
                    chunk.begin = (long) index * chunkSize + 1L;
                }

                if (index == start.chunks - 1) {
                    chunk.end = start.size - 1L;
                } else {
                    chunk.end = (long) (index + 1) * chunkSize;
                }

                chunk.total = chunk.end - chunk.begin + 1L;
                lastRowId = database.insert("chunks", (String) null, chunk.toContentValues());
            }

        } else {
            // With size 0 a single empty range is stored, whatever start.chunks is.
            ChunkInfo chunk = new ChunkInfo(start.id);
            chunk.begin = 0L;
            chunk.end = 0L;
            chunk.total = 0L;

            lastRowId = database.insert("chunks", (String) null, chunk.toContentValues());
        }

        // Derives the first inserted id from the last one, assuming the ids are consecutive: a
        // last id of 12 with 3 chunks gives 10.
        return (int) lastRowId - start.chunks + 1;
    }

    public final void updateChunk(ChunkInfo chunk) {
        // Matches the row by chunk.chunkId and overwrites it with every value from
        // toContentValues.
        database.update("chunks", chunk.toContentValues(), "id=" + chunk.chunkId, null);
    }

    public final void deleteChunk(int id) {
        database.delete("chunks", "id=" + FileUtils.sqlValue(id), null);
    }

    public final void setDatabase(DatabaseHelper databaseHelper) {
        // getWritableDatabase opens or creates the database, which runs DatabaseHelper.onCreate or
        // onUpgrade when needed.
        database = databaseHelper.getWritableDatabase();
    }

}
