package analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The app's own application (BrowserApplication) runs, but no screen: the test initializes
// analytics as the main screen does.
public class AnalyticsHelperTest {

    // An event logged from any thread reaches analytics on the main thread, named by the item.
    @Test
    public void asyncEventIsLoggedUnderItsItemIdWithItsContentType() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsHelper.initialize(context);

        AnalyticsHelper.logEventAsync("ad_blocks", "Enabled");
        shadowOf(Looper.getMainLooper()).idle();

        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(context).getLoggedEvents();
        FirebaseAnalytics.Event last = events.get(events.size() - 1);
        assertEquals("ad_blocks", last.name);
        assertEquals("ad_blocks", last.params.getString("item_id"));
        assertEquals("Enabled", last.params.getString("content_type"));
    }
}
