package com.velsalin.fireworklibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velsalin.fireworklibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FireworkWebClientActivityTest {
    @Test
    public void showsTheActionPageUntilClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FireworkWebClientActivity.class)
                .putExtra("action_url", "http://localhost:8085/v/clip_1");
        ActivityController<FireworkWebClientActivity> page = Robolectric.buildActivity(FireworkWebClientActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.webview);
        assertEquals("http://localhost:8085/v/clip_1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.get().findViewById(R.id.back).performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void closesWithoutAnActionUrl() {
        ActivityController<FireworkWebClientActivity> page = Robolectric.buildActivity(FireworkWebClientActivity.class).setup();
        assertTrue(page.get().isFinishing());
    }
}
