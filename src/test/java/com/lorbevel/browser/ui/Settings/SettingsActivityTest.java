/*
 * Tests the settings screen by clicking its rows and the dialogs they open. Each choice is then
 * checked in SettingsStore and, where it applies, on a newly built BrowserWebView whose
 * applySettings reads the store. open builds a fresh SettingsActivity on each call, which lets the
 * test check that stored choices show again on a reopened screen. A second test unlocks the hidden
 * debug row with five taps and picks a user agent there.
 */
package com.lorbevel.browser.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bharat.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    // The screen BrowserMainActivity.openSettingsForResult starts (request 34).
    private static SettingsActivity open() {
        // Built from a class-name intent like the one the main screen sends; no result is read
        // back here.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.lorbevel.browser.ui.Settings.SettingsActivity");
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    // Text size, search engine and full screen are saved and read where the browser uses them;
    // the search engine dialog's OK keeps the stored engine when nothing else is picked.
    @Test
    public void choicesAreSavedAndReadWhereTheBrowserUsesThem() {
        SettingsActivity settings = open();
        SettingsStore store = SettingsStore.getInstance(settings);

        settings.findViewById(R.id.textSizeContainer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.text_size_seekbar)).setProgress(70);
        // Progress 70 is saved when the dialog's OK is clicked; a page set up afterwards must
        // report text zoom 120, so the stored value is not used as the zoom unchanged.
        dialog.findViewById(R.id.seekok).performClick();
        // The page is built after the choice, so applySettings reads the newly stored values.
        BrowserWebView page = new BrowserWebView(settings, 0);
        page.applySettings(settings, 0);
        assertEquals(120, page.getSettings().getTextZoom());

        settings.findViewById(R.id.searchEngineContainer).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.search_engine_radio_group)).check(R.id.duck_duck_go);
        // Choosing DuckDuckGo and confirming stores engine 4 and shows the engine's name in the
        // row's summary.
        dialog.findViewById(R.id.enter_mi).performClick();
        assertEquals(4, store.getSearch());
        assertEquals("DuckDuckGo", ((TextView) settings.findViewById(R.id.textViewSearchDefault)).getText().toString());
        // Opened again, the stored engine shows checked: OK untouched keeps it.
        open().findViewById(R.id.searchEngineContainer).performClick();
        // This dialog comes from a second SettingsActivity; OK with the radio group untouched must
        // keep 4, so the stored engine was preselected.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_mi).performClick();
        assertEquals(4, store.getSearch());

        // Full screen is switched off first, so the click must switch it on; a reopened screen
        // must draw the toggle from the on icon.
        store.setFullscreen(false);
        settings.findViewById(R.id.fullScreenImage).performClick();
        assertTrue(store.isFullscreenEnabled());
        ImageView toggle = open().findViewById(R.id.fullScreenImage);
        assertEquals(R.drawable.icons_toggle_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    // Five taps on the About page's app row show the debug row; its user agent choice is applied
    // to the web pages.
    @Test
    public void fiveTapsOnAboutOpenTheDebugSettings() {
        SettingsActivity settings = open();
        // The debug row starts hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.debugContainer).getVisibility());
        settings.findViewById(R.id.aboutContainer).performClick();
        // Runs the main-looper work that opening the About page posts, so the app version row
        // exists before it is tapped.
        ShadowLooper.idleMainLooper();
        // Five taps on the version row; the row is looked up again by id each time.
        for (int tap = 0; tap < 5; tap++) {
            settings.findViewById(R.id.about_app_version).performClick();
        }
        ShadowLooper.idleMainLooper();
        View debugRow = settings.findViewById(R.id.debugContainer);
        assertEquals(View.VISIBLE, debugRow.getVisibility());

        // The debug row opens the debug page, whose user agent row opens a list dialog.
        debugRow.performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.userAgentContainer).performClick();
        AlertDialog agents = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = agents.getListView();
        // performItemClick needs a row view, so one is made from the adapter for position 1, the
        // second entry.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        agents.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Picking position 1 and confirming stores agent choice 2, and a page set up afterwards
        // must send a user agent that contains Windows NT.
        assertEquals(2, SettingsStore.getInstance(settings).getAgentChoose());
        BrowserWebView page = new BrowserWebView(settings, 0);
        page.applySettings(settings, 0);
        assertTrue(page.getSettings().getUserAgentString().contains("Windows NT"));
    }
}
