package com.lorbevel.browser.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorbevel.browser.ui.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserApplicationTest {
    // The manifest's application sets itself up on start: its instance and component, a crash
    // handler that chains to the one before; the ad SDK's stand-in fills no app-open ad.
    @Test
    public void applicationStartsWithItsComponentAndChainedCrashHandler() {
        BrowserApplication app = (BrowserApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BrowserApplication.getInstance());
        assertNotNull(BrowserApplication.getComponent());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ChainedExceptionHandler);

        app.loadAppOpenAd(Robolectric.buildActivity(SplashScreenActivity.class).get());
        assertFalse(app.isAppOpenAdAvailable());
    }
}
