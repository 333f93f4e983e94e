package utils;

/**
 * A page URL with the title it now has.
 */
public final class UrlTitlePair {
    private final String url;
    private final String title;

    public UrlTitlePair(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }
}
