package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for Firebase's Remote Config server, which the Remote Config stand-in
 * (com.google.firebase.remoteconfig.FirebaseRemoteConfig, system property standin.remoteconfig.url)
 * fetches from. v1/namespaces/firebase:fetch answers the values of data/remote_config.json, read
 * again at each request so that a changed value is applied at the app's next start, in the shape
 * of Firebase's fetch reply: {"entries": {key: value as text}}. A value that the file holds as an
 * object (browser_ads) goes as its JSON text.
 */
public final class RemoteConfigServer implements StandInServer.Endpoints {
    private static final String DATA = "stubs/standin/data/remote_config.json";

    @Override
    public void register(StandInServer server) {
        server.handle("/v1/namespaces/firebase:fetch", this::fetch);
    }

    private StandInServer.Response fetch(StandInServer.Request request) throws IOException {
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject entries = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            JsonElement value = entry.getValue();
            entries.addProperty(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        JsonObject reply = new JsonObject();
        reply.add("entries", entries);
        return StandInServer.Response.json(reply.toString());
    }
}
