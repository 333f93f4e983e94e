/*
 * Single-method callback that delivers one result as a plain Object.
 */
package app.browser;

public interface ResultCallback {
    void onResult(Object result);
}
