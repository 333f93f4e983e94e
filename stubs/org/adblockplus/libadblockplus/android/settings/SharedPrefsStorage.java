// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. Settings kept in SharedPreferences.
package org.adblockplus.libadblockplus.android.settings;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps only the enabled flag and the whitelisted domains, unlike the library's storage, which
 * also saves the filter subscriptions.
 */
public class SharedPrefsStorage extends AdblockSettingsStorage {
    private static final String SETTINGS_ENABLED_KEY = "enabled";
    private static final String SETTINGS_WL_DOMAINS_KEY = "whitelisted_domains";

    private final SharedPreferences prefs;

    public SharedPrefsStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public AdblockSettings load() {
        if (!prefs.contains(SETTINGS_ENABLED_KEY)) {
            return null;
        }
        AdblockSettings settings = new AdblockSettings();
        settings.setAdblockEnabled(prefs.getBoolean(SETTINGS_ENABLED_KEY, true));
        List<String> domains = new ArrayList<>(prefs.getStringSet(SETTINGS_WL_DOMAINS_KEY, Collections.<String>emptySet()));
        Collections.sort(domains);
        settings.setWhitelistedDomains(domains);
        return settings;
    }

    @Override
    public void save(AdblockSettings settings) {
        prefs.edit()
                .putBoolean(SETTINGS_ENABLED_KEY, settings.isAdblockEnabled())
                .putStringSet(SETTINGS_WL_DOMAINS_KEY, new HashSet<>(settings.getWhitelistedDomains()))
                .commit();
    }
}
