package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside servers that the app and its feed library call (the app's backend,
 * suggestion and trending feeds, the video platform, the video-info service, the remote config).
 * They can't be had here, so this small HTTP server on localhost answers their endpoints from what
 * it is sent and from its own data files. Each area registers its endpoints in {@link #ENDPOINTS}.
 *
 * Start: {@code mvn -q exec:java -Dexec.mainClass=standin.StandInServer -Dexec.args=8085}
 */
public final class StandInServer {

    /** One group of endpoints (one outside server). */
    public interface Endpoints {
        void register(StandInServer server);
    }

    /** Answers one request; {@code request} carries the method, path, query and body. */
    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** The caller's IP address. */
        public final String remoteAddress;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body,
                String remoteAddress) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.remoteAddress = remoteAddress;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(bodyText());
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String contentType, String text) {
            return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The endpoint groups; each area adds its own. */
    static final List<Endpoints> ENDPOINTS = new ArrayList<>();

    static {
        // One line per endpoint group, for example: ENDPOINTS.add(new AppBackend());
        ENDPOINTS.add(new AppBackend());
        ENDPOINTS.add(new VideoInfo());
        ENDPOINTS.add(new FeedPlatform());
        ENDPOINTS.add(new SuggestServer());
        ENDPOINTS.add(new RemoteConfigServer());
    }

    private final HttpServer http;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(this);
        }
        http.start();
    }

    /** Starts the server on {@code port} (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request received so far, in order. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Serves every path under {@code prefix} with {@code handler}. */
    public void handle(String prefix, Handler handler) {
        http.createContext(prefix, exchange -> serve(exchange, handler));
    }

    private void serve(HttpExchange exchange, Handler handler) throws IOException {
        try {
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(rawQuery), exchange.getRequestHeaders(), readAll(exchange.getRequestBody()),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            received.add(request);
            Response response = handler.handle(request);
            if (response == null) {
                response = Response.text(404, "text/plain", "not found");
            }
            exchange.getResponseHeaders().putAll(toLists(response.headers));
            if (response.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", response.contentType);
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(response.status, head ? -1 : response.body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } catch (IOException | RuntimeException e) {
            byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, message.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(message);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, List<String>> toLists(Map<String, String> headers) {
        Map<String, List<String>> lists = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            lists.put(e.getKey(), Collections.singletonList(e.getValue()));
        }
        return lists;
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stand-in server on " + server.url());
        Thread.currentThread().join();
    }
}
