/*
 * Tests the clear-data screen using one history entry and one cookie for the same page. Clicking
 * clear with nothing checked must show the select-items toast. With only cookies checked and the
 * dialog confirmed, the cookie goes while history stays. Clear all must then empty history, remove
 * a file from the cache directory and show the all-cleared toast.
 */
package com.lorbevel.browser.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.CheckBox;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.browser.data.HistoryManager;

@RunWith(RobolectricTestRunner.class)
public class ClearDataActivityTest {
    /**
     * Used both as the history entry's URL and as the cookie's URL, so each clear can be checked
     * for this one page.
     */
    private static final String PAGE = "http://news.example/";

    // The checked items are cleared once the dialog is confirmed; "clear all" clears everything.
    @Test
    public void checkedItemsAndThenEverythingAreCleared() throws Exception {
        // The screen BrowserMainActivity.openClearData starts.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.lorbevel.browser.ui.Settings.ClearDataActivity");
        ClearDataActivity screen = Robolectric.buildActivity(ClearDataActivity.class, intent).setup().get();
        HistoryManager history = HistoryManager.getInstance(screen);
        // The history manager is fetched with the built screen as context, and one entry is added,
        // so the count below starts at 1.
        history.addHistoryEntry(null, PAGE, "News");
        CookieManager.getInstance().setCookie(PAGE, "session=1");

        // No checkbox is checked yet, so the clear button must answer with the select-items toast.
        screen.findViewById(R.id.clear_button).performClick();
        assertEquals(screen.getString(R.string.select_items_to_clear), ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.browser_cookies_checkbox)).setChecked(true);
        screen.findViewById(R.id.clear_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The clearing runs on the app's executor; a task queued behind it runs once it is done.
        BrowserApplication.getExecutor().submit(() -> { }).get();
        // Cookies were the only box checked, so the cookie is gone, the single history entry stays
        // and the checkbox has been reset.
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        assertEquals(1, history.getAllHistory().size());
        assertFalse(((CheckBox) screen.findViewById(R.id.browser_cookies_checkbox)).isChecked());

        // A file created in the cache directory gives clear all something there to remove.
        File cached = new File(screen.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        screen.findViewById(R.id.clear_all_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // These checks follow the confirm click with no executor wait, so clear all's effects must
        // already be in place when the click returns.
        assertTrue(history.getAllHistory().isEmpty());
        assertFalse(cached.exists());
        assertEquals(screen.getString(R.string.all_data_cleared), ShadowToast.getTextOfLatestToast());
    }
}
