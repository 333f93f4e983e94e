/*
 * Checks that SourceSeeder fills the database with countries and quick websites, and that
 * refreshing its cache stores the country found in the address-lookup reply. Each test first
 * clears the data-layer singletons, so DatabaseHelper and SettingsStore are built anew for this
 * test's application. Seeding and refreshing finish asynchronously, so both tests poll with
 * DataTestSupport.await, which also runs the main looper.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.browser.data2.DataTestSupport;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;
import com.lorbevel.browser.beans.QuickWebsiteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SourceSeederTest {
    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
    }

    @Test
    public void seedsNewsCountriesAndSitesByCountryName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SourceSeeder.seedCountries(app);
        SourceSeeder.seedQuickWebsites(app);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Polls for both counts together: 5 countries and 37 quick websites. A partial seed keeps
        // the loop waiting until the 10 s limit.
        DataTestSupport.await(() -> db.getAllCountries().size() == 5 && db.getAllQuickWebsites().size() == 37);
        int india = 0;
        for (Object site : db.getAllQuickWebsites()) {
            // Sites are matched by the country's name string, so 10 of the 37 seeded sites must
            // carry exactly "India".
            india += "India".equals(((QuickWebsiteBean) site).getCountry()) ? 1 : 0;
        }
        assertEquals(10, india);
    }

    @Test
    public void refreshStoresTheCountryOfThisAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start(0);
        try {
            SettingsStore settings = SettingsStore.getInstance(app);
            // Points the lookup URL at the local server, so refreshCache reads its reply instead
            // of a network service.
            settings.setIpConfigUrl(server.url());
            SourceSeeder.getInstance(app).refreshCache();
            // Waits for any country at all and checks the exact value afterwards, so a timeout and
            // a wrong country fail in different ways.
            DataTestSupport.await(() -> !settings.getRemoteConfigCountry().isEmpty());
            assertEquals("India", settings.getRemoteConfigCountry());
        } finally {
            // Stopping in finally releases the server even when an assertion or the wait fails.
            server.stop();
        }
    }
}
