/*
 * Callbacks that a WebView host implements to receive page, window and media events. The parameter
 * types follow WebChromeClient's own callbacks: a Message for a new window, a ValueCallback for
 * file choosing and a CustomViewCallback for full-screen views. onMenuAction passes an action
 * code, a PermissionCallback and a parameter map.
 */
package app.webview;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import permission.PermissionCallback;

import java.util.HashMap;

public interface WebViewCallbacks {
    void onCloseWindow();

    void onCreateWindow(Message message);

    void onFavicon(Bitmap bitmap);

    void onFileChooser(ValueCallback valueCallback);

    void onHideCustomView();

    void onMenuAction(int action, PermissionCallback permissionCallback, HashMap params);

    void onPageStarted(WebView webView, String url);

    void onPageTitle(String title);

    void onProgressChanged(int progress);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    void onShowCustomViewOrientation(View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback);

    void onUrlChanged(String url);
}
