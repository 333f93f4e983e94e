/*
 * Serves a fixed block of random bytes over HTTP on a free local port and answers single Range
 * requests. It records each Range header it gets, so tests can count chunk requests. A gate latch
 * set by the test holds each non-HEAD response after its first half until the latch opens.
 */
package download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test server for downloads: /file.bin answers with Range and Content-Length, /missing.bin with
 * 404. While a gate is set, each answer stops halfway until the gate opens.
 */
public final class RangeFileServer {
    public final byte[] data;
    /**
     * Handler threads from the pool write to this list while the test thread reads it, hence a
     * concurrent list.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * It is read once per request, so a test may set or clear it while requests are running.
     */
    public volatile CountDownLatch gate;
    private final HttpServer server;

    public RangeFileServer(int size) throws IOException {
        data = new byte[size];
        // Seed 7 makes the bytes the same on every run.
        new Random(7).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", this::serve);
        server.createContext("/missing.bin", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        if (range != null) {
            ranges.add(range);
            // The limit -1 keeps a trailing empty part: "bytes=100-" gives ["100", ""], so the end
            // stays at the last byte.
            String[] parts = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(parts[1]));
            }
            // With the tests' 1,573,864 bytes, "bytes=0-524287" is answered with Content-Range
            // bytes 0-524287/1573864 and a length of 524,288.
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            exchange.sendResponseHeaders(206, to - from + 1);
        } else {
            exchange.sendResponseHeaders(200, data.length);
        }
        // A client that drops the connection, or an interrupted wait, ends the answer quietly.
        try (OutputStream out = exchange.getResponseBody()) {
            // Half of the answered span, rounded down: for 0-524287 the first write is 262,144
            // bytes.
            int half = from + (to - from + 1) / 2;
            out.write(data, from, half - from);
            out.flush();
            CountDownLatch latch = gate;
            if (latch != null && !"HEAD".equals(exchange.getRequestMethod())) {
                latch.await(20, TimeUnit.SECONDS);
            }
            out.write(data, half, to + 1 - half);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    public void stop() {
        server.stop(0);
    }
}
