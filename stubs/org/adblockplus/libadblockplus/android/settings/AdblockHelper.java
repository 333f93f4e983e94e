// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The app-wide helper: one engine provider and settings
// storage, set up by init. The saved settings are applied to each engine that is created.
package org.adblockplus.libadblockplus.android.settings;

import android.content.Context;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;
import org.adblockplus.libadblockplus.android.SingleInstanceEngineProvider;
import org.adblockplus.libadblockplus.sitekey.SiteKeysConfiguration;

public class AdblockHelper {
    public static final String PREFERENCE_NAME = "ADBLOCK";

    private static AdblockHelper instance;

    private SingleInstanceEngineProvider provider;
    private AdblockSettingsStorage storage;
    private SiteKeysConfiguration siteKeysConfiguration;

    public static synchronized AdblockHelper get() {
        if (instance == null) {
            instance = new AdblockHelper();
        }
        return instance;
    }

    public synchronized boolean isInit() {
        return provider != null;
    }

    public synchronized AdblockEngineProvider init(Context context, String basePath, boolean developmentBuild,
            String preferenceName) {
        if (provider != null) {
            throw new IllegalStateException("Already initialized");
        }
        storage = new SharedPrefsStorage(context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE));
        siteKeysConfiguration = new SiteKeysConfiguration();
        provider = new SingleInstanceEngineProvider(context, basePath, developmentBuild);
        provider.addEngineCreatedListener(new AdblockEngineProvider.EngineCreatedListener() {
            @Override
            public void onAdblockEngineCreated(AdblockEngine engine) {
                AdblockSettings settings = storage.load();
                if (settings != null) {
                    engine.setEnabled(settings.isAdblockEnabled());
                    engine.setWhitelistedDomains(settings.getWhitelistedDomains());
                }
            }
        });
        return provider;
    }

    /** Drops the provider and storage, so that init can run again. */
    public synchronized void deinit() {
        provider = null;
        storage = null;
        siteKeysConfiguration = null;
    }

    public synchronized AdblockEngineProvider getProvider() {
        if (provider == null) {
            throw new IllegalStateException("Usage exception: call init(...) first");
        }
        return provider;
    }

    public synchronized AdblockSettingsStorage getStorage() {
        if (storage == null) {
            throw new IllegalStateException("Usage exception: call init(...) first");
        }
        return storage;
    }

    public synchronized SiteKeysConfiguration getSiteKeysConfiguration() {
        return siteKeysConfiguration;
    }
}
