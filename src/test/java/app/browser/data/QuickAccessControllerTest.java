package app.browser.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;
import com.lorbevel.browser.beans.AffinityQuickAccessBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickAccessControllerTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0);
        SettingsStore.getInstance(app).setAffinityUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void affinityTilesAreStoredByRankWithOneImpressionEach() throws Exception {
        QuickAccessController.getInstance(app).loadAffinityItems(app, null);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        DataTestSupport.await(() -> db.getAllAffinityQuickAccess().size() == 4 && db.getAllQuickAccess().size() == 5);

        List<String> brands = new ArrayList<>();
        for (Object tile : db.getAllAffinityQuickAccess()) {
            brands.add(((AffinityQuickAccessBean) tile).getBrand());
        }
        assertEquals(List.of("Amazon", "Booking.com", "Flipkart", "Myntra"), brands);
        DataTestSupport.await(() -> server.received().stream().filter(r -> r.path.equals("/qlapi/impression")).count() == 4);
    }
}
