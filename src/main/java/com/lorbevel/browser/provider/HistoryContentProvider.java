/*
 * Serves the browser history table read-only to other components through a content URI. onCreate
 * obtains an ORMLite DAO for HistoryBean from the shared database helper. query runs a select
 * ordered by position through that DAO and returns the underlying Android cursor. Only the history
 * path of the provider authority is recognised, and insert, update and delete always throw, so
 * writes must go through the DAO itself.
 */
package com.lorbevel.browser.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.lorbevel.browser.beans.HistoryBean;
import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.browser.data2.DatabaseHelper;

/**
 * Custom ContentProvider for History D/B Actions.
 *
 */
public class HistoryContentProvider extends ContentProvider {
  static final UriMatcher uriMatcher;
  private RuntimeExceptionDao historyDao;
  
  static {
    // -1 is the code returned for URIs that match nothing, and the single registered path answers
    // 1.
    uriMatcher = new UriMatcher(-1);
    uriMatcher.addURI("com.venus.provider.HistoryProv", "history", 1);
  }
  
  
  @Override
  public final int delete(Uri uri, String s, String[] strings) {
    throw new SQLException("Not Supported" + uri);
  }

  @Override
  public final String getType(Uri uri) {
    int type = uriMatcher.match(uri);
    if (type == 1) {
      return "vnd.android.cursor.dir/com.venus.provider.HistoryProv.history";
    }
    else {
      throw new IllegalArgumentException("Unsupported URI: " + uri);
    }
  }

  @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {
    throw new SQLException("Not Supported" + uri);
  }

  @Override
  public final boolean onCreate() {
    // onCreate must run before query, because this is where the DAO field is set.
    DatabaseHelper  dbHelper = DatabaseHelper.getInstance(getContext());
    historyDao = dbHelper.getRuntimeExceptionDao(HistoryBean.class);
    return true;
  }

  @Override
  public final Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
    // The projection, selection, selection arguments and sort order are ignored, so every row
    // comes back in position order.
    if (uriMatcher.match(uri) != 1) {
      throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    else {
      QueryBuilder<?, ?> queryBuilder = historyDao.queryBuilder();
      queryBuilder.orderBy("position", true);
      // If the query fails, an SQLException carrying the cause is thrown.
      Cursor cursor = null;
      try {
          cursor =
              ((AndroidDatabaseResults) historyDao.iterator(queryBuilder.prepare()).getRawResults()).getRawCursor();
        // ORMLite leaves its cursor on the first row; a provider's cursor starts before it.
        cursor.moveToPosition(-1);
        // Registering the URI lets the cursor be refreshed when a change is notified on it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
      } catch (java.sql.SQLException | SQLException e) {
        throw new SQLException("History query failed: " + uri, e);
      }
      return cursor;
    }
  }

  @Override
  public final int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
    throw new SQLException("Not Supported" + uri);
  }
}
