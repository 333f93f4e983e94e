/*
 * Checks that a skin picked in home settings is saved and changes the main screen. The main
 * activity is built first and its home options must start visible. The home settings activity is
 * built on its own and switched to its second pager page, and its skin list is laid out so it has
 * rows. The first skin and the set button are clicked, and the test checks the stored skin mode
 * and the OK result. That result is then passed by hand to the main activity's onActivityResult,
 * after which the home options must be gone.
 */
package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsSkinTest {

    @Before
    public void setUp() throws Exception {
        // Clears the data singletons so a skin mode saved by an earlier test does not carry over;
        // the first visibility check relies on this.
        DataTestSupport.resetSingletons();
    }

    // A skin picked on the home settings' Themes page is saved and handed back (request 38); the
    // main screen then hides its home options for the skin.
    @Test
    public void pickedSkinIsSavedAndTheMainScreenShowsIt() {
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class)).setup().get();
        View homeOptions = browser.findViewById(R.id.default_coordinator_layout);
        assertEquals(View.VISIBLE, homeOptions.getVisibility());

        HomeSettingsActivity homeSettings = Robolectric.buildActivity(HomeSettingsActivity.class,
                new Intent(browser, HomeSettingsActivity.class)).setup().get();
        ((ViewPager) homeSettings.findViewById(R.id.home_settings_viewPager)).setCurrentItem(1);
        // Runs the tasks that the page switch posts, so the Themes page's views, including the
        // skin list, exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView skins = homeSettings.findViewById(R.id.skin_RecyclerView);
        // A RecyclerView attaches child rows only after measure and layout; a fixed 1000 by 4000
        // area gives the first skin row a place, so getChildAt(0) returns a view.
        skins.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        skins.layout(0, 0, 1000, 4000);
        skins.getChildAt(0).performClick();
        homeSettings.findViewById(R.id.skin_set_Button).performClick();
        // The test accepts any non-zero stored mode as proof the pick was saved; it does not pin
        // which value the first row maps to.
        assertNotEquals(0, SettingsStore.getInstance(browser).getSkinMode());
        assertEquals(Activity.RESULT_OK, shadowOf(homeSettings).getResultCode());

        // The two activities were built independently, so no result travels between them; the
        // result intent is handed straight to onActivityResult with the same request code and
        // RESULT_OK.
        browser.onActivityResult(38, Activity.RESULT_OK, shadowOf(homeSettings).getResultIntent());
        assertEquals(View.GONE, homeOptions.getVisibility());
    }
}
