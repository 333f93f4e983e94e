/*
 * Records in the settings store that the rate-us popup has appeared, each time the dialog it
 * listens to is shown.
 */
package app.menu;

import android.content.DialogInterface;

import app.browser.data2.SettingsStore;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final SettingsStore popup;

    DialogShowListener(SettingsStore settingsStore) {
        this.popup = settingsStore;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.popup.setRateUsPopUpStatus(true);
    }
}
