/*
 * Hosts a paged video feed: a FireworkViewPager backed by a VideoFeedPagerAdapter, fed by a
 * FireworkSDK obtained through FireworkSdkHelper with this fragment as its CacheListener. Settings
 * come from configure, fragment arguments or XML attributes, and initSdk (run from configure or
 * onStart) creates the SDK. Two LiveData flags are merged so SdkReadyObserver sees true only after
 * the SDK has reported onFinished and the view exists. One flag is set in onFinished and the other
 * in onViewCreated. Page changes reach the companion helpers through FireworkPlayerPageListener,
 * which mark videos viewed and request more of the feed. Saved state restores the list and
 * position, and onDestroy ends the SDK session and its subscriptions.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsalin.fireworklibrary.CacheListener
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.FireworkSdkHelper
import com.velsalin.fireworklibrary.adapters.VideoFeedPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FireworkPlayerFragment : Fragment(), CacheListener {
    var lastPosition = Int.MIN_VALUE

    /**
     * Built lazily with the child fragment manager, so configure and onCreate can set its flags
     * before any view exists.
     */
    val adapter: VideoFeedPagerAdapter by lazy {
        VideoFeedPagerAdapter(childFragmentManager)
    }
    private var appid: String? = null
    /**
     * Starts as "feed" and is replaced by configure, the page_type argument or the XML page_type
     * attribute.
     */
    private var pageType: String = "feed"
    private var bundle_id = ""
    var currentPos = 0
    lateinit var fireworkSDK: FireworkSDK
    private var viewPager: FireworkViewPager? = null
    private var errorView: TextView? = null
    private var lastPlayingPosition = 0
    private var rootView: View? = null
    private var autoPlayDisposable: Disposable? = null
    private var autoPlayOnComplete: Boolean = false
    /**
     * A value of 0 means unset; configure and onStart replace it with a generated view id, and
     * this id is passed to the SDK and later to destroy.
     */
    private var feedId: Int = 0;
    private var enableShare: Boolean = true

    /**
     * The position at which refreshFeed was last requested; onPageSelected asks again once the
     * user is more than 2 pages past it.
     */
    private var lastRequestIndex: Int = 0;
    /**
     * Restored in onCreate and applied in onFinished; Int.MIN_VALUE in savedPosition means no
     * position was saved.
     */
    private var savedVideoList: ArrayList<Video>? = null
    private var savedPosition: Int = Int.MIN_VALUE
    private val initializedLiveData = MutableLiveData<Boolean>()
    private val inflatedLiveData = MutableLiveData<Boolean>()
    private var autoPlay = true
    private var disposable: Disposable? = null
    private var nativeAdDisposable: Disposable? = null
    /**
     * configure sets this to false, so a configured fragment leaves its SDK session alive in
     * onDestroy.
     */
    private var destroySession = true

    /**
     * Emits initialized && inflated whenever either source changes. For example, inflated true
     * with initialized still false emits false, and the later initialized true emits true.
     */
    private val mediatorLiveData = MediatorLiveData<Boolean>().apply {
        var initialized = false
        var inflated = false

        fun triggerObserver() {
            val ready = initialized && inflated
            this.value = ready
        }

        addSource(initializedLiveData, Observer {
            initialized = it
            triggerObserver()
        })

        addSource(inflatedLiveData, Observer {
            inflated = it
            triggerObserver()
        })
    }

    /**
     * fireworkSDK must be initialized before this runs. Each list from displayAdObservable is
     * copied and handed to updateVideos on the main thread.
     */
    fun subscribeVideos() {
        disposable = fireworkSDK.displayAdObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                fireworkSDK.updateVideos(ArrayList(it))
            }
        // Each native ad loaded for the player becomes the adapter's next ad page.
        nativeAdDisposable = fireworkSDK.nativeAdObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FeedItemConsumer(this))
    }


    /**
     * Null strings keep the current values. A feedId of 0 gets a fresh generated id, and the call
     * ends by creating the SDK through initSdk.
     */
    fun configure(
        appKey: String?,
        pageType: String?,
        bundleId: String?,
        feedId: Int,
        enableShare: Boolean,
        autoPlayNext: Boolean
    ) {
        destroySession = false
        appKey?.let { this.appid = it }
        pageType?.let { this.pageType = it }
        bundleId?.let { bundle_id = it }
        if (feedId == 0) {
            this.feedId = View.generateViewId()
        } else {
            this.feedId = feedId
        }
        this.autoPlayOnComplete = autoPlayNext
        // The adapter keeps its own copies of these flags, so they are written through here as
        // well.
        adapter.autoPlayOnComplete = autoPlayNext
        adapter.enableShare = enableShare

        initSdk()
    }

    override fun onFailure(error: String) {
        errorView?.visibility = View.VISIBLE
    }

    override fun onSuccess(s: String) {

    }

    /**
     * Runs when the SDK has finished loading. It restores any saved list and position, then sets
     * the initialized flag that, together with the inflated flag, releases SdkReadyObserver.
     */
    override fun onFinished() {
        errorView?.visibility = View.GONE

        savedVideoList?.let {
            fireworkSDK.updateVideos(it)
        }
        if (savedPosition >= 0) {
            this.currentPos = savedPosition
        }
        initializedLiveData.value = true

        // With auto-advance on, each playback-completed event from the shared now-playing model
        // calls onVideoCompleted on the main thread; onDestroy disposes this subscription.
        if (autoPlayOnComplete) {
            autoPlayDisposable = FireworkSDK.nowPlayingDataModel?.playbackCompletedFlowable
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    onVideoCompleted()
                }
        }
    }


    /** Lifecycle override **/

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A deviceType of 1 locks the host activity to landscape; any other value locks it to
        // portrait.
        if (FireworkSDK.deviceType == 1) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The fragment is the lifecycle owner, so readiness callbacks stop when the fragment is
        // destroyed.
        mediatorLiveData.observe(this, SdkReadyObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        retainInstance = false
        // These keys match those written in onSaveInstanceState; each read falls back to the
        // current value when no state exists.
        savedVideoList = savedInstanceState?.getParcelableArrayList("play_feed")
        savedPosition = savedInstanceState?.getInt("current_position", savedPosition) ?: savedPosition
        feedId = savedInstanceState?.getInt("feed_id", feedId) ?: feedId

        // Each argument falls back to the value already held, so arguments override only what they
        // contain.
        arguments?.also { args ->
            appid = args.getString("app_id", appid)
            pageType = args.getString("page_type", pageType)
            bundle_id = this.activity?.packageName.toString()
            feedId = args.getInt("feed_id", feedId)
            enableShare = args.getBoolean("enable_share", enableShare)
            adapter.enableShare = enableShare
            autoPlayOnComplete = args.getBoolean("auto_play_next_video", autoPlayOnComplete)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here; the fragment manager adds it.
        rootView = inflater.inflate(R.layout.fragment_firework_player, container, false)
        rootView?.apply {
            errorView = findViewById(IdResources.error_view)
            viewPager = findViewById(IdResources.view_pager)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is destroyed only when configure was never called and the SDK exists. All
        // three subscriptions are disposed either way.
        if (destroySession && this::fireworkSDK.isInitialized) fireworkSDK.destroy(this.feedId)
        autoPlayDisposable?.dispose()
        disposable?.dispose()
        nativeAdDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // The adapter is detached from the pager before its ad is released, because the adapter
        // instance outlives the view.
        viewPager?.adapter = null
        adapter.releaseAd()
    }

    @SuppressLint("Recycle")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // The FireworkFeed attributes from the layout tag give defaults; onCreate arguments can
        // override them later.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.FireworkFeed)

        appid = ta?.getString(R.styleable.FireworkFeed_appid)
        pageType = ta?.getString(R.styleable.FireworkFeed_page_type) ?: pageType
        bundle_id = this.activity?.packageName.toString()
        enableShare = ta?.getBoolean(R.styleable.FireworkFeed_enableShare, enableShare) ?: enableShare
        autoPlayOnComplete =
            ta?.getBoolean(R.styleable.FireworkFeed_autoPlayOnComplete, autoPlayOnComplete) ?: autoPlayOnComplete
        ta?.recycle()
    }

    override fun onPause() {
        super.onPause()
        // The adapter's current list goes back to the SDK, so a later reload sees the same videos.
        if (this::fireworkSDK.isInitialized) fireworkSDK.updateVideos(adapter.videoList)
    }

    /**
     * The pager's own state saving is off, so the list, the current index and the feed id are
     * stored here instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("play_feed", adapter.videoList)
        outState.putInt("current_position", adapter.currentVideo)
        outState.putInt("feed_id", feedId)
    }

    override fun onStart() {
        super.onStart()
        // Covers fragments that were never configured. The SDK is created from argument or XML
        // settings, but only when an app id is known.
        if (!this::fireworkSDK.isInitialized) {
            if (feedId == 0) {
                feedId = View.generateViewId()
            }
            if (appid != null) {
                initSdk()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager?.enableSwipe()
        // Saving is disabled because the fragment restores the pager through the list and position
        // it saves itself.
        viewPager?.isSaveEnabled = false
        viewPager?.currentItem = 1
        if (autoPlay) viewPager?.adapter = adapter
        viewPager?.addOnPageChangeListener(FireworkPlayerPageListener(this))
        // Marks the view as ready; with the initialized flag this completes the readiness pair.
        inflatedLiveData.value = true
    }

    /** Companion object **/

    companion object {
        // Accessors for the fragment's Java helpers.
        @JvmStatic fun getViewPager(fragment: FireworkPlayerFragment) = fragment.viewPager
        @JvmStatic fun setCurrentPos(fragment: FireworkPlayerFragment, position: Int) { fragment.currentPos = position }

        /**
         * A negative position clears now-playing. Otherwise the video is marked viewed and made
         * current, and refreshFeed runs after a jump of more than 2 pages or on the last item. For
         * example, starting from lastRequestIndex 0, position 3 refreshes and records 3, position
         * 5 does not, and 6 does.
         */
        @JvmStatic
        fun onPageSelected(fragment: FireworkPlayerFragment, position: Int) {
            if (position < 0) {
                FireworkSDK.nowPlayingDataModel?.clearNowPlaying()
                return
            }
            fragment.fireworkSDK.run {
                markVideoViewed(fragment.adapter.videoList[position].id)
                fragment.adapter.currentVideo = position
                onVideoChanged(position, fragment.adapter.videoList[position])
                if ((position - fragment.lastRequestIndex) > 2 || position == fragment.adapter.videoList.size - 1) {
                    refreshFeed()
                    fragment.lastRequestIndex = position
                }
            }
        }

        /**
         * position must be a valid index into the adapter's list. A missing variant is sent as an
         * empty string.
         */
        @JvmStatic
        fun trackVideoEvent(fragment: FireworkPlayerFragment, eventType: String, position: Int) {
            val event = HashMap<String, String>().apply {
                put("event_type", eventType)
                put("_video_id", fragment.adapter.videoList[position].id)
                put("variant", fragment.adapter.videoList[position].variant ?: "")
            }
            fragment.fireworkSDK.trackEvent(event)
        }
    }

    /**
     * Without an app id, no SDK is created and the host activity is finished. Otherwise the
     * adapter is given the same SDK instance. An attached activity is required.
     */
    private fun initSdk() {
        appid?.let {
            fireworkSDK = FireworkSdkHelper.getOrCreateSdk(
                this.activity!!.applicationContext,
                it,
                pageType,
                bundle_id,
                feedId,
                this
            )
        } ?: kotlin.run {
            activity?.finish()
        }
        if (this::fireworkSDK.isInitialized) adapter.sdk = fireworkSDK
    }

    /**
     * Advances only when auto-advance is on, the pager's item maps to currentPos, and a next item
     * exists. For example, position 4 with count 6 moves to 5, while with count 5 it stays.
     */
    private fun onVideoCompleted() {
        viewPager?.let { viewPager ->
            adapter.getPosition(viewPager.currentItem)?.let { position ->
                if (autoPlayOnComplete && position == currentPos && position + 1 < adapter.count) {
                    viewPager.currentItem = position + 1
                    FireworkPlayer.resume()
                }
            }
        }
    }

    /**
     * return @ViewPager view to whoever calls
     */
    fun getViewPager(): FireworkViewPager? {
        return viewPager
    }
}
