/*
 * Single-method callback that hands one String value to its implementer.
 */
package app.webview;

public interface DataListener {
    void data(String value);
}
