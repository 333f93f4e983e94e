/*
 * Engine-created callback for AdblockEngineProvider that does nothing with the created engine.
 */
package com.lorbevel.browser.ui;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

final class EmptyEngineCreatedListener implements AdblockEngineProvider.EngineCreatedListener {

    @Override
    public final void onAdblockEngineCreated(AdblockEngine engine) {
    }
}
