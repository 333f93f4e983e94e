package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own servers (network.EndPointInterface): the backend (bba/...: UTM
 * report, app validation, push opened and received reports), the affinity tile server (qlapi and
 * its impression pixels), the data server (POST to its base URL) and the IP location service
 * (json). It keeps what is posted, gives each registering app its id, and answers from that and
 * from data/app_backend.json: the affinity tiles on offer, the push ids the backend has sent and
 * the locations of known addresses.
 */
public final class AppBackend implements StandInServer.Endpoints {
    private static final String DATA = "stubs/standin/data/app_backend.json";

    private final Gson gson = new Gson();
    private JsonObject data;
    private final Map<String, Integer> impressions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> utmByApp = new LinkedHashMap<>();
    private final List<JsonElement> validations = new ArrayList<>();
    private int appIds;
    private final Map<Integer, Integer> opened = new LinkedHashMap<>();
    private final Map<Integer, Integer> received = new LinkedHashMap<>();
    private final List<JsonElement> dataServerRecords = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        server.handle("/qlapi", this::affinity);
        server.handle("/bba/ver/updateUtm", this::updateUtm);
        server.handle("/bba/ver/validateApp", this::validateApp);
        server.handle("/bba/ver/updateGCM", this::validateApp);
        server.handle("/bba/noti/pushOpenedNew", request -> pushReport(request, opened));
        server.handle("/bba/noti/pushReceivedNew", request -> pushReport(request, received));
        server.handle("/json", this::ipConfig);
        server.handle("/", this::dataServer);
    }

    private synchronized JsonObject data() throws IOException {
        if (data == null) {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        return data;
    }

    private static StandInServer.Response error(int error, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        return StandInServer.Response.json(reply.toString());
    }

    // GET qlapi?...&n=<count>: the first n tiles of the data file, each with its own impression
    // pixel on this server. GET qlapi/impression?brand=<brand>: counts one impression.
    private synchronized StandInServer.Response affinity(StandInServer.Request request) throws IOException {
        if (request.path.equals("/qlapi/impression")) {
            String brand = request.query.get("brand");
            impressions.merge(brand, 1, Integer::sum);
            return StandInServer.Response.text(200, "text/plain", String.valueOf(impressions.get(brand)));
        }
        if (!request.path.equals("/qlapi") || request.query.get("u") == null) {
            return error(1, "unknown app");
        }
        int count = request.query.containsKey("n") ? Integer.parseInt(request.query.get("n")) : Integer.MAX_VALUE;
        JsonArray tiles = new JsonArray();
        for (JsonElement app : data().getAsJsonArray("affinityApps")) {
            if (tiles.size() == count) {
                break;
            }
            JsonObject tile = app.getAsJsonObject().deepCopy();
            String brand = tile.get("brand").getAsString();
            tile.addProperty("impression_pixel_url", "http://" + request.header("Host") + "/qlapi/impression?brand="
                    + java.net.URLEncoder.encode(brand, StandardCharsets.UTF_8));
            tile.addProperty("impressions", impressions.getOrDefault(brand, 0));
            tiles.add(tile);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        reply.add("data", tiles);
        return StandInServer.Response.json(reply.toString());
    }

    // POST form appId, utm_*: keeps the latest values per app.
    private synchronized StandInServer.Response updateUtm(StandInServer.Request request) {
        Map<String, String> form = request.form();
        String appId = form.get("appId");
        if (appId == null) {
            return error(1, "appId missing");
        }
        form.remove("appId");
        utmByApp.put(appId, form);
        return error(0, "utm stored for app " + appId);
    }

    // POST JSON: keeps each validation request (app id, push token). The reply carries the app id:
    // the one sent, or for a first registration (app id 0) a new one.
    private synchronized StandInServer.Response validateApp(StandInServer.Request request) {
        JsonElement body = JsonParser.parseString(request.bodyText());
        if (!body.isJsonObject()) {
            return error(1, "not a request");
        }
        validations.add(body);
        JsonElement sent = body.getAsJsonObject().get("appId");
        int appId = sent != null && sent.getAsInt() != 0 ? sent.getAsInt() : ++appIds;
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        reply.addProperty("message", "validation " + validations.size() + " stored");
        reply.addProperty("appId", appId);
        return StandInServer.Response.json(reply.toString());
    }

    // POST form pushId: counts the report for a push this backend has sent.
    private synchronized StandInServer.Response pushReport(StandInServer.Request request, Map<Integer, Integer> reports)
            throws IOException {
        String pushId = request.form().get("pushId");
        if (pushId == null) {
            return error(1, "pushId missing");
        }
        int id = Integer.parseInt(pushId);
        for (JsonElement sent : data().getAsJsonArray("pushIds")) {
            if (sent.getAsInt() == id) {
                reports.merge(id, 1, Integer::sum);
                return error(0, "push " + id + " reported " + reports.get(id) + " times");
            }
        }
        return error(1, "unknown push " + id);
    }

    // GET json: the location of the caller's address.
    private StandInServer.Response ipConfig(StandInServer.Request request) throws IOException {
        JsonElement location = data().getAsJsonObject("ipLocations").get(request.remoteAddress);
        JsonObject reply = location != null ? location.getAsJsonObject().deepCopy() : new JsonObject();
        reply.addProperty("status", location != null ? "success" : "fail");
        reply.addProperty("query", request.remoteAddress);
        return StandInServer.Response.json(reply.toString());
    }

    // POST JSON list to the data server's base URL: keeps the records.
    private synchronized StandInServer.Response dataServer(StandInServer.Request request) {
        if (!request.path.equals("/") || !request.method.equals("POST")) {
            return null;
        }
        JsonElement body = JsonParser.parseString(request.bodyText());
        if (!body.isJsonArray()) {
            return StandInServer.Response.json("{\"message\":\"expected a list\"}");
        }
        for (JsonElement record : body.getAsJsonArray()) {
            dataServerRecords.add(record);
        }
        return StandInServer.Response.json(gson.toJson(Collections.singletonMap("message",
                body.getAsJsonArray().size() + " records stored, " + dataServerRecords.size() + " in all")));
    }
}
