package app.browser.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsLiveInThePrivateSettingsFileWithTheirDefaults() {
        SettingsStore store = SettingsStore.getInstance(app);
        List<String> events = new ArrayList<>();
        store.addListener((key, value) -> events.add(key + "=" + value));

        assertFalse(store.isBlockImages());
        assertEquals("http://localhost:8085/", store.getServerUrl());
        store.setBlockImages(true);
        store.setTextSize(150);

        SharedPreferences file = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertTrue(file.getBoolean("blockimages", false));
        assertEquals(150, file.getInt("textsize", 0));
        assertEquals("[blockimages=true]", events.toString());
    }
}
