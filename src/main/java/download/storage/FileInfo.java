/*
 * Tracks one file by URL and resolution, together with a local path and a numeric state, and maps
 * it to ContentValues and from a Cursor row. The state is 0 by default, 1 after the two-argument
 * constructor, and 2 after markFinished.
 */
package download.storage;

import android.content.ContentValues;
import android.database.Cursor;

public final class FileInfo {
   private long fileId;
   private String fileResolution;
   private String fileUrl;
   private String filePath;
   private int fileState;

   public FileInfo() {
      this.fileId = 0;
      this.fileResolution = null;
      this.fileUrl = null;
      this.filePath = null;
      this.fileState = 0;
   }

   /**
    * All fields are reset to the defaults first and then overwritten. The net result is the given
    * resolution and URL, an empty path and state 1.
    */
   public FileInfo(String resolution, String url) {
      this.fileId = 0;
      this.fileResolution = null;
      this.fileUrl = null;
      this.filePath = null;
      this.fileState = 0;
      this.fileResolution = resolution;
      this.fileUrl = url;
      this.filePath = "";
      this.fileState = 1;
   }

   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      // An id of 0 means no row yet, so the column is omitted.
      if (this.fileId != 0L) {
         values.put("id", this.fileId);
      }

      values.put("file_path", this.filePath);
      values.put("file_resolution", this.fileResolution);
      values.put("file_url", this.fileUrl);
      values.put("file_state", this.fileState);
      return values;
   }

   public final void readFromCursor(Cursor cursor) {
      // The id is read with getInt and widened to long, so values loaded from a row are limited to
      // int range.
      this.fileId = (long)cursor.getInt(cursor.getColumnIndex("id"));
      this.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
      this.fileUrl = cursor.getString(cursor.getColumnIndex("file_url"));
      this.fileResolution = cursor.getString(cursor.getColumnIndex("file_resolution"));
      this.fileState = cursor.getInt(cursor.getColumnIndex("file_state"));
   }

   public final long getFileId() {
      return this.fileId;
   }

   public final String getFilePath() {
      return this.filePath;
   }

   public final int getFileState() {
      return this.fileState;
   }

   public final String getFileUrl() {
      return this.fileUrl;
   }

   public final void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   /**
    * Sets the state to 2, the only value set here besides 0 and 1.
    */
   public final void markFinished() {
      this.fileState = 2;
   }

   public final void setFileUrl(String fileUrl) {
      this.fileUrl = fileUrl;
   }
}
