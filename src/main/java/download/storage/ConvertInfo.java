/*
 * Records one file conversion job and maps it to and from a database row through ContentValues and
 * a Cursor. The five-argument constructor starts a job in state 1 with executionId 0. After that,
 * only setConversion, setExecutionId and setConvertState change fields. convertFileTag is set only
 * by that constructor and is neither stored nor read back, so an instance filled from a Cursor
 * returns null from getConvertFileTag. An id of 0 marks a job with no row yet, and toContentValues
 * then omits "id".
 */
package download.storage;

import android.content.ContentValues;
import android.database.Cursor;

public final class ConvertInfo {
   private int id = 0;
   private boolean conversion;
   private String convertFileUrl = null;
   private String convertFilePath = null;
   private String convertFileName = null;
   private String convertFileTag;
   private int convertState = 0;
   private long executionId = 0;

   public ConvertInfo() {
   }

   /**
    * The state starts at 1 here, while the no-argument constructor leaves it at 0.
    */
   public ConvertInfo(int id, String fileUrl, String tag, String filePath, String fileName) {
      this.id = id;
      this.convertFileName = fileName;
      this.convertFileTag = tag;
      this.convertFileUrl = fileUrl;
      this.convertFilePath = filePath;
      this.convertState = 1;
      this.executionId = 0;
   }

   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      if (this.id != 0) {
         values.put("id", this.id);
      }

      values.put("convert_file_path", this.convertFilePath);
      values.put("convert_file_name", this.convertFileName);
      values.put("convert_file_url", this.convertFileUrl);
      // This column is spelled "Conversion" with a capital C, unlike the others, and
      // readFromCursor must use the same spelling.
      values.put("Conversion", this.conversion);
      values.put("convert_state", this.convertState);
      values.put("convert_execution_id", this.executionId);
      return values;
   }

   public final void readFromCursor(Cursor cursor) {
      this.id = cursor.getInt(cursor.getColumnIndex("id"));
      this.convertFilePath = cursor.getString(cursor.getColumnIndex("convert_file_path"));
      this.convertFileUrl = cursor.getString(cursor.getColumnIndex("convert_file_url"));
      this.convertFileName = cursor.getString(cursor.getColumnIndex("convert_file_name"));
      // The flag is stored as an integer, and any positive value reads back as true. For example,
      // a stored 1 gives true and 0 gives false.
      int conversionValue = cursor.getInt(cursor.getColumnIndex("Conversion"));
      boolean isConversion = true;
      if (conversionValue <= 0) {
         isConversion = false;
      }

      this.conversion = isConversion;
      this.convertState = cursor.getInt(cursor.getColumnIndex("convert_state"));
      this.executionId = cursor.getLong(cursor.getColumnIndex("convert_execution_id"));
   }

   public final String getConvertFileTag() {
      return this.convertFileTag;
   }

   public final long getExecutionId() {
      return this.executionId;
   }

   public final int getId() {
      return this.id;
   }

   public final String getConvertFileName() {
      return this.convertFileName;
   }

   public final String getConvertFilePath() {
      return this.convertFilePath;
   }

   public final String getConvertFileUrl() {
      return this.convertFileUrl;
   }

   public final void setConversion(boolean conversion) {
      this.conversion = conversion;
   }

   public final void setExecutionId(long executionId) {
      this.executionId = executionId;
   }

   public final void setConvertState(int convertState) {
      this.convertState = convertState;
   }
}
