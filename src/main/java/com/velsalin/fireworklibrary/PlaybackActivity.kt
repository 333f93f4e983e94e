/*
 * Shows the video player full screen, hosting a FireworkPlayerFragment that onCreate configures
 * from the intent's extras. On back press, it saves the pager page in the default shared
 * preferences under the feed id. It also sends a dismiss tracking event for the current video,
 * then finishes. onResume reapplies the immersive flags.
 */
package com.velsalin.fireworklibrary

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.MobileAds
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment
import com.velsalin.fireworklibrary.views.FireworkViewPager

class PlaybackActivity : AppCompatActivity() {

    private var currentPos = 0
    /**
     * Int.MIN_VALUE only until onCreate reads feed_id, which defaults to 0.
     */
    private var feedId:Int = (-2147483648)

    private val mHidePart2Runnable = Runnable { }

    override fun onBackPressed() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The key is the feed id as a decimal string. For example, feed 42 on page 3 stores "42" =
        // 3, so each feed keeps its own page. The !! throws if the layout lacks view_pager.
        prefs.edit().putInt(feedId.toString(), findViewById<FireworkViewPager>(R.id.view_pager)!!.currentItem).apply()
        // The dismiss event is sent only when the player fragment exists. The video id and variant
        // come from the adapter's current index, and a null variant becomes an empty string.
        if (supportFragmentManager.findFragmentById(R.id.player_fragment) != null) {
            supportFragmentManager.findFragmentById(R.id.player_fragment)?.let {
                val fragment = (it as FireworkPlayerFragment)
                val fireworkSDK = fragment.fireworkSDK
                fireworkSDK.trackEvent(
                    hashMapOf(
                        "event_type" to "video_player:dismiss",
                        "context" to "publisher",
                        "_publisher_client_id" to FireworkSDK.publisherClientId,
                        "placement" to "unknown",
                        "_video_id" to (it.adapter.videoList.get(it.adapter.currentVideo) as Video).id,
                        "variant" to ((it.adapter.videoList.get(it.adapter.currentVideo) as Video).variant ?: ""),
                        "dismiss_action" to "back"
                    )
                )
            }
        }
        // finish() is called directly instead of super.onBackPressed(), so the dismiss handling
        // above always ends the activity.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The extra key is spelled "poisition" and must match that exact spelling wherever the
        // intent is built.
        currentPos = intent?.getIntExtra("poisition", currentPos) ?: currentPos
        savedInstanceState?.getInt("poisition", currentPos)
        setContentView(R.layout.activity_playback)
        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).currentPos = currentPos
        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).retainInstance = false

        // Read before configure, which receives it along with the app id, page type, bundle id and
        // two flags that default to true and false.
        feedId = intent?.getIntExtra("feed_id", 0) ?: 0

        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).configure(
                intent?.getStringExtra("app_id"),
                intent?.getStringExtra("page_type"),
                intent?.getStringExtra("bundle_id"),
                feedId,
                intent?.getBooleanExtra("enable_share", true) ?: true,
                intent?.getBooleanExtra("auto_play_next_video", false) ?: false
        )

        // Mobile ads are initialized with an empty completion callback.
        MobileAds.initialize(this){}
    }

    override fun onResume() {
        super.onResume()
        // The flags are set again on every resume, so the bars stay hidden after the user comes
        // back to the activity.
        findViewById<ConstraintLayout>(R.id.parent_layout)!!.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE
    }
}
