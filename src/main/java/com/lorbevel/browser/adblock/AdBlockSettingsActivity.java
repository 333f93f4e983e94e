/*
 * Hosts the Adblock Plus settings screens. onCreate shows the general settings fragment, and a
 * click on whitelisted domains swaps in the domain list with a back-stack entry so Back returns to
 * the general screen. The fragments reach the shared engine provider and settings storage through
 * the Provider methods, and accept a domain through isValidDomain. onCreate retains the provider
 * and onDestroy releases it, so each created activity holds one retain. System bar colors follow
 * the night mode and the incognito flag read from the launching intent.
 */
package com.lorbevel.browser.adblock;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import org.adblockplus.libadblockplus.android.AdblockEngineProvider;
import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.adblockplus.libadblockplus.android.settings.AdblockSettings;
import org.adblockplus.libadblockplus.android.settings.AdblockSettingsStorage;
import org.adblockplus.libadblockplus.android.settings.BaseSettingsFragment;
import org.adblockplus.libadblockplus.android.settings.GeneralSettingsFragment;
import org.adblockplus.libadblockplus.android.settings.WhitelistedDomainsSettingsFragment;

public class AdBlockSettingsActivity extends AppCompatActivity implements BaseSettingsFragment.Provider
        , GeneralSettingsFragment.Listener, WhitelistedDomainsSettingsFragment.Listener
{
    /**
     * Set from the IsIncognito extra in onCreate; stays false when the intent has no extras.
     */
    boolean isIncognito;

    public final void updateSystemUiForTheme() {

        // An undefined night mode leaves the system bars untouched.
        if ((getResources()
                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_UNDEFINED)
        {

        } else if ((getResources()
                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        {
            // Clearing all flags removes the light status bar flag, giving light icons on a dark
            // bar.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else if ((getResources()
                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)
        {
            if (isIncognito) {
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(Color.parseColor("#353639"));
            } else {
                // ORs the flag into the current flags so the other system UI flags already on the
                // decor view are kept.
                int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();
                newUiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        updateSystemUiForTheme();
        super.onConfigurationChanged(newConfig);

    }
    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        // Retained before super.onCreate so the provider is held before restored fragments can use
        // it; this is paired with the release in onDestroy.
        AdblockHelper.get().getProvider().retain(true);

        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isIncognito = extras.getBoolean("IsIncognito");
        }
        updateSystemUiForTheme();

        // show the general settings fragment
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Uses replace without a back-stack entry, so Back from this screen leaves the activity.
        trx.replace(android.R.id.content, GeneralSettingsFragment.newInstance(), null);
        trx.commit();
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        AdblockHelper.get().getProvider().release();
    }

    @Override
    public final void onLoadStarted()
    {

    }

    @Override
    public final void onLoadFinished()
    {

    }

    @Override
    public final void onAdblockSettingsChanged(BaseSettingsFragment fragment)
    {
        fragment.getSettings().toString();
    }

    @Override
    public final void onWhitelistedDomainsClicked(GeneralSettingsFragment fragment)
    {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.replace(android.R.id.content, WhitelistedDomainsSettingsFragment.newInstance(), null);
        trx.addToBackStack("WhitelistedDomainsSettingsFragment");
        trx.commit();
    }

    @Override
    public final boolean isValidDomain(WhitelistedDomainsSettingsFragment fragment, String domain, AdblockSettings settings)
    {
        // Accepts any non-null, non-empty string, so "a" passes; the settings argument is not
        // consulted.
        return domain != null && domain.length() > 0;
    }

    @Override
    public final AdblockEngineProvider getAdblockEngineProvider()
    {
        return AdblockHelper.get().getProvider();
    }

    @Override
    public final AdblockSettingsStorage getAdblockSettingsStorage()
    {
        return AdblockHelper.get().getStorage();
    }

}
