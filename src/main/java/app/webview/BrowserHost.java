package app.webview;

/**
 * The main browser screen as the tabs, web clients and tab list see it.
 */
public interface BrowserHost {
}
