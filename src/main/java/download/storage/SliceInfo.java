/*
 * Describes one slice of a download task, with its index, current and original URLs, local file,
 * full and downloaded sizes, and state. It converts to and from JSON and ContentValues, and is
 * filled from a Cursor. The row id travels as "token" in JSON and is written there as a string.
 * The original URL uses the key "sliceurlOri" in JSON but the column "sliceurlori" in the
 * database, so the two forms must keep their own spellings.
 */
package download.storage;

import android.content.ContentValues;
import android.database.Cursor;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;

import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;

import org.json.JSONException;
import org.json.JSONObject;

public final class SliceInfo {
   public int sliceId = 0;
   public int taskId;
   public int sliceIndex = 0;
   public String sliceUrl;
   public String sliceOriginalUrl;
   public String sliceFilePath;
   public long fullSize;
   public long downloadedSize;
   public int state;

   /**
    * sliceId, taskId and sliceIndex stay 0, and the file path stays null, until they are assigned.
    */
   public SliceInfo(String sliceUrl, String sliceOriginalUrl) {
      this.fullSize = 0L;
      this.downloadedSize = 0L;
      this.state = 0;
      this.sliceUrl = sliceUrl;
      this.sliceOriginalUrl = sliceOriginalUrl;
   }

   /**
    * Missing keys give 0 for the numbers and "" for the strings. A null argument throws
    * NullPointerException inside the try, and the catch prints it, leaving the zero defaults.
    */
   public SliceInfo(JSONObject json) {
      this.fullSize = 0L;
      this.downloadedSize = 0L;
      this.state = 0;

      try {
         this.sliceId = json.optInt("token");
         this.taskId = json.optInt("task_id");
         this.sliceIndex = json.optInt("slice");
         this.sliceUrl = json.optString("sliceurl", "");
         this.sliceOriginalUrl = json.optString("sliceurlOri", "");
         this.sliceFilePath = json.optString("slicefile", "");
         this.fullSize = json.optLong("fullsize", 0L);
         this.downloadedSize = json.optLong("downloadedsize", 0L);
         this.state = json.optInt("state");
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Only the owning task is set. The URLs and file path stay null until they are assigned later.
    */
   public SliceInfo(int taskId) {
      this.fullSize = 0L;
      this.downloadedSize = 0L;
      this.state = 0;
      this.taskId = taskId;
   }

   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      // Id 0 is treated as not yet inserted and is left out.
      if (this.sliceId != 0) {
         values.put("id", this.sliceId);
      }

      values.put("task_id", this.taskId);
      values.put("slice", this.sliceIndex);
      values.put("sliceurl", this.sliceUrl);
      // The column name is all lowercase here, while toJson and the JSON constructor use
      // "sliceurlOri".
      values.put("sliceurlori", this.sliceOriginalUrl);
      values.put("slicefile", this.sliceFilePath);
      values.put("state", this.state);
      values.put("fullsize", this.fullSize);
      values.put("downloadedsize", this.downloadedSize);
      return values;
   }

   /**
    * Any exception is printed and passed to CrashLogHelper.logError under "CURSOR_TO_SLICE". Fields read before the
    * failing column keep their new values, and the rest keep their old ones.
    */
   public final void readFromCursor(Cursor cursor) {
      try {
         this.sliceId = cursor.getInt(cursor.getColumnIndex("id"));
         this.taskId = cursor.getInt(cursor.getColumnIndex("task_id"));
         this.sliceIndex = cursor.getInt(cursor.getColumnIndex("slice"));
         this.sliceUrl = cursor.getString(cursor.getColumnIndex("sliceurl"));
         this.sliceOriginalUrl = cursor.getString(cursor.getColumnIndex("sliceurlori"));
         this.sliceFilePath = cursor.getString(cursor.getColumnIndex("slicefile"));
         this.state = cursor.getInt(cursor.getColumnIndex("state"));
         this.fullSize = cursor.getLong(cursor.getColumnIndex("fullsize"));
         this.downloadedSize = cursor.getLong(cursor.getColumnIndex("downloadedsize"));
      } catch (Exception exception) {
         exception.printStackTrace();
         CrashLogHelper.logError(exception, "CURSOR_TO_SLICE", "e", CrashLogLevel.ERROR);
      }

   }

   public final JSONObject toJson() {
      JSONObject object = new JSONObject();

      try {
         // The token is written as a string, and the JSON constructor's optInt parses it back. A
         // failed put stops the rest of the chain.
         object.put("token", String.valueOf(this.sliceId)).put("task_id", this.taskId).put("slice", this.sliceIndex).put("sliceurl", this.sliceUrl).put("sliceurlOri", this.sliceOriginalUrl).put("slicefile", this.sliceFilePath).put("state", this.state).put("fullsize", this.fullSize).put("downloadedsize", this.downloadedSize);
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      return object;
   }
}
