/*
 * Requests reach the handlers that register() maps by path prefix on the given server, whose url()
 * then builds every link it returns. Tokens made by session() are the keys of the sessions map:
 * embed API calls find theirs through the Authorization header, while pixels() matches only the
 * session id in the query. Views posted to videos/ID/views raise the views_count that later feeds
 * show, ffprobe results are cached per file, and every report lands in one static list shared by
 * all instances, read back by recorded(). register() must run before any feed or video is built,
 * since those read server.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the video platform of the feed library (com.velsalin.fireworklibrary): its sessions,
 * API, tracking and pixel hosts, which can't be had here, all on this server's base URL. It creates
 * sessions and their tokens; serves a feed of the videos in its folder (NAME.mp4 with its thumbnail
 * NAME.jpg, and what NAME.json adds to its description), in pages of PAGE_SIZE that leave out the
 * ids the app asks to exclude; serves each video's tracking pixels as a VAST document; and records
 * what the app reports: events, clicks, views, impressions, engagements and play segments
 * (recorded()). API calls need a session's token. The folder is stubs/standin/data/feed, or the
 * one that the system property standin.feed.dir names.
 */
public final class FeedPlatform implements StandInServer.Endpoints {
    public static final int PAGE_SIZE = 4;

    /** One report the app sent: its kind (the endpoint, or trk:&lt;event type&gt;), video and data. */
    public static final class Recorded {
        public final String kind;
        public final String video;
        public final String data;

        Recorded(String kind, String video, String data) {
            this.kind = kind;
            this.video = video;
            this.data = data;
        }
    }

    private static final List<Recorded> RECORDED = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new Gson();

    /** token -> session id, visitor id */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    private final Map<File, String[]> probed = new ConcurrentHashMap<>();
    private StandInServer server;

