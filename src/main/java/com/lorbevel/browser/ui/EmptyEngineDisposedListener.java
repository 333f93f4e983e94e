/*
 * Engine-disposed callback for AdblockEngineProvider that takes no action.
 */
package com.lorbevel.browser.ui;

import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

final class EmptyEngineDisposedListener implements AdblockEngineProvider.EngineDisposedListener {

    @Override
    public final void onAdblockEngineDisposed() {
    }
}
