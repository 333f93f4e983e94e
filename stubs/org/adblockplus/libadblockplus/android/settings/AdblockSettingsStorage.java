// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. Where the settings are kept.
package org.adblockplus.libadblockplus.android.settings;

import org.adblockplus.libadblockplus.android.AdblockEngine;

import java.util.ArrayList;

public abstract class AdblockSettingsStorage {
    /** The saved settings, or null if none were saved yet. */
    public abstract AdblockSettings load();

    public abstract void save(AdblockSettings settings);

    /** The settings that the engine runs with now. */
    public static AdblockSettings getDefaultSettings(AdblockEngine engine) {
        AdblockSettings settings = new AdblockSettings();
        settings.setAdblockEnabled(engine.isEnabled());
        settings.setWhitelistedDomains(new ArrayList<>(engine.getWhitelistedDomains()));
        return settings;
    }
}
