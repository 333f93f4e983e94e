/*
 * Hosts one video's player inside a LinearLayout and starts or stops it based on visibility,
 * explicit pause and resume calls, and attaching to or detaching from the window. bindVideo
 * inflates the player layout once, sets up the player from the video's type, autoplay flag and
 * size, and replaces the event reporting helper for that video. Attaching subscribes to the SDK's
 * now-playing and error streams and starts paused. Detaching disposes those subscriptions, reports
 * the watch as ended if the view was on screen, releases the video and drops the helper. Playback
 * changes here go through setPlayback, and the companion exposes state to the rest of the package.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.cache.Cache
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.models.PlaybackEventHub

class VideoView : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs)

    /**
     * Null until the first bindVideo, which checks it so the layout is inflated only once.
     */
    private var view: View? = null
    internal var listener: PlaybackCallbacks? = null
    /**
     * Compared with the bound video's id in bindVideo, pauseVideo and resumeVideo, and cleared on
     * detach.
     */
    internal var nowPlayingId: String = ""
    private var buffered: Boolean = false
    /**
     * Set on each attach from FireworkSDK.nowPlayingDataModel.
     */
    private lateinit var nowPlayingDataModel: PlaybackEventHub
    /**
     * Both subscriptions are made in onAttachedToWindow and disposed in onDetachedFromWindow.
     */
    private var nowPlayingDisposable: Disposable? = null
    private var errorDisposable: Disposable? = null
    private var eventReportingHelper: EventReportingHelper? = null
    internal var exoPlayer: FireworkExoPlayer? = null
    internal lateinit var fireworkSDK: FireworkSDK
    internal var mVideo: Video? = null
    /**
     * While true, the next off-screen path (markOffScreen, pauseVideo or detach) reports the watch
     * as ended and clears the flag, so each on-screen period is reported once.
     */
    private var onScreen = false
    internal var myVideoId: String? = null
    private var index = 0
    /**
     * Cleared by pauseVideo so checkVisibility does not restart playback; set again by resumeVideo
     * and bindVideo.
     */
    private var shouldPlay = true
    /**
     * Holds the last value passed to setPlayback; postProgressUpdate only schedules progress while
     * it is true.
     */
    internal var bPlay: Boolean = false
    private var currentPosition: Long = 0
    private var duration: Long = 0
    private var cache: Cache? = null
    private var variant: String? = null

    companion object {

        /**
         * Builds a fresh reporting helper, copies the SDK and listener into it and loads the video
         * at the view's index; fireworkSDK must already be set, since it is lateinit.
         */
        internal fun setupReporting(videoView: VideoView, mVideo: Video) {
            videoView.eventReportingHelper = EventReportingHelper(videoView.context.applicationContext)
            videoView.eventReportingHelper?.fireworkSDK = videoView.fireworkSDK
            videoView.eventReportingHelper?.playVideo?.observeForever(videoView.playVideoObserver)
            videoView.eventReportingHelper?.loadVideo(videoView.index, mVideo)
            videoView.eventReportingHelper?.listener = videoView.listener
        }

        internal fun peekEventReportingHelper(videoView: VideoView?) = videoView?.eventReportingHelper

        /**
         * A null view is ignored.
         */
        internal fun pausePlayback(videoView: VideoView?) {
            videoView?.setPlayback(false)
        }

        internal fun resumePlayback(videoView: VideoView) {
            videoView.setPlayback(true)
        }

        /**
         * Posts progressRunnable 16 ms later, but only while bPlay is true; handler is null while
         * the view is detached, so nothing is posted then.
         */
        @JvmStatic
        fun postProgressUpdate(videoView: VideoView) {
            if (videoView!!.bPlay) {
                videoView.handler?.postDelayed(videoView.progressRunnable, 16)
            }
        }

        /**
         * Feeds the player's position to the event reporting, which tracks play segments and
         * VAST progress from it.
         */
        @JvmStatic
        fun updateProgress(videoView: VideoView) {
            // Nothing is emitted when there is no player or no reporting helper.
            videoView.exoPlayer?.let { videoView.eventReportingHelper?.progressEmitter?.onNext(it.getCurrentPosition()) }
        }

        /**
         * Always clears buffered and calls onPlay, even if the view then turns out not to be
         * visible.
         */
        internal fun checkVisibility(videoView: VideoView) {
            videoView.buffered = false
            videoView.listener?.onPlay()
            with(videoView) {
                val scrollBounds = Rect()
                getGlobalVisibleRect(scrollBounds)
                val width = getWidth()
                val left = scrollBounds.left
                // The view counts as visible when the left edge of its visible rect lies in 0
                // until width. For example, with width 1080, a left of 200 passes, while -1 or
                // 1080 returns early and leaves onScreen unchanged.
                if (left < 0 || width <= left) return@with
                if (shouldPlay) {
                    setPlayback(true)
                    exoPlayer?.setRotationListener(VideoViewHolderImpl(videoView))
                }
                // Reached whenever the visibility check passes, even if shouldPlay is false and
                // playback was not started.
                onScreen = true
                isFocusableInTouchMode = true
            }
        }

        /**
         * Reports only on the change from on screen to off, so repeated calls report once.
         */
        internal fun markOffScreen(videoView: VideoView) {
            if (videoView.onScreen) {
                videoView.onScreen = false
                videoView.eventReportingHelper?.reportWatchEnded()
            }
        }

        internal fun getNowPlayingId(videoView: VideoView): String = videoView.nowPlayingId

        internal fun setNowPlayingId(videoView: VideoView, nowPlayingId: String) {
            videoView.nowPlayingId = nowPlayingId
        }

        internal fun getMyVideoId(videoView: VideoView?): String? = videoView?.myVideoId

        /**
         * A null view counts as not playing.
         */
        internal fun getBPlay(videoView: VideoView?): Boolean {
            return videoView?.bPlay == true
        }

        internal fun getMVideo(videoView: VideoView?): Video? {
            return videoView?.mVideo
        }

        internal fun getListener(videoView: VideoView?): PlaybackCallbacks? {
            return videoView?.listener
        }

        internal fun getFireworkSDK(videoView: VideoView?): FireworkSDK? {
            return videoView?.fireworkSDK
        }

        internal fun getExoPlayer(videoView: VideoView?): FireworkExoPlayer? {
            return videoView?.exoPlayer
        }
    }

    /**
     * A single instance, so the removeCallbacks call in setPlayback can cancel a post that is
     * still pending.
     */
    private val progressRunnable = VideoViewPostRunnable(this)

    /**
     * The same observer instance is added to and removed from each helper, so removeObserver can
     * find it.
     */
    private val playVideoObserver = VideoViewObserver(this)

    fun getEventReportingHelper(): EventReportingHelper? = eventReportingHelper

    /**
     * Every key event goes to the helper's onVolumeKey first and still goes through normal
     * dispatch.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent?): Boolean {
        eventReportingHelper?.onVolumeKey(keyEvent)
        return super.dispatchKeyEvent(keyEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        background = ColorDrawable(Color.BLACK)
        // The !! throws if the SDK has no now-playing model when the view is attached.
        nowPlayingDataModel = FireworkSDK.nowPlayingDataModel!!
        cache = (FireworkSDK.cache)
        // A view that was bound before attaching already has a helper, and its last play time is
        // reset here.
        eventReportingHelper?.resetLastPlayTime()
        // An error signal from this stream goes to RxJava's global error handler rather than being
        // handled here.
        errorDisposable = nowPlayingDataModel
                .errorFlowable
                .subscribe(PlaybackErrorConsumer(this), Functions.ON_ERROR_MISSING)
        // Starts paused until something enables playback, such as checkVisibility or resumeVideo.
        setPlayback(false)
        nowPlayingDisposable = nowPlayingDataModel
                .nowPlayingFlowable
                .subscribe(VideoIdConsumer(this), Functions.ON_ERROR_MISSING)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With the id cleared, a later bindVideo does not call onVideoChanged until a new
        // now-playing id arrives.
        nowPlayingId = ""
        nowPlayingDisposable?.dispose()
        errorDisposable?.dispose()
        listener?.onRelease()
        setPlayback(false)
        if (onScreen) {
            onScreen = false
            eventReportingHelper?.reportWatchEnded()
        }
        // Release is called only on a video that is not already released.
        if (mVideo != null && mVideo?.isReleased()?.not() == true) {
            mVideo?.release()
        }
        // The observer is removed and the requests are disposed before the helper is dropped, so
        // the view holds no helper until the next bindVideo or setupReporting.
        eventReportingHelper?.playVideo?.removeObserver(playVideoObserver)
        eventReportingHelper?.disposeRequests()
        eventReportingHelper = null
    }

    // region playback control

    fun setListener(listener: PlaybackCallbacks?) {
        this.listener = listener
        // Also passed to the current helper, if one exists.
        eventReportingHelper?.listener = listener
    }

    fun pauseVideo(encodedId: String) {
        // Ignored unless a video is bound and encodedId matches nowPlayingId.
        if (this.mVideo != null && encodedId == nowPlayingId) {
            shouldPlay = false
            eventReportingHelper?.onPause()
            listener?.onRelease()
            setPlayback(false)
            if (onScreen) {
                onScreen = false
                eventReportingHelper?.reportWatchEnded()
            }
        }
    }

    fun resumeVideo(encodedId: String) {
        // Marks the view as on screen and tells the helper to resume even if the visibility check
        // below fails, in which case playback stays paused.
        if (this.mVideo != null && nowPlayingId == encodedId) {
            shouldPlay = true
            onScreen = true
            eventReportingHelper?.onResume()
            with(this) {
                val scrollBounds = Rect()
                getGlobalVisibleRect(scrollBounds)
                val width = getWidth()
                val left = scrollBounds.left
                if (left < 0 || width <= left) return@with
                setPlayback(true)
            }
        }
    }

    /**
     * Binds the given video to this view and prepares the player for it.
     */
    public fun bindVideo(mVideo: Video, index: Int, fireworkSDK: FireworkSDK) {
        // Rebinding to a reused view overwrites all per-video state and sets shouldPlay back to
        // true.
        this.myVideoId = mVideo.getId()
        this.mVideo = mVideo
        this.fireworkSDK = fireworkSDK
        this.index = index
        this.shouldPlay = true

        val context = context
        val inflater = LayoutInflater.from(context)
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.videoview_item, this, true)
            // The player is the parent of the PlayerView with id player_view_texture; the cast
            // throws if that view is missing or its parent is another type.
            this.exoPlayer = findViewById<PlayerView>(IdResources.player_view_texture)?.parent as FireworkExoPlayer
        }
        // Looked up on every bind; the !! calls below throw if it is absent.
        var playerView = findViewById<PlayerView>(IdResources.player_view_texture)

        mVideo?.let {
            if (it.getRevealType() != null) {
                exoPlayer?.setRevealType(it.getRevealType().toString())
            }
            // For example, a frameless video without autoplay gives bFrameless true and
            // autoPlayFrameless false; with autoplay, the two values swap.
            exoPlayer?.setBFrameless(it.getType().equals("frameless") && !it.isAutoPlay())
            exoPlayer?.setAutoPlay(it.isAutoPlay())
            exoPlayer?.setAutoPlayFrameless(it.isAutoPlay() && it.getType().equals("frameless"))

            //-----------------------Choose the player's resize mode----------------------
            if (FireworkSDK.deviceType == 0) {
                if (it.isAutoPlay()) {
                    playerView!!.setResizeMode(RESIZE_MODE_ZOOM)
                } else if (it.getType().equals("frameless")) {
                    playerView!!.setResizeMode(RESIZE_MODE_FIT)
                } else if (it.getWidth() > it.getHeight()) {
                    playerView!!.setResizeMode(RESIZE_MODE_ZOOM)
                } else {
                    playerView!!.setResizeMode(RESIZE_MODE_FIT)
                }
            } else if (it.isAutoPlay()) {
                playerView!!.setResizeMode(RESIZE_MODE_ZOOM)
            } else if (it.getType().equals("frameless")) {
                // This is the only branch that calls prepare on the video before the source is
                // set.
                it.prepare()
                playerView!!.setResizeMode(RESIZE_MODE_FIXED_WIDTH)
            } else {
                if (it.getWidth() > it.getHeight()) {
                    playerView!!.setResizeMode(RESIZE_MODE_FIXED_HEIGHT)
                } else if (it.getHeight() > it.getWidth()) {
                    playerView!!.setResizeMode(RESIZE_MODE_FIXED_WIDTH)
                } else {
                    playerView!!.setResizeMode(RESIZE_MODE_FIT)
                }
            }

            exoPlayer?.setSourceUrl(it.getSourceUrl())
        }?.let {
            // The previous helper's observer and requests are dropped before the new helper
            // replaces it, so the old helper stops reaching this view.
            eventReportingHelper?.playVideo?.removeObserver(playVideoObserver)
            eventReportingHelper?.disposeRequests()
            eventReportingHelper = EventReportingHelper(context.applicationContext)
            eventReportingHelper!!.fireworkSDK = fireworkSDK
            // Adds the observer only if the new helper does not have one yet.
            if (eventReportingHelper?.playVideo?.hasObservers() == false) {
                eventReportingHelper?.playVideo?.observeForever(playVideoObserver)
            }
            eventReportingHelper?.loadVideo(index, mVideo)
            // Notifies the SDK only when the newly bound video is the one reported as now playing.
            if (mVideo.getId() == nowPlayingId) {
                fireworkSDK.onVideoChanged(index, mVideo)
            }
        }
                ?: throw IllegalStateException("Attempt os initialize VideoPlayer without before setting video. Please use one of the setVideoMethods ")
    }

    /**
     * Any pending progress post is cleared before posting again. When shouldPlay is false,
     * postProgressUpdate posts nothing, so progress updates stop.
     */
    private fun setPlayback(shouldPlay: Boolean) {
        bPlay = shouldPlay
        this.exoPlayer?.updatePlayback(shouldPlay)
        handler?.removeCallbacks(progressRunnable)
        postProgressUpdate(this)
    }
}
