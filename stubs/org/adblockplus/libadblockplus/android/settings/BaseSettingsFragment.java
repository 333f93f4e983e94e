// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The base of the settings screens: a plain fragment that
// gets the engine provider and settings storage from its activity (Provider) and tells the
// activity (Listener) of each change, which it saves and applies to the running engine.
package org.adblockplus.libadblockplus.android.settings;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

public abstract class BaseSettingsFragment<ListenerClass extends BaseSettingsFragment.Listener> extends Fragment {
    protected AdblockSettings settings;
    protected Provider provider;
    protected ListenerClass listener;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        provider = (Provider) context;
        listener = (ListenerClass) context;
        settings = provider.getAdblockSettingsStorage().load();
        if (settings == null) {
            AdblockEngine engine = provider.getAdblockEngineProvider().getEngine();
            settings = engine != null ? AdblockSettingsStorage.getDefaultSettings(engine) : new AdblockSettings();
            if (engine == null) {
                settings.setAdblockEnabled(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public AdblockSettings getSettings() {
        return settings;
    }

    // Saves the settings, applies them to the running engine and tells the listener.
    protected void settingsChanged() {
        provider.getAdblockSettingsStorage().save(settings);
        AdblockEngine engine = provider.getAdblockEngineProvider().getEngine();
        if (engine != null) {
            engine.setEnabled(settings.isAdblockEnabled());
            engine.setWhitelistedDomains(settings.getWhitelistedDomains());
        }
        if (listener != null) {
            listener.onAdblockSettingsChanged(this);
        }
    }

    /** Given by the activity: where the settings and the engine come from. */
    public interface Provider {
        AdblockEngineProvider getAdblockEngineProvider();

        AdblockSettingsStorage getAdblockSettingsStorage();
    }

    /** Told of each settings change. */
    public interface Listener {
        void onAdblockSettingsChanged(BaseSettingsFragment fragment);
    }
}
