package com.lorbevel.browser.ui;

import database.WhitelistDatabase;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

/**
 * Hands the app's per-site ad-block list to a new engine.
 */
final class EmptyEngineCreatedListener implements AdblockEngineProvider.EngineCreatedListener {

    @Override
    public final void onAdblockEngineCreated(AdblockEngine engine) {
        WhitelistDatabase.getInstance().applyTo(engine);
    }
}
