/*
 * Full-screen pager adapter with one page per video in videoList. Each page is normally a
 * VideoViewFragment set up with the adapter's share and autoplay-on-complete flags; after
 * setCurrentAd marks an ad for display, the next page built by getItem is an AdContainerFragment
 * for that position instead. sdk is lateinit and must be set before the first page is built.
 */
package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.models.InterstitialAdModel
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

class VideoFeedPagerAdapter(private val supportFragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(supportFragmentManager) {

    var autoPlayOnComplete = false
    private var displayAd = false
    private var nativeAd : UnifiedNativeAd? = null
    val videoList = ArrayList<Video>()
    lateinit var sdk: FireworkSDK
    var currentVideo = -1
    private var map = HashMap<String, Int>()
    private var offscreenPageLimit = 1

    var enableShare = true

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment
        if (displayAd) {
            fragment = AdContainerFragment().apply {
                val video = videoList[position]
                setupVideo(position, video, this@VideoFeedPagerAdapter.sdk, this@VideoFeedPagerAdapter.nativeAd)
                // Cleared on the first ad page built, so later pages are plain videos until
                // setCurrentAd sets the flag again.
                displayAd = false
                retainInstance = false
            }
        } else {
            fragment = VideoViewFragment().apply {
                retainInstance = false
                enableShare.set(this@VideoFeedPagerAdapter.enableShare)
                autoPlayOnComplete = this@VideoFeedPagerAdapter.autoPlayOnComplete
                val video = videoList[position]
                setVideo(
                    video,
                    position,
                    sdk
                )
            }
        }
        return fragment
    }

    override fun getCount(): Int {
       return videoList.size
    }

    /** The video position of the pager's item, or null past the list: each page is one video. */
    fun getPosition(item: Int): Int? = if (item in videoList.indices) item else null

    /**
     * Appends without removing duplicates and without notifying the pager.
     */
    fun addVideos(videos: List<Video>) {
        videoList.addAll(videos)
    }

    /**
     * Does nothing when no ad is held.
     */
    fun releaseAd () {
        nativeAd?.destroy()
        nativeAd = null
    }

    fun setCurrentAd(currentAd: InterstitialAdModel) {
        // A previous ad that differs from the new model's ad is destroyed and dropped.
        if (nativeAd !== currentAd.nativeAd) {
            nativeAd?.destroy()
            nativeAd = null
        }
        displayAd = currentAd.display

        // When the model carries the ad instance already held, that ad is neither destroyed nor
        // replaced; a model without an ad leaves the adapter holding none.
        if (currentAd.nativeAd != null) {
            this.nativeAd = currentAd.nativeAd
        }
    }
}
