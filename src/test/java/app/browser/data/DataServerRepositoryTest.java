/*
 * Sends two empty DataServerBean records through DataServerRepository.upload to a local HTTP
 * server set as the data-server count URL. It checks for one POST to the root path whose JSON body
 * is a two-element array.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.browser.data2.DataTestSupport;
import app.browser.data2.SettingsStore;
import com.lorbevel.browser.beans.DataServerBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataServerRepositoryTest {
    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
    }

    @Test
    public void uploadPostsTheRecordsToTheDataServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start(0);
        try {
            SettingsStore.getInstance(app).setDataServerCountUpdateUrl(server.url());
            DataServerRepository.getInstance(app).upload(List.of(new DataServerBean(), new DataServerBean()));
            // The request may arrive after upload returns, so the test polls until the server has
            // recorded one.
            DataTestSupport.await(() -> !server.received().isEmpty());
            StandInServer.Request request = server.received().get(0);
            assertEquals("POST /", request.method + " " + request.path);
            assertEquals(2, com.google.gson.JsonParser.parseString(request.bodyText()).getAsJsonArray().size());
        } finally {
            // Stopping the server in finally frees it even when an assertion fails.
            server.stop();
        }
    }
}
