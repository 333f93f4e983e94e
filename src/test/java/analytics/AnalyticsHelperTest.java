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
// A plain application: these jobs need none of the app's start-up.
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
