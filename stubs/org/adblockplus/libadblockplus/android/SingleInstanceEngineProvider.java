// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The provider of one engine, created from the filter
// list asset when first retained (at once: the list is small) and disposed of when the last
// reference is released.
package org.adblockplus.libadblockplus.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleInstanceEngineProvider implements AdblockEngineProvider {
    /** The filter list that the engine loads. */
    private static final String FILTER_LIST_ASSET = "adblock/filters.txt";

    private final Context context;
    private final List<EngineCreatedListener> createdListeners = new CopyOnWriteArrayList<>();
    private final List<EngineDisposedListener> disposedListeners = new CopyOnWriteArrayList<>();
    private AdblockEngine engine;
    private int counter;

    /**
     * basePath and developmentBuild are ignored; in the library basePath is the directory where
     * the engine keeps its data.
     */
    public SingleInstanceEngineProvider(Context context, String basePath, boolean developmentBuild) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean retain(boolean asynchronous) {
        // The asynchronous flag is ignored and the engine is built before retain returns; the
        // library builds it on a background thread when the flag is true.
        AdblockEngine created = null;
        synchronized (this) {
            counter++;
            if (engine == null) {
                engine = created = new AdblockEngine(readFilterList());
            }
        }
        if (created != null) {
            for (EngineCreatedListener listener : createdListeners) {
                listener.onAdblockEngineCreated(created);
            }
        }
        return created != null;
    }

    @Override
    public boolean release() {
        boolean disposed = false;
        synchronized (this) {
            if (counter == 0) {
                return false;
            }
            counter--;
            if (counter == 0 && engine != null) {
                engine = null;
                disposed = true;
            }
        }
        if (disposed) {
            for (EngineDisposedListener listener : disposedListeners) {
                listener.onAdblockEngineDisposed();
            }
        }
        return disposed;
    }

    @Override
    public synchronized AdblockEngine getEngine() {
        return engine;
    }

    @Override
    public AdblockEngineProvider addEngineCreatedListener(EngineCreatedListener listener) {
        createdListeners.add(listener);
        return this;
    }

    @Override
    public AdblockEngineProvider addEngineDisposedListener(EngineDisposedListener listener) {
        disposedListeners.add(listener);
        return this;
    }

    private List<String> readFilterList() {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(FILTER_LIST_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the filter list " + FILTER_LIST_ASSET, e);
        }
        return lines;
    }
}
