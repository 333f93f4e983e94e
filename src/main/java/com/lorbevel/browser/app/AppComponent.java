/*
 * Holds an AppModule and hands its objects to the application, activities, tabs and launch screen.
 * Callers set the module first, either through a constructor or module(), and then call build().
 * build() returns a new component sharing the same module. Each inject method then reads that
 * shared module. Most of them fail fast with a NullPointerException if it is still unset.
 */
package com.lorbevel.browser.app;

import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.TabManager.SecretTabBinder;
import com.lorbevel.browser.ui.TabManager.SecretTabFragment;

import core.AppModule;
import app.browser.data2.LaunchActivity;
import data.LaunchActivityInjector;
import app.menu.ContextMenuHelper;
import app.browser.tab.BrowserTab;
import app.browser.tab.DialogHelper;
import tabs.TabController;

import java.util.Objects;

/**
 * Holds the {@link AppModule} and injects the application's dependencies.
 */
public final class AppComponent {
    private AppModule module;

    public AppComponent(AppModule module) {
        this.module = module;
    }

    /**
     * build() throws IllegalStateException when no module has been set, so module() must come
     * first.
     */
    public AppComponent build() {
        AppModule module = this.module;
        if (module == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        return new AppComponent(module);
    }

    public void injectTarget(TabController tabController) {
        Objects.requireNonNull(module);
    }

    public void injectApplication(BrowserApplication application) {
        // Stores the module itself in the application's AppDependency field, so AppModule must be
        // an AppDependency.
        application.component = Objects.requireNonNull(module);
    }

    public void injectMainActivity(BrowserMainActivity activity) {
        AppModule module = this.module;
        Objects.requireNonNull(module);
        new ContextMenuHelper();
        Objects.requireNonNull(module);
    }

    public void injectHelper(ContextMenuHelper helper) {
        Objects.requireNonNull(module);
    }

    public void injectProvider(LaunchActivity launchActivity) {
        AppModule module = this.module;
        Objects.requireNonNull(module);
        BrowserApplication application = module.provideApplication();
        // A null application is rejected here before LaunchActivityInjector receives it.
        if (application == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        LaunchActivityInjector.injectApplication(launchActivity, application);
    }

    public void injectView(BrowserTab browserTab) {
        AppModule module = this.module;
        Objects.requireNonNull(module);
        // Each tab gets its own ContextMenuHelper, which DialogHelper attaches to the tab.
        ContextMenuHelper helper = new ContextMenuHelper();
        Objects.requireNonNull(module);
        DialogHelper.INSTANCE.attachListener(browserTab, helper);
    }

    public AppComponent() {}

    public void module(AppModule module) {
        this.module = module;
    }

    public void injectSecretTab(SecretTabFragment secretTabFragment) {
        // Unlike the other inject methods, the module is not null-checked first, so an unset
        // module throws a NullPointerException at this call.
        SecretTabBinder.bindFragment(secretTabFragment, module.provideEventDispatcher());
    }
}
