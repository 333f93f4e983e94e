// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// here serves. Its config server is stood in by standin.RemoteConfigServer (README): each fetch
// asks it, on a background thread, for v1/namespaces/firebase:fetch at the base URL of the system
// property standin.remoteconfig.url (http://localhost:8085/ by default), makes the entries of the
// reply the active values and answers true; a server that can't be reached or gives no entries
// answers false and the active values stay. The minimum fetch interval isn't kept: each start
// fetches. Each getter converts the active value of its key, else answers the library's static
// default ("", 0, false).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    private static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    private static final String DEFAULT_SERVER_URL = "http://localhost:8085/";
    private static final int TIMEOUT_MILLIS = 10_000;

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static final Executor FETCHES = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fetches the server's values and activates them: true when they were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(FETCHES, this::fetchAndActivateNow);
    }

    private boolean fetchAndActivateNow() {
        Map<String, String> fetched = new HashMap<>();
        try {
            URL url = new URL(System.getProperty("standin.remoteconfig.url", DEFAULT_SERVER_URL) + "v1/namespaces/firebase:fetch");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                JSONObject entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONObject("entries");
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, entries.getString(key));
                }
            }
        } catch (IOException | JSONException e) {
            return false;
        }
        synchronized (active) {
            active.clear();
            active.putAll(fetched);
        }
        return true;
    }

    public String getString(String key) {
        String value = valueOf(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String value = valueOf(key);
        if (value != null) {
            if (TRUE_REGEX.matcher(value).matches()) {
                return true;
            }
            if (FALSE_REGEX.matcher(value).matches()) {
                return false;
            }
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public double getDouble(String key) {
        String value = valueOf(key);
        if (value != null) {
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException ignored) {
                // not a number: the static default
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    public long getLong(String key) {
        String value = valueOf(key);
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (NumberFormatException ignored) {
                // not a number: the static default
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    private String valueOf(String key) {
        synchronized (active) {
            return active.get(key);
        }
    }
}
