/*
 * Looks up the shared SettingsStore for a context so AdBlockDialogController can read page and
 * all-time block counts through prefs.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.content.Context;

import app.browser.data2.SettingsStore;

public final class AdBlockDataHolder {

    SettingsStore prefs;

    public AdBlockDataHolder(Context context) {
        prefs = SettingsStore.getInstance(context);
    }
}
