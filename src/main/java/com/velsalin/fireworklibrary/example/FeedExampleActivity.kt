package com.velsalin.fireworklibrary.example

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velsalin.fireworklibrary.R

/**
 * The feed library's example host: one screen whose layout holds a VideoFeedView. The feed logs in
 * to the video platform at ServerConfig's URLs (this machine by default) as the app that the
 * manifest's Firework:AppID meta-data names, and opens the player on a tapped video.
 */
class FeedExampleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_example)
    }
}
