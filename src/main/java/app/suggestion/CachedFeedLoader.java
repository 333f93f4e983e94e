/*
 * Keeps one feed file in the app cache directory, downloads it again at most every 30 minutes,
 * then hands the file to the subclass's parseFeed and delivers the filled list through the
 * callback. loadSuggestions is the single entry point. It runs the whole sequence synchronously,
 * including the network request, so it has to run off the main thread. Subclasses decide the feed
 * format and how many entries they append. The language field is static and shared by every
 * instance and subclass.
 */
package app.suggestion;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.browser.BrowserUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import java.net.HttpURLConnection;
import app.browser.data2.SettingsStore;

import org.xmlpull.v1.XmlPullParserException;

abstract class CachedFeedLoader {
    /**
     * 30 minutes in milliseconds (1,800,000), the age the cached file may reach before a download
     * is tried.
     */
    private static final long cacheDuration = TimeUnit.MINUTES.toMillis(30);
    private final ResultListener callback;
    private final Application app;
    /**
     * Replaced by its URL-encoded form on each loadSuggestions call, so a second call encodes the
     * encoded text again, e.g. "a b" becomes "a+b" and then "a%2Bb".
     */
    private String query;

    /**
     * Implementations read the cached file and append entries to the list. loadSuggestions catches
     * any Exception they throw and still delivers whatever was appended before it.
     */
    protected abstract void parseFeed(FileInputStream fileInputStream, ArrayList arrayList) throws IOException, XmlPullParserException;

    /**
     * Resolved once from the default locale under the class lock and then kept for the process; an
     * empty language code falls back to "en".
     */
    private static String language;

    CachedFeedLoader(String query, Application application, ResultDelivery configFetcher) {
        this.query = query;
        callback = configFetcher;
        app = application;
    }

    final void loadSuggestions() {
        ArrayList arrayList = new ArrayList(5);
        try {
            // Every Java platform must support UTF-8, so this catch is effectively never taken; if
            // it were, the query would stay unencoded.
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        synchronized (CachedFeedLoader.class) {
            if (language == null) {
                language = Locale.getDefault().getLanguage();
            }
            if (TextUtils.isEmpty(language)) {
                language = "en";
            }
        }
        // File.lastModified returns 0 for a missing file, so a missing cache file always fails the
        // age test below and a download is tried.
        File file = new File(app.getCacheDir(), "-1880409079.sgg");
        // The feed is downloaded again only once the cached copy is older than the cache duration
        if (System.currentTimeMillis() - cacheDuration >= file.lastModified()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            // With no connected network the download is skipped and any cached copy is used, even
            // a stale one.
            if (activeNetworkInfo == null ? false : activeNetworkInfo.isConnected()) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // The URL is the configured trends base URL plus a fixed path and a fixed geo
                    // parameter. The query is not part of it, so every call caches and reads the
                    // same feed.
                    HttpURLConnection httpsURLConnection = (HttpURLConnection) new URL(SettingsStore.getInstance(app).getTrendsUrl() + "trends/trendingsearches/daily/rss?geo=IN").openConnection();
                    httpsURLConnection.setDoInput(true);
                    // The body is always wrapped in GZIPInputStream. A body that is not gzip makes
                    // that constructor throw before the output file is opened, so the catch has no
                    // stream to close and an older cached copy keeps its old timestamp.
                    httpsURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    httpsURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    httpsURLConnection.connect();
                    // Only 2xx codes write the cache. A 304 or 404, for example, leaves the file
                    // and its timestamp unchanged, so the next call tries again.
                    if (httpsURLConnection.getResponseCode() < 300 && httpsURLConnection.getResponseCode() >= 200) {
                        inputStream = httpsURLConnection.getInputStream();
                        if (inputStream != null) {
                            inputStream = new GZIPInputStream(inputStream);
                            fileOutputStream = new FileOutputStream(file);
                            // Copies one byte at a time through unbuffered streams until read
                            // returns -1.
                            while (true) {
                                int read = inputStream.read();
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(read);
                            }
                            fileOutputStream.flush();
                        }
                        httpsURLConnection.disconnect();
                        // Stamps the file with the current time, so the 30-minute age check counts
                        // from this download.
                        file.setLastModified(System.currentTimeMillis());
                    } else {
                        httpsURLConnection.getResponseCode();
                        httpsURLConnection.disconnect();
                        int state = BrowserUtils.DEFAULT_STATE;
                    }
                } catch (Exception e) {
                    e.toString();
                    // A partly written cache file would otherwise be treated as fresh.
                    if (fileOutputStream != null) {
                        BrowserUtils.closeQuietly(fileOutputStream);
                        file.delete();
                    }
                } finally {
                    BrowserUtils.closeQuietly(inputStream);
                    BrowserUtils.closeQuietly(fileOutputStream);
                }
            }
        }
        // The file is missing, for example on a first run while offline, or after a failed
        // download deleted a partial file. The caller then gets the empty list.
        if (!file.exists()) {
            ((ResultDelivery) callback).deliver(arrayList);
            return;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // On success the stream is closed and the list delivered. On an Exception the partly
            // filled list is still delivered.
            parseFeed(fileInputStream, arrayList);
        } catch (Exception unused) {
            try {
                ((ResultDelivery) callback).deliver(arrayList);
            } finally {
                BrowserUtils.closeQuietly(fileInputStream);
            }
            return;
        } catch (Throwable th) {
            BrowserUtils.closeQuietly(fileInputStream);
            throw th;
        }
        BrowserUtils.closeQuietly(fileInputStream);
        ((ResultDelivery) callback).deliver(arrayList);
    }
}
