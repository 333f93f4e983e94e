/*
 * Shows an ad slot in a video feed as a pager whose contents depend on what setupVideo stored. The
 * adapter is built lazily from those stored values, so setupVideo must run before the view is
 * created. onViewCreated then attaches the adapter and a page listener, and subscribes to the
 * SDK's now-playing stream. onStop disposes that subscription, and onDestroyView detaches the
 * adapter and may reset the SDK's count of videos since an ad.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.adapters.VideoAdPagerAdapter
import io.reactivex.disposables.Disposable

class AdContainerFragment : Fragment() {
    var videoPos: Int = 0
        private set
    var video: Video? = null
        private set
    var sdk: FireworkSDK? = null
        private set
    var direction: Int = 0
        private set
    var nativeAd: UnifiedNativeAd? = null
        private set

    private var rootView: View? = null
    private var viewPager: FireworkViewPager? = null
    private var disposable: Disposable? = null
    var displayed = false
        private set

    /**
     * Built on first read, which is in onViewCreated; if video or sdk is still null then, null is
     * cached for the fragment's life and a later setupVideo cannot replace it.
     */
    val adapter: VideoAdPagerAdapter? by lazy {
        val localVideo = video
        val localSdk = sdk
        if (localVideo != null && localSdk != null) {
            VideoAdPagerAdapter(videoPos, localVideo, localSdk, nativeAd, childFragmentManager)
        } else {
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_ad_container, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the count unless it is already zero; when sdk is null the safe call below does
        // nothing.
        if (sdk == null || sdk!!.getVideoSinceAd() != 0) {
            sdk?.resetVideoSinceAd()
        }
        viewPager?.adapter = null
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
        disposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = rootView?.findViewById(IdResources.ad_view_pager)
        viewPager?.adapter = adapter
        viewPager?.adapter?.notifyDataSetChanged()
        // A direction of 1 opens the pager on its second page instead of the first.
        if (direction == 1) viewPager?.currentItem = 1
        viewPager?.let { it.addOnPageChangeListener(AdContainerPageListener(it, this)) }
        // The subscription is disposed in onStop; if the SDK has no data model, no subscription is
        // made.
        disposable = FireworkSDK.nowPlayingDataModel?.nowPlayingFlowable
                ?.subscribe(NativeAdDisplayedConsumer(this))
    }

    fun setupVideo(
        pos: Int,
        video: Video?,
        sdk: FireworkSDK,
        nativeAd: UnifiedNativeAd?
    ) {
        // Each new setup starts from direction 0, so the first page is shown unless direction is
        // changed afterwards.
        direction = 0
        videoPos = pos
        this.video = video
        this.sdk = sdk
        this.nativeAd = nativeAd
    }

    fun markDisplayed() {
        displayed = true
    }

    override fun onPause() {
        super.onPause()
    }
}
