/*
 * Data-binding base for a web page screen layout. It holds its views and an event handler field,
 * which the subclass reads when the back button is clicked.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.views.FireworkWebClientActivity;

public abstract class WebClientActivityBinding extends ViewDataBinding {
    public final ImageView back;
    public final ProgressBar loading;
    /**
     * Read by the subclass on each back click; while it is null, clicks do nothing.
     */
    protected FireworkWebClientActivity mEventHandler;
    public final LinearLayout titleLayout;
    public final TextView videoType;
    public final WebView webview;

    protected WebClientActivityBinding(View root, ImageView back, ProgressBar loading, LinearLayout titleLayout, TextView videoType, WebView webview) {
        // The zero reserves no observable field slots, so no field changes are tracked for this
        // layout.
        super(null, root, 0);
        this.back = back;
        this.loading = loading;
        this.titleLayout = titleLayout;
        this.videoType = videoType;
        this.webview = webview;
    }
}
