/*
 * Checks AdBlockSettingsActivity against the AdblockHelper singleton. setUp deinitializes the
 * helper if it is already initialized, then initializes it with the app's adblock directory. The
 * test opens the screen and confirms that the engine blocks a known ad script and is enabled. It
 * then flips the switch and checks that the engine is disabled and that the setting is saved.
 * Finally it destroys the activity and expects the provider's engine to be gone. tearDown
 * deinitializes again for the tests that follow.
 */
package com.lorbevel.browser.adblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdBlockSettingsActivityTest {

    // A main screen of an earlier test may have set ad blocking up already: start from none.
    @Before
    public void initAdBlock() {
        Context context = RuntimeEnvironment.getApplication();
        // The helper is deinitialized only when initialized, so that a setup left by an earlier
        // test is replaced by this one.
        if (AdblockHelper.get().isInit()) {
            AdblockHelper.get().deinit();
        }
        AdblockHelper.get().init(context, context.getDir("adblock", 0).getAbsolutePath(), true, "ADBLOCK");
    }

    @After
    public void deinitAdBlock() {
        AdblockHelper.get().deinit();
    }

    // The screen retains the engine, and turning its switch off stops blocking and is saved.
    @Test
    public void switchingAdBlockingOffDisablesTheEngineAndIsSaved() {
        ActivityController<AdBlockSettingsActivity> controller = Robolectric.buildActivity(AdBlockSettingsActivity.class);
        // The theme is set before setup because AppCompat widgets need an AppCompat theme when
        // they are inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AdBlockSettingsActivity activity = controller.setup().get();
        AdblockEngine engine = AdblockHelper.get().getProvider().getEngine();
        // A match on this ad script URL shows that the filter lists are loaded and in use.
        assertTrue(engine.matches("https://securepubads.g.doubleclick.net/tag/js/gpt.js"));
        assertTrue(engine.isEnabled());

        // Takes the first Switch in the content tree, found depth-first.
        Switch adBlocking = findSwitch(activity.findViewById(android.R.id.content));
        assertTrue(adBlocking.isChecked());
        adBlocking.performClick();

        assertFalse(engine.isEnabled());
        // load reads the stored settings back, so this checks the saved value rather than the
        // engine's state in memory.
        assertFalse(AdblockHelper.get().getStorage().load().isAdblockEnabled());
        controller.destroy();
        // Destroying the screen releases the engine, so the provider no longer holds one.
        assertTrue(AdblockHelper.get().getProvider().getEngine() == null);
    }

    /**
     * Searches depth-first and returns null when the tree contains no Switch.
     */
    private static Switch findSwitch(View view) {
        if (view instanceof Switch) {
            return (Switch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
