/*
 * Callback that takes a string value together with a boolean state flag.
 */
package app.webview;

public interface PageEventListener {
    void onPageEvent(String value, boolean state);
}
