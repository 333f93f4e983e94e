/*
 * Callback that hands its implementer a View to set.
 */
package app.webview;

import android.view.View;

public interface TabViewCallback {
    void setTabView(View view);
}
