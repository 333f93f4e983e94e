/*
 * Pager adapter that shows one video behind a native ad: by default it has two pages, the ad first
 * and the video second, and after setSinglePage only the video page remains. getItemPosition
 * returns POSITION_NONE, so when notifyDataSetChanged is called the pager drops its existing
 * fragments and asks getItem again, which is how the switch to one page takes effect.
 */
package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.views.AdmobFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

class VideoAdPagerAdapter(
    private val videoPos: Int,
    private val video: Video,
    private val sdk: FireworkSDK,
    private var nativeAd: UnifiedNativeAd?,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {
    private var pages = 2
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment

        // In single-page mode every position yields the video fragment; with a count of 1 that is
        // only position 0.
        if (pages == 1) {
            fragment = VideoViewFragment()
            fragment.retainInstance = false
            fragment.enableShare.set(true)
            fragment.setVideo(video, videoPos, sdk)
            return fragment
        }
        fragment = when (position) {
            0 -> {
                AdmobFragment(nativeAd, video.id).apply {
                    retainInstance = false
                }            }
            else -> {
                VideoViewFragment().apply {
                    retainInstance = false
                    enableShare.set(true)
                    setVideo(video, videoPos, sdk)
                }
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return pages
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Takes effect only once the pager's adapter is notified of a data change.
     */
    fun setSinglePage() {
        pages = 1
    }
}
