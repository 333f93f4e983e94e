/*
 * Shows one video page: the fragment inflates a data-bound layout, hands the video to a player
 * view, and drives a call-to-action animation, a progress bar and an optional banner ad around it.
 * setVideo must run before the view is created, because onCreateView reads the video, index and
 * SDK. Helper listeners and runnables receive the fragment and reach its private state through the
 * companion's static accessors. onDestroyView tears down pending handler posts, the CTA animator
 * set, listeners and the ad view tied to the current view.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.databinding.VideoFragmentBinding
import io.reactivex.disposables.Disposable

class VideoViewFragment : Fragment() {
    var autoPlayOnComplete = false
    val enableShare = ObservableBoolean(true)
    private val testId: Int by lazy {
        View.generateViewId()
    }
    val longDuration: Long by lazy {
        // Uses the system long animation time, falling back to 250 ms when the fragment has no
        // context.
        context?.resources?.getInteger(android.R.integer.config_longAnimTime)?.toLong() ?: 250
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment;
     * onDestroyView clears all of its pending posts.
     */
    internal val handler = Handler()
    /**
     * These listeners are created once per fragment and reused whenever the banner is reloaded or
     * the animator set is rebuilt.
     */
    private val adListenerListener = BannerAdListener(this)
    private val alphaAnimatorUpdater: ValueAnimator.AnimatorUpdateListener = VideoFadeListener(this)
    private val heightAnimatorUpdater: ValueAnimator.AnimatorUpdateListener = HeightUpdateListener(this)

    /**
     * Posting instead of running directly lets onDestroyView discard a hide or show step that has
     * not run yet.
     */
    private fun postHideAnimation() = handler.post(VideoViewCleanupRunnable(this))

    private fun postShowAnimation() = handler.post(VideoViewUpdateRunnable(this))

    /**
     * Returns the CTA views to their starting state: original top margin, coloured layer
     * transparent, light layer opaque.
     */
    internal fun resetViews() {
        (animatedContainer?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = initialMargin
        animatedContainer?.requestLayout()
        colorful?.alpha = 0f
        light?.alpha = 1f
    }

    private fun setProgressMax(max: Int) {
        progressBar?.max = max
    }

    private fun updateProgress(progress: Int) {
        progressBar?.progress = progress
    }

    // Lazily builds the CTA animations: the height grows after 3.5 s, the colour fades in after 7 s
    private fun obtainAnimatorSet(): AnimatorSet? {
        // The set is built once per view; onDestroyView and clearAnimatorSet null the field, so
        // the next call rebuilds it.
        if (animatorSet == null) {
            val set = AnimatorSet()
            // A duration set on the AnimatorSet applies to both child animators. If it were 400
            // ms, the height would run from 3500 to 3900 ms and the fade from 7000 to 7400 ms.
            set.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            val alpha = ValueAnimator.ofFloat(0f, 1f)
            alpha.startDelay = 7000
            alpha.addUpdateListener(alphaAnimatorUpdater)
            alphaAnimator = alpha
            // The end value is read now, so animatedHeight must already hold the target height; at
            // 0 the height animation has no range.
            val height = ValueAnimator.ofInt(0, animatedHeight)
            height.startDelay = 3500
            height.addUpdateListener(heightAnimatorUpdater)
            heightAnimator = height
            // Playing each animator separately starts both together, so only their start delays
            // order them.
            set.play(height)
            set.play(alphaAnimator)
            animatorSet = set
        }
        return animatorSet
    }

    private fun loadBannerAd() {
        // Nothing loads when the fragment is detached or no ad unit id has been set.
        context?.let { ctx ->
            adUnitId?.let { unitId ->
                adView?.destroy()
                // The view is built on the application context rather than the fragment's context,
                // and it is only stored here, not added to a container.
                val view = AdView(ctx.applicationContext)
                view.adSize = AdSize.BANNER
                view.adUnitId = unitId
                val request = AdRequest.Builder().build()
                view.loadAd(request)
                view.adListener = adListenerListener
                adView = view
            }
        }
    }

    lateinit var binding: VideoFragmentBinding
    internal var fireworkSDK: FireworkSDK? = null
    private var cta: TextView? = null
    internal var colorful: View? = null
    internal var light: View? = null
    private var index = 0
    internal var mVideo: Video? = null
    private var playerView: VideoView? = null
    private var progressBar: ProgressBar? = null
    var rootView: View? = null
        private set
    private var heightAnimator: ValueAnimator? = null
    private var alphaAnimator: ValueAnimator? = null
    internal var animatedContainer: LinearLayout? = null
    internal var animatedContainerAnimator: ValueAnimator? = null
    internal var animatedHeight = 0
    private var animatorSet: AnimatorSet? = null
    internal var initialMargin = 0
    internal var ctaImpressionEventReported = false
    internal var ctaOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    internal var bannerAnimatorSet: AnimatorSet? = null
    internal var adAnimator: ValueAnimator? = null
    private var adUnitId: String? = null
    internal var adView: AdView? = null
    internal var bannerContainer: ViewGroup? = null
    internal var viewTreeObserver: ViewTreeObserver? = null

    fun dismissVideo(v: View) {
        // Sends a full back-key press, down then up, so the host activity runs its normal back
        // handling; this throws if the fragment is detached.
        activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        fireworkSDK?.let {
            // A missing video id or variant is sent as an empty string rather than leaving the key
            // out.
            val params = HashMap<String, String>()
            params["event_type"] = "video_player:dismiss"
            params.put("_video_id",mVideo?.id ?: "")
            params.put("variant",mVideo?.variant ?: "")
            params.put("dismiss_action","click_x")
            it.trackEvent(params)
        }
    }

    fun onVideoClick(v: View) {
        mVideo?.let { video -> fireworkSDK?.onActionClick(v, video)}
    }

    /**
     * Must be called before onCreateView, which binds these values and passes the SDK to the
     * player view.
     */
    fun setVideo(video: Video, index: Int, fireworkSDK: FireworkSDK) {
        this.index = index
        this.mVideo = video
        this.fireworkSDK = fireworkSDK
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<VideoFragmentBinding>(inflater, R.layout.playback_item, container, false)
        binding.video = mVideo
        binding.pos = index
        binding.eventHandler = this
        // Applies the bindings immediately instead of on the next frame, so the root view reflects
        // the video before it is returned.
        binding.executePendingBindings()
        rootView = binding.root
        rootView?.let {
            playerView = it.findViewById(IdResources.player_view)
            cta = it.findViewById(IdResources.cta)
            animatedContainer = it.findViewById(IdResources.animated_container)
            colorful = it.findViewById(IdResources.colorful)
            light = it.findViewById(IdResources.light)
            progressBar = it.findViewById(IdResources.progress_bar)
            bannerContainer = it.findViewById(IdResources.ad_parent_layout)
        }
        mVideo?.let {
            // The SDK is asserted non-null, so setting a video without an SDK throws here.
            playerView?.bindVideo(it, index, fireworkSDK!!)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending runnable and message, including queued show and hide
        // steps.
        handler.removeCallbacksAndMessages(null)
        // Uses the stored listener, so the exact instance added in onViewCreated is the one
        // removed.
        cta?.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
        binding.eventHandler = null
        // Cancelling and dropping the set forces obtainAnimatorSet to build a fresh one for the
        // next view.
        animatorSet?.cancel()
        animatorSet = null

        heightAnimator?.removeAllUpdateListeners()
        alphaAnimator?.removeAllUpdateListeners()
        playerView?.setListener(null)
        // The banner is detached from its container before the ad view is destroyed.
        bannerContainer?.removeAllViews()
        adView?.destroy()
        adView = null

        rootView = null
    }

    override fun onStart() {
        super.onStart()
        mVideo?.let {
            // Playback resumes in onStart and pauses in onStop, keyed by the video id, so it
            // follows the fragment's started state.
            playerView?.resumeVideo(it.id)
        }
    }

    override fun onStop() {
        super.onStop()
        mVideo?.let {
            playerView?.pauseVideo(it.id)
        }
    }

    /**
     * Written by helpers through setVideoDuration.
     */
    internal var videoDuration: Int = 0
    internal var playbackDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses the player view found in onCreateView rather than the view parameter; nothing
        // happens if the layout has no such view.
        playerView?.apply {
            setListener(VideoPlaybackListener(this@VideoViewFragment))
        }

        rootView?.let { root ->
            viewTreeObserver = cta?.viewTreeObserver
            cta?.let {
                // Kept in a field so onDestroyView can unregister this instance from the CTA's
                // tree observer.
                ctaOnGlobalLayoutListener = CtaLayoutListener(it, root, this)
                viewTreeObserver?.addOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
            }
        }
    }

    fun shareVideo(v: View, shareUrl: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        // Opens the share target as a separate document entry in recents.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch this video by ExampleCo")
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        startActivity(Intent.createChooser(sendIntent, "Share video link!"))

        // The share event is tracked as soon as the chooser is launched, whether or not the user
        // goes on to share.
        fireworkSDK?.let { sdk ->
            val params = HashMap<String, String>()
            params["event_type"] = "engagement:click_share_video"
            params["context"] = "embed"
            params["_publisher_client_id"] = FireworkSDK.publisherClientId
            params["placement"] = "unknown"
            params["_video_id"] = mVideo?.id ?: ""
            params["variant"] = mVideo?.variant ?: ""
            sdk.trackEvent(params)
        }
    }

    companion object {
        // Accessors for the fragment's Java helpers (animations, banner, progress).
        @JvmStatic fun getHeightAnimator(f: VideoViewFragment) = f.heightAnimator
        @JvmStatic fun getAAnimatorUpdater(f: VideoViewFragment) = f.heightAnimatorUpdater
        @JvmStatic fun getAlphaAnimator(f: VideoViewFragment) = f.alphaAnimator
        @JvmStatic fun getAlphaAnimatorUpdater(f: VideoViewFragment) = f.alphaAnimatorUpdater
        @JvmStatic fun getAnimatorSet(f: VideoViewFragment) = f.animatorSet
        /**
         * Only drops the reference; the next getOrCreateAnimatorSet builds a new set.
         */
        @JvmStatic fun clearAnimatorSet(f: VideoViewFragment) { f.animatorSet = null }
        /**
         * Unlike getAnimatorSet, which may return null, this builds the set on first use.
         */
        @JvmStatic fun getOrCreateAnimatorSet(f: VideoViewFragment) = f.obtainAnimatorSet()
        @JvmStatic fun getAnimatedContainer(f: VideoViewFragment) = f.animatedContainer
        @JvmStatic fun getAnimatedContainerAnimator(f: VideoViewFragment) = f.animatedContainerAnimator
        @JvmStatic fun setAnimatedContainerAnimator(f: VideoViewFragment, a: ValueAnimator?) { f.animatedContainerAnimator = a }
        @JvmStatic fun getAdAnimator(f: VideoViewFragment) = f.adAnimator
        @JvmStatic fun setAdAnimator(f: VideoViewFragment, a: ValueAnimator?) { f.adAnimator = a }
        @JvmStatic fun getBannerAnimatorSet(f: VideoViewFragment) = f.bannerAnimatorSet
        @JvmStatic fun setBannerAnimatorSet(f: VideoViewFragment, set: AnimatorSet?) { f.bannerAnimatorSet = set }
        @JvmStatic fun getAdView(f: VideoViewFragment) = f.adView
        @JvmStatic fun getAdUnitId(f: VideoViewFragment) = f.adUnitId
        @JvmStatic fun setAdUnitId(f: VideoViewFragment, id: String?) { f.adUnitId = id }
        @JvmStatic fun getPlaybackDisposable(f: VideoViewFragment) = f.playbackDisposable
        @JvmStatic fun setPlaybackDisposable(f: VideoViewFragment, d: Disposable?) { f.playbackDisposable = d }
        @JvmStatic fun getMVideo(f: VideoViewFragment) = f.mVideo
        @JvmStatic fun getCta(f: VideoViewFragment) = f.cta
        @JvmStatic fun getFireworkSDK(f: VideoViewFragment) = f.fireworkSDK
        @JvmStatic fun getPlayerView(f: VideoViewFragment) = f.playerView
        @JvmStatic fun loadBannerAd(f: VideoViewFragment) = f.loadBannerAd()
        @JvmStatic fun setVideoDuration(f: VideoViewFragment, duration: Int) { f.videoDuration = duration }
        @JvmStatic fun setProgressMax(f: VideoViewFragment, max: Int) = f.setProgressMax(max)
        @JvmStatic fun setProgress(f: VideoViewFragment, progress: Int) = f.updateProgress(progress)
        /**
         * Show and hide steps go through the handler, so they run later on its looper and can
         * still be cancelled by onDestroyView.
         */
        @JvmStatic fun postHideAnimation(f: VideoViewFragment) { f.postHideAnimation() }
        @JvmStatic fun postShowAnimation(f: VideoViewFragment) { f.postShowAnimation() }
        @JvmStatic fun resetViews(f: VideoViewFragment) = f.resetViews()
    }
}
