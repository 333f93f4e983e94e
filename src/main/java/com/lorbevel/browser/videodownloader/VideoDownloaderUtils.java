package com.lorbevel.browser.videodownloader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Checks a video URL that a site's page handed in before it is listed.
 */
public final class VideoDownloaderUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private VideoDownloaderUtils() {
    }

    /**
     * Asks the server for the file and waits for its answer: "INVALID" when it can't be had (no
     * connection or an error status), "NULL" when the server gives no length, else the length in
     * bytes.
     */
    public static String getDownloadFileSize(final String url) throws ExecutionException, InterruptedException {
        Future<String> size = executor.submit(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() >= 400) {
                    return "INVALID";
                }
                long length = connection.getContentLengthLong();
                return length > 0 ? String.valueOf(length) : "NULL";
            } catch (java.io.IOException e) {
                return "INVALID";
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
        return size.get();
    }
}
