/*
 * Holds one byte range of a download task and converts it between a JSON object, Android
 * ContentValues for a database write, and a Cursor row read back. JSON names the row id "token"
 * where the database uses "id". toJson writes it as a string, and the JSON constructor reads it
 * back with optInt, which parses a numeric string. A chunkId of 0 means the chunk has no row yet,
 * so toContentValues leaves "id" out. dbRowId is never set or read by any of these conversions.
 */
package download.storage;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChunkInfo {
   public int chunkId = 0;
   public int taskId;
   public long begin;
   public long end;
   public long percent = 0;
   public long total = 0;
   public boolean completed;
   public String chunkUrl;
   public String chunkSaveUrl;
   public long dbRowId;

   /**
    * Missing keys fall back to the opt defaults, 0 or false, and to "" for both URLs, so a partial
    * object still gives a usable instance. A null argument throws NullPointerException, which the
    * catch prints, and the fields keep their initial values.
    */
   public ChunkInfo(JSONObject json) {
      try {
         this.chunkId = json.optInt("token");
         this.taskId = json.optInt("task_id");
         this.begin = json.optLong("begin");
         this.end = json.optLong("end");
         this.percent = json.optLong("percent");
         this.total = json.optLong("total");
         this.completed = json.optBoolean("completed");
         this.chunkUrl = json.optString("chunkurl", "");
         this.chunkSaveUrl = json.optString("chunksaveurl", "");
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   public ChunkInfo(int taskId) {
      this.taskId = taskId;
   }

   /**
    * Booleans go in as Boolean values, and readFromCursor reads them back as integers.
    */
   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      if (this.chunkId != 0) {
         values.put("id", this.chunkId);
      }

      values.put("task_id", this.taskId);
      values.put("begin", this.begin);
      values.put("end", this.end);
      values.put("percent", this.percent);
      values.put("total", this.total);
      values.put("completed", this.completed);
      values.put("chunkurl", this.chunkUrl);
      values.put("chunksaveurl", this.chunkSaveUrl);
      return values;
   }

   public final void readFromCursor(Cursor cursor) {
      this.chunkId = cursor.getInt(cursor.getColumnIndex("id"));
      this.taskId = cursor.getInt(cursor.getColumnIndex("task_id"));
      this.begin = cursor.getLong(cursor.getColumnIndex("begin"));
      this.end = cursor.getLong(cursor.getColumnIndex("end"));
      this.percent = cursor.getLong(cursor.getColumnIndex("percent"));
      this.total = cursor.getLong(cursor.getColumnIndex("total"));
      // Any positive stored value means completed; 0 or a negative value means not completed.
      int completedValue = cursor.getInt(cursor.getColumnIndex("completed"));
      boolean isCompleted = true;
      if (completedValue <= 0) {
         isCompleted = false;
      }

      this.completed = isCompleted;
      this.chunkUrl = cursor.getString(cursor.getColumnIndex("chunkurl"));
      this.chunkSaveUrl = cursor.getString(cursor.getColumnIndex("chunksaveurl"));
   }

   public final JSONObject toJson() {
      JSONObject object = new JSONObject();

      try {
         // The puts are chained, so a failure stops the remaining ones and the object is returned
         // only partly filled.
         object.put("token", String.valueOf(this.chunkId)).put("task_id", this.taskId).put("begin", this.begin).put("end", this.end).put("percent", this.percent).put("total", this.total).put("completed", this.completed).put("chunkurl", this.chunkUrl).put("chunksaveurl", this.chunkSaveUrl);
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      return object;
   }
}
