/*
 * Exercises speed-dial tiles on the home page of BrowserMainActivity, and the input checks of
 * SpeedDialActivity. grid lays out the nested recycler views so that their tiles exist as child
 * views. tile finds a tile by its title. submitSpeedDial fills in the SpeedDialActivity the main
 * screen started, submits it, and pauses and resumes the main screen, after which the grid shows
 * the change. pickFromTileMenu long-presses a tile and clicks a popup entry. The singletons are
 * cleared before each test, so the quick-access table starts empty.
 */
package app.speeddial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.QuickAccess.Super.SpeedDialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialAdapterTest {
    /**
     * Kept in a field so the helper methods can reach the running activity.
     */
    private ActivityController<BrowserMainActivity> controller;

    @Before
    public void freshData() throws Exception {
        DataTestSupport.resetSingletons();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home page's speed-dial grid, laid out. */
    private RecyclerView grid() {
        // Idling first applies posted adapter updates before the layout below.
        idle();
        // The outer list is laid out first so that its inner super_recyclerView gets a size.
        // Laying that inner list out then creates the tile views. A RecyclerView creates children
        // only during layout.
        RecyclerView grid = layOut(layOut(controller.get().findViewById(R.id.recyclerView)).findViewById(R.id.super_recyclerView));
        return grid;
    }

    /**
     * The view is given a fixed 480×800 area.
     */
    private static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** The grid's tile with this title, or null. */
    private View tile(String title) {
        RecyclerView grid = grid();
        // Only tiles laid out inside the 800-pixel height exist as children, so a tile below it is
        // reported as null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView shown = grid.getChildAt(i).findViewById(R.id.app_title);
            // contentEquals compares against any CharSequence, for example a styled text, rather
            // than requiring a String.
            if (shown != null && title.contentEquals(shown.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Fills in and submits the speed-dial screen that BMA started, then comes back to BMA. */
    private void submitSpeedDial(String title, String url) {
        // getNextStartedActivity consumes the recorded intent, so each call takes the next start
        // in order.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SpeedDialActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent itself, so any extras, such as the entry to
        // edit, reach it.
        SpeedDialActivity screen = Robolectric.buildActivity(SpeedDialActivity.class, started).setup().get();
        ((TextView) screen.findViewById(R.id.speed_dial_input_name)).setText(title);
        ((TextView) screen.findViewById(R.id.speed_dial_input_url)).setText(url);
        screen.findViewById(R.id.submit_button).performClick();
        // A finishing screen shows that the input was accepted.
        assertTrue(screen.isFinishing());
        controller.pause().resume();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Searches depth-first and returns the first ListView, or null if the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses a tile and picks an entry of its popup menu. */
    private void pickFromTileMenu(View tile, String entry) {
        tile.performLongClick();
        // The popup's content is a view tree with the menu's ListView somewhere inside.
        ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem. Every entry whose title matches is clicked.
            if (entry.contentEquals(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
        idle();
    }

    // On the home page the "Add" tile opens the speed-dial screen, whose entry then shows in the
    // grid; its menu edits it (the screen comes prefilled); a tap opens its URL in the tab; its
    // menu deletes it.
    @Test
    public void speedDialEntryIsAddedEditedOpenedAndDeleted() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), BrowserMainActivity.class);
        controller = Robolectric.buildActivity(BrowserMainActivity.class, fromSplash).setup();
        // The Add tile is found through its string resource, not a fixed text.
        tile(controller.get().getString(R.string.add)).performClick();
        submitSpeedDial("Example news", "news.example");
        assertEquals(controller.get().getString(R.string.speed_dial_added), ShadowToast.getTextOfLatestToast());

        pickFromTileMenu(tile("Example news"), controller.get().getString(R.string.menu_edit));
        submitSpeedDial("Morning news", "morning.news.example");
        assertEquals(controller.get().getString(R.string.speed_dial_updated), ShadowToast.getTextOfLatestToast());
        // Editing replaces the entry: the old title is no longer in the grid.
        assertNull(tile("Example news"));

        tile("Morning news").performClick();
        idle();
        assertEquals("http://morning.news.example",
                shadowOf(controller.get().getCurrentTabManager().getCurrentTab().getWebView()).getLastLoadedUrl());

        // Returns to the home page, whose grid the tap left, before the delete.
        controller.get().findViewById(R.id.bottom_navigation_action_home).performClick();
        pickFromTileMenu(tile("Morning news"), controller.get().getString(R.string.menu_delete_item));
        assertNull(tile("Morning news"));
    }

    // The speed-dial screen keeps itself open and stores nothing while the title is empty or the
    // URL is not a web address.
    @Test
    public void speedDialScreenRefusesAnEmptyTitleOrAnInvalidUrl() {
        // Opened without extras, so the screen acts as a new entry.
        SpeedDialActivity screen = Robolectric.buildActivity(SpeedDialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedDialActivity.class)).setup().get();
        TextView title = screen.findViewById(R.id.speed_dial_input_name);
        TextView url = screen.findViewById(R.id.speed_dial_input_url);
        url.setText("news.example");
        screen.findViewById(R.id.submit_button).performClick();
        // The empty title is reported first, while the URL is still valid.
        assertEquals(screen.getString(R.string.please_enter_valid_title), title.getError().toString());

        title.setText("News");
        url.setText("not a web address");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals(screen.getString(R.string.url_has_invalid_characters), url.getError().toString());
        // Neither refusal finishes the screen, and the quick-access table stays empty.
        assertTrue(!screen.isFinishing() && DatabaseHelper.getInstance(screen).getAllQuickAccess().isEmpty());
    }
}
