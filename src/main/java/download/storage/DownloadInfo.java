/*
 * Holds one download's metadata and progress and maps it to ContentValues, from a Cursor row, and
 * to JSON. The seven-argument constructor describes a fresh download: size, state and percent
 * start at 0, notify and resumable start true, and the extension comes from the name. mp4Name
 * appears only in the JSON form and is never written to or read from the database. The JSON key
 * for the downloaded flag is "isDownloaded", which differs from the "downloaded" column. An id of
 * 0 means no row yet, so toContentValues omits "id".
 */
package download.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.browser.BrowserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadInfo {
   public int id = 0;
   public String name = null;
   public long size = 0;
   public int state = 0;
   public String url = null;
   public String domain = null;
   public int percent = 0;
   public long completedOn = 0;
   public int chunks = 0;
   public boolean notify = true;
   public boolean resumable = true;
   public String saveAddress = null;
   public String extension = null;
   public boolean priority = false;
   public String message = "";
   /**
    * The date is a boxed Long, so the constructor can pass null through, and toContentValues then
    * stores a null date.
    */
   public Long date = 0L;
   public boolean downloaded = false;
   public String mp4Name = "";
   public String audioUrl = "";

   public DownloadInfo() {
   }

   public DownloadInfo(String name, String url, String audioUrl, String domain, int chunks, String saveAddress, Long date) {
      this.name = name;
      this.size = 0L;
      this.state = 0;
      this.url = url;
      this.domain = domain;
      this.percent = 0;
      this.completedOn = 0L;
      this.chunks = chunks;
      this.notify = true;
      this.resumable = true;
      this.saveAddress = saveAddress;
      // The extension is computed once from the name at construction, so assigning a new name
      // later does not change it.
      this.extension = BrowserUtils.getFileExtension(this.name);
      this.priority = false;
      this.message = "";
      this.date = date;
      this.downloaded = false;
      this.mp4Name = "";
      this.audioUrl = audioUrl;
   }

   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      // Id 0 is left out so the insert can assign the row id.
      if (this.id != 0) {
         values.put("id", this.id);
      }

      values.put("name", this.name);
      values.put("size", this.size);
      values.put("state", this.state);
      values.put("url", this.url);
      values.put("domain", this.domain);
      values.put("percent", this.percent);
      values.put("completedon", this.completedOn);
      values.put("chunks", this.chunks);
      values.put("notify", this.notify);
      values.put("resumable", this.resumable);
      values.put("save_address", this.saveAddress);
      values.put("extension", this.extension);
      values.put("priority", this.priority);
      values.put("message", this.message);
      values.put("date", this.date);
      values.put("downloaded", this.downloaded);
      values.put("audio_url", this.audioUrl);
      return values;
   }

   /**
    * Each column is looked up by name, so the order of columns in the query does not matter.
    * Integer flags turn into booleans, where only values above 0 count as true.
    */
   public final void readFromCursor(Cursor cursor) {
      this.id = cursor.getInt(cursor.getColumnIndex("id"));
      this.name = cursor.getString(cursor.getColumnIndex("name"));
      this.size = cursor.getLong(cursor.getColumnIndex("size"));
      this.state = cursor.getInt(cursor.getColumnIndex("state"));
      this.url = cursor.getString(cursor.getColumnIndex("url"));
      this.domain = cursor.getString(cursor.getColumnIndex("domain"));
      this.percent = cursor.getInt(cursor.getColumnIndex("percent"));
      this.completedOn = cursor.getLong(cursor.getColumnIndex("completedon"));
      this.chunks = cursor.getInt(cursor.getColumnIndex("chunks"));
      int notifyValue = cursor.getInt(cursor.getColumnIndex("notify"));
      // trueValue is always true, and flag is reused for both notify and resumable.
      boolean trueValue = true;
      boolean flag;
      if (notifyValue > 0) {
         flag = true;
      } else {
         flag = false;
      }

      this.notify = flag;
      if (cursor.getInt(cursor.getColumnIndex("resumable")) > 0) {
         flag = trueValue;
      } else {
         flag = false;
      }

      this.resumable = flag;
      this.saveAddress = cursor.getString(cursor.getColumnIndex("save_address"));
      this.extension = cursor.getString(cursor.getColumnIndex("extension"));
      this.priority = cursor.getInt(cursor.getColumnIndex("priority")) > 0;
      this.message = cursor.getString(cursor.getColumnIndex("message"));
      this.date = cursor.getLong(cursor.getColumnIndex("date"));
      this.downloaded = cursor.getInt(cursor.getColumnIndex("downloaded")) > 0;
      this.audioUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
   }

   /**
    * The result is chosen from url substrings. A url containing "m3u8" but not "_testaudio" gives
    * "mp4". Any url containing "_testaudio" gives "aac", even if it also contains "m3u8". Any
    * other url gives the stored extension. A null url throws NullPointerException.
    */
   public final String resolveExtension() {
      return this.url.contains("m3u8") && !this.url.contains("_testaudio") ? "mp4" : (this.url.contains("_testaudio") ? "aac" : this.extension);
   }

   public final JSONObject toJson() {
      JSONObject object = new JSONObject();

      try {
         // A failure stops the remaining chained puts, and the partly filled object is still
         // returned.
         object.put("id", this.id).put("name", this.name).put("size", this.size).put("state", this.state).put("url", this.url).put("domain", this.domain).put("percent", this.percent).put("completedon", this.completedOn).put("chunks", this.chunks).put("notify", this.notify).put("resumable", this.resumable).put("save_address", this.saveAddress).put("extension", this.extension).put("priority", this.priority).put("message", this.message).put("date", this.date).put("isDownloaded", this.downloaded).put("mp4Name", this.mp4Name).put("audioUrl", this.audioUrl);
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      return object;
   }
}
