package com.velsalin.fireworklibrary;

/**
 * The library's own settings: the base URLs of the video platform's servers, each ending in "/".
 * The host app points them at the platform (for example from its own settings) before it creates
 * a feed; each defaults to a platform server on this machine.
 */
public final class ServerConfig {
    public static final String DEFAULT_URL = "http://localhost:8085/";

    private static volatile String sessionUrl = DEFAULT_URL;
    private static volatile String apiUrl = DEFAULT_URL;
    private static volatile String baseUrl = DEFAULT_URL;
    private static volatile String pixelHostUrl = DEFAULT_URL;

    private ServerConfig() {
    }

    /** The sessions host: embed/sessions and embed/sessions/refresh. */
    public static String getSessionUrl() { return sessionUrl; }
    public static void setSessionUrl(String url) { sessionUrl = url; }

    /** The API host of the web service (feeds, ad units, impressions, clicks, views). */
    public static String getApiUrl() { return apiUrl; }
    public static void setApiUrl(String url) { apiUrl = url; }

    /** The tracking host: trk/&lt;event_type&gt;. */
    public static String getBaseUrl() { return baseUrl; }
    public static void setBaseUrl(String url) { baseUrl = url; }

    /** The pixel host that a session with play segments turned on reports to. */
    public static String getPixelHostUrl() { return pixelHostUrl; }
    public static void setPixelHostUrl(String url) { pixelHostUrl = url; }

    /** The pixel host in use, as the last session set it: "" while pixel reporting is off. */
    public static String getPixelUrl() { return PixelConfig.getBaseUrl(); }
}
