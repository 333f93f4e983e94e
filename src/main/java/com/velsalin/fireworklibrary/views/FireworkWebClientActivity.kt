/*
 * Shows the page named by the action_url intent extra in a full-screen WebView with no title bar.
 * JavaScript and DOM storage are enabled, and ProgressWebViewClient receives the loading
 * indicator. Without that extra the activity finishes at once. The back view closes it through
 * CloseClickListener.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.velsalin.fireworklibrary.IdResources

/**
 * Purpose of this class is wrap webpage with internal webview
 */
class FireworkWebClientActivity : AppCompatActivity() {
    private var progressBar: ProgressBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("action_url")) {
            // Window features must be requested before setContentView, so this comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val url = intent.getStringExtra("action_url")
            setContentView(R.layout.activity_web_client)
            progressBar = findViewById(IdResources.loading)
            val myWebView = findViewById<WebView>(IdResources.webview)
            myWebView.settings.javaScriptEnabled = true
            myWebView.settings.domStorageEnabled = true
            myWebView.setWebViewClient(ProgressWebViewClient(progressBar))
            myWebView.loadUrl(url)
        } else {
            // finish does not end onCreate, so the lookup below still runs, and its safe call
            // handles a missing back view.
            finish()
        }
        val close = findViewById<View>(IdResources.back)
        close?.setOnClickListener(CloseClickListener(this))
    }

    /**
     * Takes a View like a click handler and simply finishes the activity.
     */
    fun onBackPressed(v: View) {
        finish()
    }
}
