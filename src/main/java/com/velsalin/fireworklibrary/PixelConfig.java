package com.velsalin.fireworklibrary;

/**
 * The pixel host that the session's pixel configuration picks: setBaseUrl stages a URL ("" turns
 * pixel reporting off) and refresh makes the staged one the URL in use, which
 * ServerConfig.getPixelUrl returns. Nothing is in use until the first session refreshes it.
 */
public final class PixelConfig {
    private static volatile String staged = "";
    private static volatile String current = "";

    private PixelConfig() {
    }

    public static void setBaseUrl(String url) {
        staged = url;
    }

    public static void refresh() {
        current = staged;
    }

    static String getBaseUrl() {
        return current;
    }
}
