/*
 * Shows a Google native ad inside a fragment and fills a FrameLayout with the ad's assets. The ad
 * and an optional video id come in through the constructor. onViewCreated finds the ad container
 * and subscribes an AdmobAdConsumer to the now-playing stream, replacing any earlier subscription.
 * populateIn hands work to populateAdView, which picks one of three layouts, binds each ad asset
 * to its slot on the ad view, and ends with setNativeAd. onDestroyView destroys the ad and drops
 * it, while the subscription lives on until onDestroy.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.IdResources
import io.reactivex.disposables.Disposable

/**
 * When the framework recreates a fragment it uses the no-argument constructor, so both values then
 * take their null defaults.
 */
class AdmobFragment(
    nativeAd: UnifiedNativeAd? = null,
    private val videoId: String? = null
) : Fragment() {

    var nativeAd: UnifiedNativeAd? = nativeAd
        private set

    // The admob ad container
    var nativeAdContainer: FrameLayout? = null
        private set

    private var rootView: View? = null
    private var disposable: Disposable? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.admob_fragment, container, false)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // Releases the ad's resources; from here nativeAd reads as null.
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.let {
            nativeAdContainer = it.findViewById(IdResources.native_ad_container)
        }
        // onViewCreated can run again while the fragment lives, and onDestroy is the only other
        // place that disposes, so the old subscription is dropped first.
        disposable?.dispose()
        disposable = FireworkSDK.nowPlayingDataModel?.nowPlayingFlowable
                ?.subscribe(AdmobAdConsumer(this))
    }

    companion object {
        /**
         * Helper to set up an Ad.
         * @param layout - The Frame layout to load the adview into.
         * @param ad - The Ad object from Admob
         */
        @JvmStatic
        fun populateIn(fragment: AdmobFragment, layout: FrameLayout, ad: UnifiedNativeAd) {
            populateAdView(layout, ad)
        }

        @JvmStatic
        fun getVideoId(fragment: AdmobFragment): String? = fragment.videoId

        private fun populateAdView(layout: FrameLayout, ad: UnifiedNativeAd) {
            // Clears any earlier ad so repeated calls replace the content instead of stacking it.
            layout.removeAllViews()
            val inflater = layout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var isAppInstall = false
            // A non-empty store marks an app-install ad and selects native_app_install; otherwise
            // the icon decides, so store "" with icon null gives ad_unified_no_icon.
            val unifiedNativeAdView: UnifiedNativeAdView =
                if (ad.store.isNullOrEmpty()) {
                    if (ad.icon != null) {
                        // Has icon
                        inflater.inflate(R.layout.ad_unified, layout, true)
                            .findViewById<View>(IdResources.native_ad_view) as UnifiedNativeAdView
                    } else {
                        // No icon
                        inflater.inflate(R.layout.ad_unified_no_icon, layout, true)
                            .findViewById<View>(IdResources.native_ad_view) as UnifiedNativeAdView
                    }
                } else {
                    // This flag decides below whether ad_headline and ad_body show headline and
                    // body, or advertiser and headline.
                    isAppInstall = true
                    inflater.inflate(R.layout.native_app_install, layout, true)
                        .findViewById<View>(IdResources.native_ad_view) as UnifiedNativeAdView
                }
            // MediaView
            val mediaView: MediaView? = unifiedNativeAdView.findViewById(IdResources.media_view)
            if (mediaView != null) {
                // Maintain the aspect ratio that tells us what sized media was loaded.
                val mediaContent = ad.mediaContent
                // The ratio is written as width to height, so media of 16:9 gives about 1.78 and
                // the string "1.7777778:1".
                val aspectRatio = mediaContent.aspectRatio
                mediaView.setMediaContent(ad.mediaContent)
                (mediaView.parent as ConstraintLayout).let { layout ->
                    ConstraintSet().apply {
                        // Cloning copies the parent's existing constraints, so applyTo changes
                        // only the media view's ratio; the parent must be a ConstraintLayout or
                        // the cast above throws.
                        clone(layout)
                        setDimensionRatio(IdResources.media_view, "$aspectRatio:1")
                        applyTo(layout)
                    }
                }
            }
            // Assigned even when the layout has no media view, in which case null is set.
            unifiedNativeAdView.mediaView = mediaView
            // Headline
            if (isAppInstall) {
                // In the app-install layout ad_headline holds the headline and is registered as
                // the headline view.
                unifiedNativeAdView.headlineView =
                    unifiedNativeAdView.findViewById<TextView>(IdResources.ad_headline)?.also {
                        it.text = ad.headline
                    }
            } else {
                // In the other layouts the same TextView holds the advertiser and is registered as
                // the advertiser view instead.
                unifiedNativeAdView.advertiserView =
                    unifiedNativeAdView.findViewById<TextView>(IdResources.ad_headline)?.also {
                        it.text = ad.advertiser
                    }
            }
            // Body
            if (isAppInstall) {
                // A null or empty body leaves the body view unregistered and its text untouched.
                if (ad.body?.isNotEmpty() == true) {
                    unifiedNativeAdView.bodyView =
                        unifiedNativeAdView.findViewById<TextView>(IdResources.ad_body)?.also {
                            it.text = ad.body
                        }
                }
            } else {
                // The body view shows the headline.
                unifiedNativeAdView.headlineView =
                    unifiedNativeAdView.findViewById<TextView>(IdResources.ad_body)?.also {
                        it.text = ad.headline
                    }
            }
            // Call to action
            unifiedNativeAdView.callToActionView =
                unifiedNativeAdView.findViewById<Button>(IdResources.ad_cta)?.also {
                    it.text = ad.callToAction
                }
            // Longer Description
            if (!isAppInstall) {
                // For layouts that are not app-install, long_description takes the body, since
                // ad_body already shows the headline.
                unifiedNativeAdView.bodyView =
                    unifiedNativeAdView.findViewById<TextView>(IdResources.long_description)?.also {
                        it.text = ad.body
                    }
            }
            // Icon
            if (ad.icon != null) {
                // Skipped when the ad has no icon; findViewById also returns null when the chosen
                // layout has no icon view.
                unifiedNativeAdView.iconView =
                    unifiedNativeAdView.findViewById<ImageView>(IdResources.ad_app_icon)?.also {
                        // The grey background stays visible around or behind the drawable.
                        it.background = ColorDrawable(Color.LTGRAY)
                        ad.icon?.also { image ->
                            it.setImageDrawable(image.drawable)
                        }
                    }
            }
            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            unifiedNativeAdView.setNativeAd(ad)
        }
    }
}
