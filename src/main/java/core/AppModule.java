package core;

import com.lorbevel.browser.app.BrowserApplication;

import common.AppDependency;
import events.EventDispatcher;

/**
 * Provides what AppComponent injects: the application and the event dispatcher of the tab lists.
 */
public final class AppModule implements AppDependency {
    private final BrowserApplication application;
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public AppModule(BrowserApplication application) {
        this.application = application;
    }

    public final BrowserApplication provideApplication() {
        return application;
    }

    public final EventDispatcher provideEventDispatcher() {
        return eventDispatcher;
    }
}
