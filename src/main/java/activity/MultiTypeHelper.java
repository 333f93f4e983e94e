package activity;

import android.net.Uri;
import android.os.Bundle;

import bundle.BundleCreator;
import bundle.BundleValue;

import callback.Callback;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Sites.SitesActivity;
import com.google.android.material.tabs.h_2;

import container.ContainerExtractor;

import events.EventsCallback;

import extractor.ExtractorFactory;
import extractor.ExtractorProvider;
import extractor.ExtractorRegistry;
import extractor.StreamExtractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import listeners.EventInfo;
import listeners.EventListener;

import parsers.PrimaryBundleParser;
import parsers.SecondaryBundleParser;

import session.SessionConsumer;
import session.SessionHandler;

import source.LoadInfo;
import source.LoadRequest;

import util.EventFlags;
import util.ListenerEvent;
import util.ListenerTask;
import util.TabConfigurator;

import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;

/**
 * classId picks the branch each switch below takes, so one class serves many callback roles.
 */
public final class MultiTypeHelper implements CompleterListener, Callback, ListenerTask, BundleCreator, TabConfigurator, SessionConsumer, ExtractorProvider, ExtractorFactory, EventsCallback, ListenerEvent {
    public final int classId;

    public MultiTypeHelper(int classId) {
        this.classId = classId;
    }

    @Override
    public void addMenuItems(h_2 tab, int position) {
        int defaultTab = SitesActivity.DEFAULT_TAB;
        // Position 0 is labelled bookmarks and 1 history; any other position keeps its current
        // text.
        if (position == 0) {
            tab.o(R.string.bookmarks);
        } else {
            if (position != 1) {
                return;
            }
            tab.o(R.string.history);
        }
    }

    public StreamExtractor[] createExtractors() {
        return new StreamExtractor[]{new ContainerExtractor()};
    }

    /**
     * classId 9 finds the FLAC extractor by reflection, so the app runs without that extension and
     * returns null when its library is unavailable. Any other id loads the MIDI extractor's
     * no-argument constructor.
     */
    public Constructor<? extends StreamExtractor> getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        boolean booleanValue;
        switch (this.classId) {
            case 9:
                int flacFlags = ExtractorRegistry.DEFAULT_FLAGS;
                Class<?> loadClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary");
                Object invoke = loadClass.getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]);
                // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable.
                booleanValue = Boolean.TRUE.equals(invoke);
                if (booleanValue) {
                    // The FLAC extractor's constructor takes one int flags argument.
                    return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(StreamExtractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                int midiFlags = ExtractorRegistry.DEFAULT_FLAGS;
                // Throws ClassNotFoundException when the MIDI extension is not on the classpath.
                Class<?> loadClass2 = Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor");
                return loadClass2.asSubclass(StreamExtractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.classId) {
            case 0: {
                EventListener listener = (EventListener) obj;
                return;
            }
            case 1: {
                EventListener listener = (EventListener) obj;
                return;
            }
            default: {
                EventListener listener = (EventListener) obj;
                return;
            }
        }
    }

    /**
     * Only classId is kept; the other arguments are not stored.
     */
    public MultiTypeHelper(EventInfo eventInfo, LoadInfo loadInfo, LoadRequest loadRequest, int classId) {
        this.classId = classId;
    }

    @Override
    public BundleValue parseBundle(Bundle bundle) {
        switch (this.classId) {
            // classId 28 uses the secondary parser; every other id uses the primary.
            case 28:
                return SecondaryBundleParser.parse(bundle);
            default:
                return PrimaryBundleParser.parse(bundle);
        }
    }

    @Override
    public void accept(Object obj) {
        // 5 maps to loaded, 6 to removed, any other id to restored. obj must be a SessionHandler
        // or a ClassCastException follows.
        switch (this.classId) {
            case 5:
                ((SessionHandler) obj).notifyLoaded();
                return;
            case 6:
                ((SessionHandler) obj).notifyRemoved();
                return;
            default:
                ((SessionHandler) obj).notifyRestored();
                return;
        }
    }

    @Override
    public void onComplete(LoadController loadController) {
        ((WorkCompleter) loadController).notifyCancelled();
    }

    @Override
    public StreamExtractor[] createExtractorsForUri(Uri uri, Map map) {
        // The Uri and header map are ignored; the result is the same as createExtractors().
        return createExtractors();
    }

    @Override
    public void onEvents(Object obj, EventFlags flags) {
        EventListener listener = (EventListener) obj;
    }

    @Override
    public void release() {
    }
}
