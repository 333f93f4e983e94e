/*
 * Looks up the shared SettingsStore for a context so AdBlockerClearAc can read its stored stats
 * through prefs.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.content.Context;

import app.browser.data2.SettingsStore;

public final class AdBlockStatsHolder {
    SettingsStore prefs;

    public AdBlockStatsHolder(Context context) {
        prefs = SettingsStore.getInstance(context);
    }
}
