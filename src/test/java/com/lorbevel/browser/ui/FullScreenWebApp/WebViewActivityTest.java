package com.lorbevel.browser.ui.FullScreenWebApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebViewClient;

import com.bharat.browser.R;
import com.lorbevel.browser.interfaces.BrowserViewEnum;
import com.lorbevel.browser.ui.BrowserMainActivity;

import org.adblockplus.libadblockplus.android.webview.AdblockWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import app.browser.data.BookmarkManager;
import app.browser.data2.DataTestSupport;
import app.browser.tab.BrowserWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://news.example/offer";

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
    }

    // The main screen opening a push (as its notification's tap hands it on) starts the screen
    // that the push's action asks for.
    private static Intent openPush(String action) {
        Context app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, BrowserMainActivity.class).putExtra("push_Id", 7)
                .putExtra("click_to_action", action).putExtra("launchURL", PAGE)
                .putExtra("title", "Offer").putExtra("webStatus", true);
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class, tap).setup().get();
        return shadowOf(browser).getNextStartedActivity();
    }

    // The in-app page loads the URL; its toolbar bookmarks and copies it, and goes home.
    @Test
    public void pageOpensAndItsToolbarBookmarksAndCopiesIt() throws Exception {
        Intent intent = openPush("browser");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(PAGE, shadowOf(screen.webView).getLastLoadedUrl());
        shadowOf(screen.webView).getWebViewClient().onPageStarted(screen.webView, PAGE, null);

        DataTestSupport.await(() -> BookmarkManager.getInstance(screen).getAllBookmarks() != null); // loaded
        shadowOf(screen).clickMenuItem(R.id.action_bookmark);
        assertTrue(BookmarkManager.getInstance(screen).isBookmarked(PAGE));
        shadowOf(screen).clickMenuItem(R.id.action_copyurl);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Home closes the page; the interstitial it asks for gets no fill.
        shadowOf(screen).clickMenuItem(R.id.action_home);
        assertTrue(screen.isFinishing());
    }

    // A page's file chooser hands the camera a content URI for the photo, as another app may not
    // be handed a file URI.
    @Test
    public void fileChooserGivesTheCameraAContentUri() throws Exception {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, openPush("browser")).setup().get();
        ComponentName camera = new ComponentName("camera.app", "camera.app.Camera");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Pictures on external storage, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        download.DownloadTestSupport.forgetFileProviderFolders();

        screen.onFileChooser(value -> { });

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent photo = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    // A web-app push opens a free full-screen web-app screen on the URL; a page error reported
    // there takes the full-screen branch.
    @Test
    public void webAppOpensInAFreeFullScreenSlot() throws Exception {
        Intent intent = openPush("app");
        Activity manager = Robolectric.buildActivity(WebAppManager.class, intent).setup().get();
        Intent slot = shadowOf(manager).getNextStartedActivity();
        assertTrue(manager.isFinishing());
        assertEquals(WebAppActivity0.class.getName(), slot.getComponent().getClassName());

        FullScreenWebViewActivity screen = Robolectric.buildActivity(WebAppActivity0.class, slot).setup().get();
        assertEquals(PAGE, shadowOf(screen.webView).getLastLoadedUrl());
        shadowOf(screen.webView).getWebViewClient().onReceivedError(screen.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        // The slot's own client (behind the ad-block view's) took the full-screen kind.
        Object client = field(AdblockWebView.class, "extWebViewClient").get(screen.webView);
        assertEquals(BrowserViewEnum.FULLSCREEN_WEB_VIEW, field(BrowserWebViewClient.class, "viewType").get(client));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
