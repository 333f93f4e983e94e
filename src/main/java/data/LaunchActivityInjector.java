package data;

import com.lorbevel.browser.app.BrowserApplication;

import app.browser.data2.LaunchActivity;

/**
 * Hands the application to a tab store; the store writes and deletes its saved tabs through it.
 */
public final class LaunchActivityInjector {
    private LaunchActivityInjector() {
    }

    public static void injectApplication(LaunchActivity launchActivity, BrowserApplication application) {
        launchActivity.application = application;
    }
}
