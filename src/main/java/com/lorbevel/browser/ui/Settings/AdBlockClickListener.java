/*
 * Handles two controls of the ad block settings screen: kind 0 flips the ad block switch, and any
 * other kind closes the screen through onBackPressed.
 */
package com.lorbevel.browser.ui.Settings;

import android.view.View;

import com.bharat.browser.R;

import app.browser.data.SyncManager;
import app.browser.data2.SettingsStore;

public final class AdBlockClickListener implements View.OnClickListener {
    public final int kind;
    public final AdBlockSettings settings;

    public AdBlockClickListener(AdBlockSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The field, the toggle icon and the stored setting are changed together so the
                // screen and storage agree. SyncManager is refreshed only after the new value has
                // been stored.
                if (settings.adBlockEnabled) {
                    settings.adBlockEnabled = false;
                    settings.toggleView.setImageResource(R.drawable.icons_toggle_off);
                } else {
                    settings.adBlockEnabled = true;
                    settings.toggleView.setImageResource(R.drawable.icons_toggle_on);
                }
                SettingsStore.setAdBlockEnabled(settings.adBlockEnabled);
                SyncManager.getInstance().refresh();
                break;
            }
            default: {
                settings.onBackPressed();
            }
        }
    }
}
