/*
 * Clears the full-screen custom view when media playback ends. The single-argument constructors
 * pick the kind from the argument's type, but the two-argument one trusts the caller, so a host of
 * the wrong type fails with ClassCastException only at completion.
 */
package com.lorbevel.browser.ui;

import app.webview.WebViewCallbacks;

import android.media.MediaPlayer;

/**
 * kind 0 expects a BrowserMainActivity host and kind 1 a web screen such as NewsActivity. Either way the custom view
 * is cleared when playback ends.
 */
final class MediaCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public int kind;
    final ThemableBrowserActivity host;

    public MediaCompletionListener(BrowserMainActivity tanciaPage) {
        this(tanciaPage, 0);
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int kind = this.kind;
        ThemableBrowserActivity host = this.host;
        switch (kind) {
            case 0:
                ((BrowserMainActivity) host).hideCustomView();
                return;
            default:
                ((WebViewCallbacks) host).onHideCustomView();
        }
    }

    public MediaCompletionListener(WebViewCallbacks news) {
        this((ThemableBrowserActivity) news, 1);
    }

    public MediaCompletionListener(ThemableBrowserActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, and MediaPlayer then calls its
        // completion listener, so the custom view is also cleared after an error when this object
        // is registered for both.
        return false;
    }
}
