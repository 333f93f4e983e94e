/*
 * Resolves a content URI to a File by asking the content resolver for its _data column and passing
 * the path from the first row to Glide. A null cursor, an empty result or an empty path each end
 * in onLoadFailed with a FileNotFoundException; otherwise onDataReady receives the file. The fetch
 * runs before loadData returns, so cleanup and cancel are empty.
 */
package selrolia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;

final class ContentUriFetcher implements DataFetcher {
  private static final String[] PROJECTION = new String[]{"_data"};
  private final Context context;
  private final Uri uri;

  ContentUriFetcher(Context context, Uri uri) {
    this.context = context;
    this.uri = uri;
  }

  public void loadData(Priority priority, DataFetcher.DataCallback callback) {
    Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
    String filePath = null;
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
      } finally {
        cursor.close();
      }
    }

    if (TextUtils.isEmpty(filePath)) {
      callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
    } else {
      callback.onDataReady(new File(filePath));
    }

  }

  public void cleanup() {
  }

  public void cancel() {
  }

  public Class getDataClass() {
    return File.class;
  }

  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
