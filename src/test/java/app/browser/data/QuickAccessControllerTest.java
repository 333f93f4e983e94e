/*
 * Tests QuickAccessController against one local HTTP server that serves as both the affinity URL
 * and the main backend URL. The first test loads affinity tiles, then checks what lands in the
 * database and the impression reports. The second sends a UTM update and an app validation, then
 * checks each request's path and body.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;
import com.lorbevel.browser.beans.AffinityQuickAccessBean;
import com.lorbevel.browser.beans.ValidateAppBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuickAccessControllerTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0);
        SettingsStore.getInstance(app).setAffinityUrl(server.url());
        SettingsStore.getInstance(app).setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void affinityTilesAreStoredByRankWithOneImpressionEach() throws Exception {
        QuickAccessController.getInstance(app).loadAffinityItems(app, null);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Loading is asynchronous, so the test polls until the database holds four affinity tiles
        // and five quick-access rows before reading them.
        DataTestSupport.await(() -> db.getAllAffinityQuickAccess().size() == 4 && db.getAllQuickAccess().size() == 5);

        List<String> brands = new ArrayList<>();
        for (Object tile : db.getAllAffinityQuickAccess()) {
            brands.add(((AffinityQuickAccessBean) tile).getBrand());
        }
        assertEquals(List.of("Amazon", "Booking.com", "Flipkart", "Myntra"), brands);
        // One impression report per tile means four posts to /qlapi/impression; the test polls for
        // them because they may arrive later than the tiles are stored.
        DataTestSupport.await(() -> server.received().stream().filter(r -> r.path.equals("/qlapi/impression")).count() == 4);
    }

    @Test
    public void utmAndValidationReportsReachTheBackend() throws Exception {
        QuickAccessController.getInstance(app);
        // Responses are ignored; the test checks only what the server received.
        Callback ignored = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        };
        QuickAccessController.requestQuickAccessUpdate(ignored, 42, "term", "medium", "campaign", "content", "source");
        QuickAccessController.validateApp(ignored, new ValidateAppBean.Request("token", 0));
        DataTestSupport.await(() -> server.received().size() == 2);
        // Requests are matched by path because their arrival order is not fixed. Any request other
        // than the UTM update is checked as the validation POST.
        for (StandInServer.Request request : server.received()) {
            if (request.path.equals("/bba/ver/updateUtm")) {
                // The UTM update is compared as form fields in the order form() gives them, while
                // validateApp must send a JSON body with gcmId and appId.
                assertEquals("{appId=42, utm_term=term, utm_medium=medium, utm_campaign=campaign, utm_content=content, utm_source=source}",
                        request.form().toString());
            } else {
                assertEquals("POST /bba/ver/validateApp {\"gcmId\":\"token\",\"appId\":0}", request.method + " " + request.path + " " + request.bodyText());
            }
        }
    }
}
