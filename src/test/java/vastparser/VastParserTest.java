/*
 * Checks VastParser on small inline VAST documents. A parsed ad is built into a VASTModel and
 * prepared. Its impressions, tracking URLs by event, media files and timed progress trackers are
 * then compared. A document with no ad, or with broken XML, builds to null.
 */
package vastparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE;
import com.velsalin.fireworklibrary.vast.model.VASTModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    /**
     * One ad with two start trackers, whose order the test expects kept, and two progress
     * trackers, one timed and one given as a percentage.
     */
    private static final String INLINE = "<VAST version=\"3.0\"><Ad><InLine><Impression>http://h/imp</Impression>"
            + "<Creatives><Creative><Linear><TrackingEvents>"
            + "<Tracking event=\"start\">http://h/start</Tracking><Tracking event=\"start\">http://h/start2</Tracking>"
            + "<Tracking event=\"midpoint\">http://h/mid</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:00:05.750\">http://h/p5</Tracking>"
            + "<Tracking event=\"progress\" offset=\"25%\">http://h/p25</Tracking>"
            + "</TrackingEvents><MediaFiles><MediaFile>http://h/ad.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void readsImpressionsTrackingAndProgressByWholeSeconds() throws Exception {
        VastParser parser = new VastParser();
        parser.parse(INLINE);
        VASTModel model = parser.build();
        // prepare runs before the getters, and the timed progress map is read after it.
        model.prepare();
        assertEquals(Collections.singletonList("http://h/imp"), model.getImpressions());
        assertEquals(Arrays.asList("http://h/start", "http://h/start2"), model.getTrackingUrls().get(TRACKING_EVENTS_TYPE.start));
        assertEquals(Collections.singletonList("http://h/mid"), model.getTrackingUrls().get(TRACKING_EVENTS_TYPE.midpoint));
        assertEquals(Collections.singletonList("http://h/ad.mp4"), model.getMediaFiles());
        // 5.75 s is reported at second 5; a percentage offset is no time and is left out
        assertEquals(Collections.singletonMap(5000L, "http://h/p5"), model.getHtOffsetDurations());
    }

    @Test
    public void givesNothingForADocumentWithoutAdOrThatDoesNotParse() throws Exception {
        VastParser empty = new VastParser();
        empty.parse("<VAST version=\"3.0\"/>");
        // A VAST root without an Ad builds no model.
        assertNull(empty.build());
        VastParser broken = new VastParser();
        // The elements are left unclosed; parse returns without throwing, since the assert after
        // it runs, and build gives null.
        broken.parse("<VAST><Ad>");
        assertNull(broken.build());
    }
}
