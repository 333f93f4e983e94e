/*
 * Wraps an ORMLite SQLite database holding browser data such as bookmarks, history, notifications,
 * quick-access entries, quick websites and countries. Callers reach one helper per process through
 * getInstance, which also creates the shared two-thread executor. Each table's DAO is fetched on
 * first use and cached in a field. Most reads return the DAO's rows directly, while most writes
 * print failures instead of throwing. History and notification inserts also prune rows older than
 * thirty days, and onCreate and onUpgrade build and migrate the schema.
 */
package app.browser.data2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.browser.BrowserUtils;
import com.j256.ormlite.table.TableUtils;

import com.lorbevel.browser.beans.AdsWhiteListBean;
import com.lorbevel.browser.beans.AffinityQuickAccessBean;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.beans.ContentProviderBean;
import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.DataServerBean;
import com.lorbevel.browser.beans.DownloadBean;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.beans.QuickAccessBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;
import com.lorbevel.browser.beans.Result;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
   /**
    * Created together with the singleton, so it stays null until the first getInstance call.
    */
   private static ExecutorService executor;
   /**
    * Each DAO field starts null and is filled by the first accessor or method that needs it, then
    * reused.
    */
   private RuntimeExceptionDao quickAccessDao;
   private RuntimeExceptionDao affinityDao;
   private RuntimeExceptionDao quickWebsiteDao;
   private RuntimeExceptionDao countryDao;
   private RuntimeExceptionDao notificationDao;
   private RuntimeExceptionDao dataServerDao;
   private RuntimeExceptionDao bookmarkDao;
   private RuntimeExceptionDao historyDao;
   private static DatabaseHelper instance;

   private RuntimeExceptionDao getQuickAccessDao() {
      if (this.quickAccessDao == null) {
         // getRuntimeExceptionDao wraps ORMLite's DAO so that SQL errors surface as unchecked
         // RuntimeException.
         this.quickAccessDao = this.getRuntimeExceptionDao(QuickAccessBean.class);
      }

      return this.quickAccessDao;
   }

   private RuntimeExceptionDao getBookmarkDao() {
      if (this.bookmarkDao == null) {
         this.bookmarkDao = this.getRuntimeExceptionDao(BookMarkBean.class);
      }

      return this.bookmarkDao;
   }

   private RuntimeExceptionDao getHistoryDao() {
      if (this.historyDao == null) {
         this.historyDao = this.getRuntimeExceptionDao(HistoryBean.class);
      }

      return this.historyDao;
   }

   private RuntimeExceptionDao getQuickWebsiteDao() {
      if (this.quickWebsiteDao == null) {
         this.quickWebsiteDao = this.getRuntimeExceptionDao(QuickWebsiteBean.class);
      }

      return this.quickWebsiteDao;
   }

   /**
    * Synchronized so that concurrent first calls build one helper and one executor; any context
    * passed after the first call is ignored.
    */
   public static synchronized DatabaseHelper getInstance(Context context) {
      if (instance == null) {
         executor = Executors.newFixedThreadPool(2);
         instance = new DatabaseHelper(context);
      }

      return instance;
   }

   private RuntimeExceptionDao getCountryDao() {
      if (this.countryDao == null) {
         this.countryDao = this.getRuntimeExceptionDao(CountryBean.class);
      }

      return this.countryDao;
   }

   /**
    * Returns null if getInstance has not run yet.
    */
   public static ExecutorService getExecutor() {
      return executor;
   }

   /**
    * Fetches the affinity DAO inline rather than through an accessor; insertAffinityBatch fills
    * and shares the same field.
    */
   public final List getAllAffinityQuickAccess() {
      if (this.affinityDao == null) {
         this.affinityDao = this.getRuntimeExceptionDao(AffinityQuickAccessBean.class);
      }

      return this.affinityDao.queryForAll();
   }

   public final List getAllBookmarks() {
      return this.getBookmarkDao().queryForAll();
   }

   public final List getAllCountries() {
      return this.getCountryDao().queryForAll();
   }

   public final List getAllQuickAccess() {
      return this.getQuickAccessDao().queryForAll();
   }

   public final List getAllQuickWebsites() {
      return this.getQuickWebsiteDao().queryForAll();
   }

   public final List getAllDataServers() {
      if (this.dataServerDao == null) {
         this.dataServerDao = this.getRuntimeExceptionDao(DataServerBean.class);
      }

      RuntimeExceptionDao dao = this.dataServerDao;
      // The first query's size is discarded; the returned rows come from a second full query.
      dao.queryForAll().size();
      return dao.queryForAll();
   }

   public final List getHistoryList() {
      // Ordered by position descending, so the entry added last by addHistory comes first; a query
      // failure yields an empty list.
      QueryBuilder builder = this.getHistoryDao().queryBuilder();
      builder.orderBy("position", false);

      try {
         List history = builder.query();
         return history;
      } catch (SQLException e) {
         e.printStackTrace();
         return new ArrayList();
      }
   }

   public final List getAllNotifications() {
      if (this.notificationDao == null) {
         this.notificationDao = this.getRuntimeExceptionDao(NotificationBean.class);
      }

      return this.notificationDao.queryForAll();
   }

   /**
    * Returns the rows whose mUrl equals url exactly, or null on a query failure, unlike
    * getHistoryList's empty list.
    */
   public final ArrayList getHistoryByUrl(String url) {
      QueryBuilder builder = this.getHistoryDao().queryBuilder();

      try {
         builder.where().eq("mUrl", url);
         return (ArrayList) builder.query();
      } catch (SQLException e) {
         e.printStackTrace();
         return null;
      }
   }

   public final ArrayList searchHistory(String query) {
      QueryBuilder builder = this.getHistoryDao().queryBuilder();

      try {
         // Substring match: the query news becomes the pattern %news%, and any % or _ inside the
         // query also acts as a wildcard.
         builder.where().like("mUrl", "%" + query + "%");
         return (ArrayList) builder.query();
      } catch (SQLException e) {
         e.printStackTrace();
         return null;
      }
   }

   public final List getMostVisited() {
      QueryBuilder builder = this.getHistoryDao().queryBuilder();

      try {
         // Only rows flagged mIsMostVisited, newest time first; a failure gives an empty list.
         builder.where().eq("mIsMostVisited", true);
         builder.orderBy("time", false);
         List mostVisited = builder.query();
         return mostVisited;
      } catch (SQLException e) {
         e.printStackTrace();
         return new ArrayList();
      }
   }

   /**
    * Each clear method empties its table but keeps the table itself; an SQL failure is printed and
    * ignored.
    */
   public final void clearAffinityQuickAccess() {
      try {
         TableUtils.clearTable(this.connectionSource, AffinityQuickAccessBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearBookmarks() {
      try {
         TableUtils.clearTable(this.connectionSource, BookMarkBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearCountries() {
      try {
         TableUtils.clearTable(this.connectionSource, CountryBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearDataServers() {
      try {
         TableUtils.clearTable(this.connectionSource, DataServerBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearHistory() {
      try {
         TableUtils.clearTable(this.connectionSource, HistoryBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearNotifications() {
      try {
         TableUtils.clearTable(this.connectionSource, NotificationBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearQuickAccess() {
      try {
         TableUtils.clearTable(this.connectionSource, QuickAccessBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void clearQuickWebsites() {
      try {
         TableUtils.clearTable(this.connectionSource, QuickWebsiteBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Clears five tables in order; if one fails, the ones after it stay uncleared. DataServer and
    * QuickAccess rows are also cleared by their own methods.
    */
   public final void clearSupportTables() {
      try {
         TableUtils.clearTable(this.connectionSource, AdsWhiteListBean.class);
         TableUtils.clearTable(this.connectionSource, ContentProviderBean.CPAPIs.class);
         TableUtils.clearTable(this.connectionSource, Result.class);
         TableUtils.clearTable(this.connectionSource, DataServerBean.class);
         TableUtils.clearTable(this.connectionSource, QuickAccessBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * The delete methods print any failure, including the runtime exceptions that
    * RuntimeExceptionDao raises, instead of throwing.
    */
   public final void deleteCountry(CountryBean bean) {
      RuntimeExceptionDao dao = this.getCountryDao();

      try {
         dao.delete(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void deleteHistory(HistoryBean bean) {
      RuntimeExceptionDao dao = this.getHistoryDao();

      try {
         dao.delete(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void deleteQuickAccess(QuickAccessBean bean) {
      RuntimeExceptionDao dao = this.getQuickAccessDao();

      try {
         dao.delete(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void deleteQuickWebsite(QuickWebsiteBean bean) {
      RuntimeExceptionDao dao = this.getQuickWebsiteDao();

      try {
         dao.delete(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Kind 1 makes BatchCallable create each item as an affinity row within one callBatchTasks
    * call; failures are printed.
    */
   public final void insertAffinityBatch(List items) {
      if (this.affinityDao == null) {
         this.affinityDao = this.getRuntimeExceptionDao(AffinityQuickAccessBean.class);
      }

      RuntimeExceptionDao dao = this.affinityDao;

      try {
         dao.callBatchTasks(new BatchCallable(items, dao, 1));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * createOrUpdate inserts or updates by the bean's id, whereas insertBookmark always attempts a
    * new row.
    */
   public final void saveBookmark(BookMarkBean bean) {
      RuntimeExceptionDao dao = this.getBookmarkDao();

      try {
         dao.createOrUpdate(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void insertBookmark(BookMarkBean bean) {
      RuntimeExceptionDao dao = this.getBookmarkDao();

      try {
         dao.create(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Updates the row matching the bean's id; if no row matches, nothing changes, and a failure is
    * printed.
    */
   public final void updateNotification(NotificationBean bean) {
      if (this.notificationDao == null) {
         this.notificationDao = this.getRuntimeExceptionDao(NotificationBean.class);
      }

      RuntimeExceptionDao dao = this.notificationDao;

      try {
         dao.update(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Gives the bean the next position, carries over its visit count, stamps the time, saves it and
    * then prunes old history.
    */
   public final void addHistory(HistoryBean bean) {
      RuntimeExceptionDao dao = this.getHistoryDao();
      QueryBuilder builder = dao.queryBuilder();
      // Descending order makes queryForFirst return the highest position, so a highest of 41 gives
      // the new bean 42. On an empty table the bean keeps its own position.
      builder.orderBy("position", false);

      try {
         HistoryBean last = (HistoryBean) dao.queryForFirst(builder.prepare());
         if (last != null) {
            bean.setPosition(last.getPosition() + 1L);
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      // Clears the ordering so the same builder can run the urlHash lookup.
      builder.reset();

      try {
         builder.where().eq("urlHash", bean.getUrlHash());
         HistoryBean existing = (HistoryBean) builder.queryForFirst();
         if (existing != null) {
            long time = existing.getTime();
            // Visits repeated within three seconds keep the previous count
            if (System.currentTimeMillis() - time >= 3000L) {
               // For example, an earlier row with count 5 last seen 10 s ago gives 6, and one seen
               // 2 s ago gives 5. With no earlier row, the bean's count is left as given.
               bean.setCount(existing.getCount() + 1);
            } else {
               bean.setCount(existing.getCount());
            }
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

      bean.setTime(System.currentTimeMillis());

      try {
         // Runs after the count and time are set, so the saved row carries both.
         dao.createOrUpdate(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }

      DeleteBuilder deleteBuilder = dao.deleteBuilder();

      try {
         // Any history row whose time is older than now minus 2592000000 ms (30 days) is deleted
         // on every add.
         deleteBuilder.where().lt("time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L));
         deleteBuilder.delete();
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void updateHistory(HistoryBean bean) {
      RuntimeExceptionDao dao = this.getHistoryDao();

      try {
         dao.update(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Kind 3 upserts each item as a country row within one batch call.
    */
   public final void insertCountryBatch(List items) {
      RuntimeExceptionDao dao = this.getCountryDao();

      try {
         dao.callBatchTasks(new BatchCallable(items, dao, 3));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sets title, url, name and colorCode on each row whose id matches; if no row has that id,
    * nothing changes.
    */
   public final void updateQuickAccess(int id, String title, String url, String name, int colorCode) {
      UpdateBuilder builder = this.getQuickAccessDao().updateBuilder();

      try {
         builder.where().eq("id", id);
         builder.updateColumnValue("title", title);
         builder.updateColumnValue("url", url);
         builder.updateColumnValue("name", name);
         builder.updateColumnValue("colorCode", colorCode);
         builder.update();
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * No try/catch here, so a failure reaches the caller as RuntimeExceptionDao's runtime
    * exception; the same holds for saveQuickWebsite, insertQuickAccess and insertDataServer.
    */
   public final void saveCountry(CountryBean bean) {
      this.getCountryDao().createOrUpdate(bean);
   }

   public final void saveQuickWebsite(QuickWebsiteBean bean) {
      this.getQuickWebsiteDao().createOrUpdate(bean);
   }

   public final void insertNotification(NotificationBean bean) {
      // The time is set before the create so the new row survives the 30-day prune below.
      bean.setTime(System.currentTimeMillis());
      if (this.notificationDao == null) {
         this.notificationDao = this.getRuntimeExceptionDao(NotificationBean.class);
      }

      RuntimeExceptionDao dao = this.notificationDao;

      try {
         dao.create(bean);
      } catch (Exception e) {
         e.printStackTrace();
      }

      DeleteBuilder deleteBuilder = dao.deleteBuilder();

      try {
         // Same cutoff as addHistory: now minus 2592000000 ms.
         long now = System.currentTimeMillis();
         long maxAge = TimeUnit.DAYS.toMillis(30L);
         deleteBuilder.where().lt("time", now - maxAge);
         deleteBuilder.delete();
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   public final void insertQuickAccess(QuickAccessBean bean) {
      this.getQuickAccessDao().create(bean);
   }

   public final void insertDataServer(DataServerBean bean) {
      if (this.dataServerDao == null) {
         this.dataServerDao = this.getRuntimeExceptionDao(DataServerBean.class);
      }

      this.dataServerDao.create(bean);
   }

   /**
    * Kind 0 creates each item as a new quick-access row, whereas insertQuickWebsiteBatch uses kind
    * 2, which upserts instead.
    */
   public final void insertQuickAccessBatch(List items) {
      RuntimeExceptionDao dao = this.getQuickAccessDao();

      try {
         dao.callBatchTasks(new BatchCallable(items, dao, 0));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void insertQuickWebsiteBatch(List items) {
      RuntimeExceptionDao dao = this.getQuickWebsiteDao();

      try {
         dao.callBatchTasks(new BatchCallable(items, dao, 2));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Deletes every bookmark whose mUrl equals the bean's url, not only the bean's own row.
    */
   public final void deleteBookmarkByUrl(BookMarkBean bean) {
      RuntimeExceptionDao dao = this.getBookmarkDao();

      try {
         DeleteBuilder deleteBuilder = dao.deleteBuilder();
         deleteBuilder.where().eq("mUrl", bean.getUrl());
         deleteBuilder.delete();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onCreate(SQLiteDatabase database, ConnectionSource source) {
      // Creates twelve tables; if one creation fails, the later ones are skipped and the error is
      // printed.
      try {
         TableUtils.createTable(source, DownloadBean.class);
         TableUtils.createTable(source, BookMarkBean.class);
         TableUtils.createTable(source, HistoryBean.class);
         TableUtils.createTable(source, ContentProviderBean.CPAPIs.class);
         TableUtils.createTable(source, NotificationBean.class);
         TableUtils.createTable(source, AdsWhiteListBean.class);
         TableUtils.createTable(source, Result.class);
         TableUtils.createTable(source, DataServerBean.class);
         TableUtils.createTable(source, QuickAccessBean.class);
         TableUtils.createTable(source, AffinityQuickAccessBean.class);
         TableUtils.createTable(source, QuickWebsiteBean.class);
         TableUtils.createTable(source, CountryBean.class);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
      // These four tables are dropped and recreated on every upgrade, so their rows are always
      // lost; each later step runs only when oldVersion is below its threshold.
      try {
         TableUtils.dropTable(source, AdsWhiteListBean.class, true);
         TableUtils.createTableIfNotExists(source, AdsWhiteListBean.class);
         TableUtils.dropTable(source, ContentProviderBean.CPAPIs.class, true);
         TableUtils.createTableIfNotExists(source, ContentProviderBean.CPAPIs.class);
         TableUtils.dropTable(source, Result.class, true);
         TableUtils.createTableIfNotExists(source, Result.class);
         TableUtils.dropTable(source, DataServerBean.class, true);
         TableUtils.createTableIfNotExists(source, DataServerBean.class);

         // The steps are cumulative: upgrading from 60 runs both the 61 and the 62 steps, calling
         // setCurrentIndex twice with 60, while upgrading from 61 runs only the 62 step.
         if (oldVersion < 58) {
            RuntimeExceptionDao dao = this.getHistoryDao();
            // Existing history rows get mIsMostVisited set to 1 by the column default.
            dao.executeRaw("ALTER TABLE `History` ADD COLUMN mIsMostVisited BOOLEAN DEFAULT 1;");
         }

         if (oldVersion < 59) {
            TableUtils.dropTable(source, AffinityQuickAccessBean.class, true);
            TableUtils.createTableIfNotExists(source, AffinityQuickAccessBean.class);
         }

         if (oldVersion < 61) {
            TableUtils.dropTable(source, QuickWebsiteBean.class, true);
            TableUtils.createTableIfNotExists(source, QuickWebsiteBean.class);
            TableUtils.dropTable(source, CountryBean.class, true);
            TableUtils.createTableIfNotExists(source, CountryBean.class);
            BrowserUtils.setCurrentIndex(oldVersion);
         }

         if (oldVersion < 62) {
            TableUtils.dropTable(source, QuickAccessBean.class, true);
            TableUtils.createTableIfNotExists(source, QuickAccessBean.class);
            BrowserUtils.setCurrentIndex(oldVersion);
         }
      } catch (Exception e) {
         // An exception here skips every later step, yet the method still returns normally.
         e.printStackTrace();
      }
   }

   public DatabaseHelper(Context context) {
      // Schema version 62 matches the highest step in onUpgrade.
      super(context, "supermini.db", null, 62);
   }
}
