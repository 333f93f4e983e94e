/*
 * Parses VAST XML with the platform DOM parser and adds each Ad's impressions, tracking URLs,
 * progress offsets and media files to one shared VASTModel. A VASTAdTagURI starts a blocking HTTP
 * fetch and a recursive read at depth + 1, so wrapped documents add to the same model as the outer
 * one. Two flags decide the result. hasAd turns true at the first Ad element found at any depth.
 * failed is set by a parse error or by the wrapper limit, stays set once set, and makes build
 * return null.
 */
package vastparser;

import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE;
import com.velsalin.fireworklibrary.vast.model.VASTModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import vast.log.VastLogger;

/**
 * Reads a VAST document into a VASTModel. A Wrapper ad adds its impressions and tracking and leads
 * to the document at its VASTAdTagURI, which is fetched and read in turn, up to 5 wrappers deep.
 * build() gives the model, or null when the document held no ad, didn't parse, or wrapped too deep.
 */
public final class VastParser {
    /**
     * The root document is depth 0, so at most five wrapped fetches happen (depths 1 to 5); a
     * sixth VASTAdTagURI sets failed instead.
     */
    private static final int MAX_WRAPPERS = 5;

    private final VASTModel model = new VASTModel();
    private boolean hasAd;
    private boolean failed;

    /** Blocks while it fetches wrapped documents; call it off the main thread. */
    public void parse(String xml) throws IOException {
        read(xml, 0);
    }

    public VASTModel build() {
        return hasAd && !failed ? model : null;
    }

    private void read(String xml, int depth) throws IOException {
        Document document;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Any external entity or DTD that the document names resolves to empty input, so
            // parsing never fetches it.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            document = builder
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            VastLogger.logError("VastParser", "VAST document did not parse", e);
            failed = true;
            return;
        }
        // getElementsByTagName searches all descendants, so an Ad at any nesting depth is read;
        // the Impression, Tracking and MediaFile lookups below likewise take every match inside
        // the Ad.
        NodeList ads = document.getElementsByTagName("Ad");
        for (int i = 0; i < ads.getLength(); i++) {
            Element ad = (Element) ads.item(i);
            hasAd = true;
            for (String url : texts(ad, "Impression")) {
                model.addImpression(url);
            }
            NodeList trackings = ad.getElementsByTagName("Tracking");
            for (int t = 0; t < trackings.getLength(); t++) {
                Element tracking = (Element) trackings.item(t);
                String event = tracking.getAttribute("event");
                String url = tracking.getTextContent().trim();
                if (event.equals("progress")) {
                    model.addProgress(tracking.getAttribute("offset"), url);
                } else {
                    // The event attribute must equal an enum constant's name exactly, case
                    // included; a Tracking element whose event matches no constant adds nothing.
                    for (TRACKING_EVENTS_TYPE type : TRACKING_EVENTS_TYPE.values()) {
                        if (type.name().equals(event)) {
                            model.addTracking(type, url);
                        }
                    }
                }
            }
            for (String url : texts(ad, "MediaFile")) {
                model.addMediaFile(url);
            }
            for (String wrapped : texts(ad, "VASTAdTagURI")) {
                // Returning here abandons the rest of this Ad and any later Ads in this document,
                // but read calls further up the recursion keep looping.
                if (depth + 1 > MAX_WRAPPERS) {
                    VastLogger.logWrapLimitExceeded();
                    failed = true;
                    return;
                }
                read(fetch(wrapped), depth + 1);
            }
        }
    }

    private static java.util.List<String> texts(Element parent, String tag) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            String text = nodes.item(i).getTextContent().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
