package com.lorbevel.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.QuickWebsiteBean;
import com.onesignal.OneSignal;
import com.onesignal.notifications.internal.Notification;
import com.onesignal.notifications.internal.NotificationsManager;
import com.onesignal.user.internal.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the data singletons so quick websites saved by earlier tests do not come before
        // the one this test adds.
        DataTestSupport.resetSingletons();
    }

    // OneSignal is a process-wide object: later tests start without it.
    @After
    public void tearDown() throws Exception {
        // OneSignal keeps its context in a private field of its singleton instance; setting it to
        // null through reflection undoes initWithContext for the next test.
        Field context = OneSignal.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(OneSignal.INSTANCE, null);
    }

    // A OneSignal push that opens the news reader: the main screen's click handler starts it, and
    // it loads the first news site of the chosen country (none chosen: the global ones) and tags
    // the user as a news reader.
    @Test
    public void newsPushOpensTheReaderOnTheFirstNewsSite() {
        Context app = RuntimeEnvironment.getApplication();
        // The SDK is initialised before getNotifications and getUser are called below; the casts
        // further down reach its internal manager classes.
        OneSignal.initWithContext(app, "test-app");
        QuickWebsiteBean site = new QuickWebsiteBean();
        site.setUrl("news.example/today");
        site.setTitle("Today");
        site.setCountry("Global");
        // The site is stored before the main activity is built, so it is in the database when the
        // push is opened.
        DatabaseHelper.getInstance(app).saveQuickWebsite(site);
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class,
                new Intent(app, BrowserMainActivity.class)).setup().get();

        ((NotificationsManager) OneSignal.getNotifications())
                .notificationOpened(new Notification("Top stories", "", "super-browser://news"));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // reader from that intent itself.
        Intent news = shadowOf(browser).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());

        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
        WebView page = (WebView) ((ViewGroup) reader.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("https://news.example/today", shadowOf(page).getLastLoadedUrl());
        // The cast to UserManager exposes the tag map, where the reader must have set news_click
        // to "t".
        assertEquals("t", ((UserManager) OneSignal.getUser()).getTags().get("news_click"));
    }
}
