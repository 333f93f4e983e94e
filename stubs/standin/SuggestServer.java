/*
 * Answers suggestion queries with up to ten case-insensitive prefix matches from the word list,
 * which is read again at each request. The matches go out as ISO-8859-1 XML on one path and as a
 * JSON array of phrase objects on another. The trending feed builds an RSS channel from the
 * trending file and gzips it when the Accept-Encoding header contains gzip.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the search-suggestion services and the trending-searches feed (the app's settings
 * suggestionurl and trendsurl; app.suggestion.BaseSuggestionLoader and CachedFeedLoader). It
 * suggests the phrases of data/suggest_words.txt that start with the query: in Google's toolbar
 * XML (complete/search?q=, suggestion elements with a data attribute) and in DuckDuckGo's JSON
 * (ac/?q=, objects with a phrase). The trending feed (trends/trendingsearches/daily/rss) is an RSS
 * channel with one item per line of data/trending.txt, gzipped when the caller accepts gzip.
 */
public final class SuggestServer implements StandInServer.Endpoints {
    private static final String WORDS = "stubs/standin/data/suggest_words.txt";
    private static final String TRENDING = "stubs/standin/data/trending.txt";
    private static final int MAX_SUGGESTIONS = 10;

    @Override
    public void register(StandInServer server) {
        server.handle("/complete/search", this::googleXml);
        server.handle("/ac/", this::duckJson);
        server.handle("/trends/trendingsearches/daily/rss", this::trendingRss);
    }

    private static List<String> lines(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** The phrases of the word list that start with the query (case ignored), in list order. */
    static List<String> matches(String query) throws IOException {
        String prefix = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        if (prefix.isEmpty()) {
            return found;
        }
        for (String phrase : lines(WORDS)) {
            if (phrase.toLowerCase(Locale.ROOT).startsWith(prefix) && found.size() < MAX_SUGGESTIONS) {
                found.add(phrase);
            }
        }
        return found;
    }

    private static String xmlEscape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Only q is read. Any client or output parameter is ignored, so the reply is always this XML,
     * whereas Google's suggest service picks its reply format from those parameters.
     */
    private StandInServer.Response googleXml(StandInServer.Request request) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><toplevel>");
        for (String phrase : matches(request.query.get("q"))) {
            xml.append("<CompleteSuggestion><suggestion data=\"").append(xmlEscape(phrase)).append("\"/></CompleteSuggestion>");
        }
        xml.append("</toplevel>");
        return new StandInServer.Response(200, "text/xml; charset=ISO-8859-1",
                xml.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private StandInServer.Response duckJson(StandInServer.Request request) throws IOException {
        JsonArray reply = new JsonArray();
        for (String phrase : matches(request.query.get("q"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("phrase", phrase);
            reply.add(entry);
        }
        return StandInServer.Response.json(reply.toString());
    }

    private StandInServer.Response trendingRss(StandInServer.Request request) throws IOException {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
                + "<title>Daily Search Trends</title>");
        for (String term : lines(TRENDING)) {
            rss.append("<item><title>").append(xmlEscape(term)).append("</title></item>");
        }
        rss.append("</channel></rss>");
        byte[] body = rss.toString().getBytes(StandardCharsets.UTF_8);
        String accepted = request.header("Accept-Encoding");
        if (accepted == null || !accepted.contains("gzip")) {
            return new StandInServer.Response(200, "application/rss+xml; charset=utf-8", body);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(body);
        }
        StandInServer.Response response = new StandInServer.Response(200, "application/rss+xml; charset=utf-8",
                zipped.toByteArray());
        response.headers.put("Content-Encoding", "gzip");
        return response;
    }
}
