/*
 * Checks the ad-block statistics screen against a running ad-block engine. Totals are seeded in
 * SettingsStore, the screen is built and its texts are read, and then its clear button and its
 * blocking switch are tapped. The engine is set up by hand before the screen is built and released
 * after every test through AdblockHelper, which keeps it from one test to the next.
 */
package com.lorbevel.browser.ui.adBlockController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bharat.browser.R;

import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

import app.browser.data2.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AdBlockerClearAcTest {

    @After
    public void deinitAdBlock() {
        // Releasing the engine lets the next test set it up again.
        AdblockHelper.get().deinit();
    }

    // The totals are shown; "Clear" counts them down to zero and the switch turns blocking off.
    @Test
    public void statsAreShownClearedAndBlockingSwitchedOff() {
        Context app = RuntimeEnvironment.getApplication();
        SettingsStore settings = SettingsStore.getInstance(app);
        // As BrowserMainActivity starts the engine.
        settings.setInitializeAdBlock(true);
        if (AdblockHelper.get().isInit()) {
            AdblockHelper.get().deinit(); // a main screen of an earlier test set it up
        }
        AdblockHelper.get().init(app, app.getDir("adblock", 0).getAbsolutePath(), true, "ADBLOCK");
        // The provider is retained before the screen is built, and the switch below is checked
        // through this provider's engine.
        AdblockHelper.get().getProvider().retain(true);
        settings.setAllTimeAdBlockCount(25);
        settings.setDataSaved(4);
        // The screen shows these values as 25, 4KB and 31s.
        settings.setEstTimeSaved(31);

        // The screen BrowserMainActivity.openClearAdBlock starts.
        Intent intent = new Intent().setClassName(app, "com.lorbevel.browser.ui.adBlockController.AdBlockerClearAc");
        AdBlockerClearAc screen = Robolectric.buildActivity(AdBlockerClearAc.class, intent).setup().get();
        assertEquals("25", text(screen, R.id.adTitleCont));
        assertEquals("4KB", text(screen, R.id.tvData));
        assertEquals("31s", text(screen, R.id.tvTime));

        screen.findViewById(R.id.tvRightOne).performClick();
        // The totals count down over time, so the looper clock moves 2 s before the zeros are
        // checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0", text(screen, R.id.adTitleCont));
        assertEquals("0KB", text(screen, R.id.tvData));
        // Clearing resets the stored totals, not only the texts on screen.
        assertEquals(0, settings.getAllTimeAdBlockCount());
        assertEquals(0, settings.getEstTimeSaved());

        // The switch turns off both the engine and the stored setting.
        screen.findViewById(R.id.ivDomainAction).performClick();
        assertFalse(AdblockHelper.get().getProvider().getEngine().isEnabled());
        assertFalse(settings.isAdBlockEnabled());
    }

    private static String text(AdBlockerClearAc screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
