/*
 * Builds one request from the query, the default locale's language (or "en" when there is none)
 * and the stored service base. A successful reply is copied into a cache file, and the subclass's
 * parseFeed fills the list from that file. Every subclass must be a SuggestionLoader, since
 * loadSuggestions casts to it to read the mode. All three streams are closed before the list
 * reaches the callback.
 */
package app.suggestion;

import android.app.Application;
import android.text.TextUtils;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;

/**
 * Fetches the search suggestions for one query from the suggestion service (the setting
 * suggestionurl) into a cache file and hands what the subclass parses from it to the callback:
 * mode 0 asks in Google's XML form (complete/search), any other mode in DuckDuckGo's JSON form
 * (ac/). The callback gets the list, empty or not, in every case.
 */
abstract class BaseSuggestionLoader {
    private final String query;
    private final Application app;
    private final ResultDelivery callback;

    /**
     * Adds parsed rows to the given list. Any exception it throws is caught in loadSuggestions,
     * which still delivers the rows added before the failure.
     */
    protected abstract void parseFeed(FileInputStream fileInputStream, ArrayList arrayList) throws IOException, JSONException, XmlPullParserException;

    BaseSuggestionLoader(String query, Application application, ResultDelivery callback) {
        this.query = query;
        this.app = application;
        this.callback = callback;
    }

    final void loadSuggestions() {
        ArrayList results = new ArrayList(5);
        String encoded;
        try {
            // If encoding fails, the raw query goes into the address unescaped.
            encoded = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = query;
        }
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        String base = SettingsStore.getInstance(app).getSuggestionUrl();
        String address = ((SuggestionLoader) this).mode == 0
                ? base + "complete/search?output=toolbar&hl=" + language + "&q=" + encoded
                : base + "ac/?q=" + encoded;
        // The name is the address's hash, so the same query always maps to the same file. A
        // non-2xx or failed reply leaves an earlier file in place, and its old rows are then
        // parsed and delivered.
        File file = new File(app.getCacheDir(), address.hashCode() + ".sgg");
        InputStream in = null;
        FileOutputStream out = null;
        FileInputStream cached = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Only a 2xx reply is copied, and each write takes just the bytes that its read
            // returned.
            if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            connection.disconnect();
            if (file.exists()) {
                cached = new FileInputStream(file);
                parseFeed(cached, results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BrowserUtils.closeQuietly(in);
            BrowserUtils.closeQuietly(out);
            BrowserUtils.closeQuietly(cached);
        }
        callback.deliver(results);
    }
}
