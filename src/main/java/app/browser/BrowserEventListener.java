package app.browser;

/**
 * A screen that BrowserEventHub tells about page snapshots.
 */
public interface BrowserEventListener {
}