    /** Everything recorded so far, in order. */
    public static List<Recorded> recorded() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }

    /** The recorded reports of one kind. */
    public static List<Recorded> recorded(String kind) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : recorded()) {
            if (r.kind.equals(kind)) {
                list.add(r);
            }
        }
        return list;
    }

    static File folder() {
        return new File(System.getProperty("standin.feed.dir", "stubs/standin/data/feed"));
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.handle("/embed/", this::embed);
        server.handle("/api/videos/", this::pixels);
        server.handle("/trk/", request -> {
            record("trk:" + request.path.substring("/trk/".length()), request.query.get("_video_id"), GSON.toJson(request.query));
            return ok("{}");
        });
        server.handle("/play_segments", request -> {
            String json = request.form().get("_json");
            JsonObject segment = json == null ? new JsonObject() : GSON.fromJson(json, JsonObject.class);
            record("play_segments", segment.has("_video_id") ? segment.get("_video_id").getAsString() : null, json);
            return ok("{}");
        });
        server.handle("/pixel/", request -> {
            record("pixel:" + request.path.substring("/pixel/".length()), request.query.get("video"), request.query.toString());
            return StandInServer.Response.text(200, "image/gif", "");
        });
        server.handle("/feed/", request -> {
            File file = new File(folder(), new File(request.path).getName());
            if (!file.isFile()) {
                return null;
            }
            String type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            return new StandInServer.Response(200, type, Files.readAllBytes(file.toPath()));
        });
        server.handle("/v/", request -> {
            JsonObject video = video(request.path.substring("/v/".length()));
            if (video == null) {
                return null;
            }
            return StandInServer.Response.text(200, "text/html; charset=utf-8", "<html><body><h1>"
                    + video.get("caption").getAsString() + "</h1><video src=\"" + video.get("file_url").getAsString()
                    + "\" controls></video></body></html>");
        });
    }

    private StandInServer.Response embed(StandInServer.Request request) throws IOException {
        String path = request.path.substring("/embed/".length());
        if (path.equals("sessions") || path.equals("sessions/refresh")) {
            return session(request, path.endsWith("refresh"));
        }
        if (session(request) == null) {
            return StandInServer.Response.text(401, "application/json", "{\"error\":\"no session\"}");
        }
        String[] parts = path.split("/");
        if (request.method.equals("GET")) {
            if (parts[0].equals("videos") && parts.length == 1) {
                record("feed", null, request.query.toString());
                return ok(feed(request.query.get("exclude_ids")));
            }
            if (parts[0].equals("videos") && parts.length == 2) {
                JsonObject video = video(parts[1]);
                return video == null ? null : ok(GSON.toJson(video));
            }
            if (parts[0].equals("publishers") && parts.length == 3 && parts[2].equals("videos")) {
                return ok(feed(null));
            }
            if (parts[0].equals("publishers") && parts.length == 3 && parts[2].equals("ad_units")) {
                return ok(adUnits());
            }
            return null;
        }
        // POSTs: reports of what the app showed and what its user did
        String video = parts.length > 1 && !parts[0].equals("videos") ? parts[1] : null;
        String kind = parts[0];
        if (parts[0].equals("videos") && parts.length == 3) {
            video = parts[1];
            kind = parts[2];
            if (kind.equals("views")) {
                views.merge(video, 1, Integer::sum);
            }
        }
        record(kind, video, request.bodyText());
        return ok("{}");
    }

    private StandInServer.Response session(StandInServer.Request request, boolean refresh) {
        Map<String, String> form = request.form();
        String[] session = form.containsKey("session_token") ? sessions.get(form.get("session_token")) : null;
        if (refresh && session == null) {
            return StandInServer.Response.text(401, "application/json", "{\"error\":\"no session\"}");
        }
        if (session == null || refresh) {
            String token = UUID.randomUUID().toString();
            session = new String[]{token, "s-" + UUID.randomUUID(), session == null ? "v-" + UUID.randomUUID() : session[2]};
            sessions.put(token, session);
        }
        record("session", null, request.bodyText());
        JsonObject json = new JsonObject();
        if (refresh) {
            json.addProperty("token", session[0]);
            json.addProperty("session_id", session[1]);
            return ok(GSON.toJson(json));
        }
        JsonObject pixel = new JsonObject();
        pixel.addProperty("play_segments", true);
        pixel.addProperty("video_events", true);
        JsonObject config = new JsonObject();
        config.add("pixel", pixel);
        JsonObject client = new JsonObject();
        client.addProperty("id", "pc-" + form.getOrDefault("app_id", "app"));
        client.add("config", config);
        JsonObject instance = new JsonObject();
        instance.add("publisher_client", client);
        JsonObject sessionJson = new JsonObject();
        sessionJson.addProperty("token", session[0]);
        sessionJson.addProperty("id", session[1]);
        sessionJson.addProperty("visitor_id", session[2]);
        json.add("embed_instance", instance);
        json.add("session", sessionJson);
        return ok(GSON.toJson(json));
    }

    /** The session of the request's bearer token, or null. */
    private String[] session(StandInServer.Request request) {
        String auth = request.header("Authorization");
        return auth == null ? null : sessions.get(auth.replaceFirst("^bearer:?\\s*", ""));
    }

    /** A page of the folder's videos, by name, less the excluded ids. */
    String feed(String excludeIds) throws IOException {
        Set<String> excluded = new HashSet<>();
        if (excludeIds != null && !excludeIds.isEmpty()) {
            excluded.addAll(Arrays.asList(excludeIds.split(",")));
        }
        JsonArray videos = new JsonArray();
        int left = 0;
        for (String id : ids()) {
            if (excluded.contains(id)) {
                continue;
            }
            if (videos.size() < PAGE_SIZE) {
                videos.add(video(id));
            } else {
                left++;
            }
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("next", left > 0 ? server.url() + "embed/videos" : null);
        JsonObject feed = new JsonObject();
        feed.add("paging", paging);
        feed.add("videos", videos);
        return GSON.toJson(feed);
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        String[] names = folder().list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".mp4")) {
                    ids.add(name.substring(0, name.length() - 4));
                }
            }
        }
        return ids;
    }

    private JsonObject video(String id) throws IOException {
        File file = new File(folder(), id + ".mp4");
        if (id.contains("/") || !file.isFile()) {
            return null;
        }
        String[] probe = probe(file);
        String base = server.url();
        JsonObject creator = new JsonObject();
        creator.addProperty("username", "standin");
        creator.addProperty("name", "Stand-in");
        creator.addProperty("avatar_url", base + "feed/" + id + ".jpg");
        JsonObject video = new JsonObject();
        video.addProperty("encoded_id", id);
        video.addProperty("caption", id.replace('_', ' '));
        video.add("creator", creator);
        video.addProperty("web_share_url", base + "v/" + id);
        video.addProperty("action_url", base + "v/" + id);
        video.addProperty("action_type", "view");
        video.addProperty("thumbnail_url", base + "feed/" + id + ".jpg");
        video.addProperty("file_url", base + "feed/" + id + ".mp4");
        video.addProperty("duration", Math.round(Double.parseDouble(probe[2]) * 1000));
        video.addProperty("width", Integer.parseInt(probe[0]));
        video.addProperty("height", Integer.parseInt(probe[1]));
        video.addProperty("views_count", views.getOrDefault(id, 0));
        video.addProperty("variant", "standard");
        // NAME.json beside the clip adds to or replaces these, e.g. {"video_type": "frameless"}
        File extra = new File(folder(), id + ".json");
        if (extra.isFile()) {
            GSON.fromJson(new String(Files.readAllBytes(extra.toPath()), StandardCharsets.UTF_8), JsonObject.class)
                    .entrySet().forEach(e -> video.add(e.getKey(), e.getValue()));
        }
        return video;
    }

    /** width, height and duration in seconds of a clip, as ffprobe reads them. */
    private String[] probe(File file) throws IOException {
        String[] known = probed.get(file);
        if (known != null) {
            return known;
        }
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height:format=duration", "-of", "default=noprint_wrappers=1",
                file.getPath()).redirectErrorStream(true).start();
        Map<String, String> values = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    values.put(line.substring(0, eq), line.substring(eq + 1).trim());
                }
            }
        }
        String[] result = {values.get("width"), values.get("height"), values.get("duration")};
        if (Arrays.asList(result).contains(null)) {
            throw new IOException("ffprobe could not read " + file);
        }
        probed.put(file, result);
        return result;
    }

    /** The publisher's ad units: one banner (after each loop) and one native unit every 3 videos. */
    private String adUnits() {
        return "{\"ad_units\":[{\"type\":\"admob_banner\",\"id\":\"standin-banner\",\"loop\":1},"
                + "{\"type\":\"admob_native\",\"id\":\"standin-native\",\"frequency\":3}]}";
    }

    /**
     * The video's tracking pixels as VAST: impression, the playback events and a progress mark at 3 s.
     * The app asks without its token, naming its session in the query.
     */
    private StandInServer.Response pixels(StandInServer.Request request) throws IOException {
        String sessionId = request.query.get("session_id");
        if (sessions.values().stream().noneMatch(session -> session[1].equals(sessionId))) {
            return StandInServer.Response.text(401, "application/json", "{\"error\":\"no session\"}");
        }
        String[] parts = request.path.substring("/api/videos/".length()).split("/");
        if (parts.length != 2 || !parts[1].equals("pixels") || video(parts[0]) == null) {
            return null;
        }
        String pixel = server.url() + "pixel/";
        String q = "?video=" + parts[0];
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[]{"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile",
                "complete", "mute", "unmute", "pause", "resume"}) {
            tracking.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(pixel).append(event)
                    .append(q).append("]]></Tracking>");
        }
        tracking.append("<Tracking event=\"progress\" offset=\"00:00:03\"><![CDATA[").append(pixel).append("progress")
                .append(q).append("]]></Tracking>");
        record("pixels", parts[0], request.query.toString());
        return StandInServer.Response.text(200, "application/xml", "<VAST version=\"3.0\"><Ad id=\"" + parts[0]
                + "\"><InLine><AdSystem>standin</AdSystem><Impression><![CDATA[" + pixel + "impression" + q
                + "]]></Impression><Creatives><Creative><Linear><TrackingEvents>" + tracking
                + "</TrackingEvents></Linear></Creative></Creatives></InLine></Ad></VAST>");
    }

    private static void record(String kind, String video, String data) {
        RECORDED.add(new Recorded(kind, video, data));
    }

    private static StandInServer.Response ok(String json) {
        return StandInServer.Response.json(json);
    }
}
