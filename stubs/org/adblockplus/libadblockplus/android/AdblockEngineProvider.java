// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. Hands out the shared engine, kept while retained.
package org.adblockplus.libadblockplus.android;

public interface AdblockEngineProvider {
    /** Takes a reference; the first one creates the engine. */
    boolean retain(boolean asynchronous);

    /** Drops a reference; the last one disposes of the engine. */
    boolean release();

    /** The engine, or null while none is retained. */
    AdblockEngine getEngine();

    AdblockEngineProvider addEngineCreatedListener(EngineCreatedListener listener);

    AdblockEngineProvider addEngineDisposedListener(EngineDisposedListener listener);

    interface EngineCreatedListener {
        void onAdblockEngineCreated(AdblockEngine engine);
    }

    interface EngineDisposedListener {
        void onAdblockEngineDisposed();
    }
}
