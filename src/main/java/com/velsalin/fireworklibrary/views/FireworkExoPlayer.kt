/*
 * A FrameLayout that wraps a PlayerView child and plays one source URL on a looping ExoPlayer, and
 * in frameless mode turns and scales itself from device motion. setSourceUrl releases the player
 * of any earlier, different URL and builds a bandwidth meter and a cached HTTP data source
 * factory. updatePlayback then creates the player on demand through initPlayer and sets
 * playWhenReady. While frameless playback runs, a shared DeviceMotionSensor feeds a
 * SensorMotionConsumer, and the companion's applyRotation turns yaw into rotation and scale.
 * onFinishInflate must run first to bind playerView, and onDetachedFromWindow releases the player
 * and the subscription.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.velsalin.fireworklibrary.FireworkSdkHelper
import com.velsalin.fireworklibrary.models.PlaybackEventHub
import com.velsalin.fireworklibrary.utils.DeviceMotionSensor
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import okhttp3.OkHttpClient
import okhttp3.Protocol
import sensor.OrientationTracker
import sensor.RotationSolver
import okhttp3.logging.HttpLoggingInterceptor
import android.widget.FrameLayout
import kotlin.math.PI
import kotlin.math.abs

/**
 * A custom wrapper class for Exo Player's PlayerView class
 */
class FireworkExoPlayer @JvmOverloads constructor(
    private val viewContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(viewContext, attrs, defStyleAttr), Player.Listener,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Buffer durations in milliseconds that loadControl hands to DefaultLoadControl: at least 3000
     * and at most 5000 buffered, and 3000 needed before playback starts and again after a
     * rebuffer.
     */
    companion object {
        private var minBufferMs: Int = 3000
        private var maxBufferMs: Int = 5000
        private var bufferForPlaybackMs: Int = 3000
        private var bufferForPlaybackAfterRebufferMs: Int = 3000

        fun getBufferForPlaybackAfterRebufferMs() = bufferForPlaybackAfterRebufferMs
        fun getBufferForPlaybackMs() = bufferForPlaybackMs
        fun getMaxBufferMs() = maxBufferMs
        fun getMinBufferMs() = minBufferMs

        /**
         * Maps x and y of a sensor vector into the current display's frame using the
         * displayRotation captured in updatePlayback, and copies z unchanged. For example, with
         * code 1, (a, b, c) becomes (-b, a, c). With no display, or with code 0, the copy equals
         * the input.
         */
        fun adjustForDisplayRotation(player: FireworkExoPlayer, input: FloatArray): FloatArray {
            // Make a copy because we might need to alter the array.
            val output = floatArrayOf(input[0], input[1], input[2])
            player.display?.run {
                // Display rotation: 1 = 90, 2 = 180, 3 = 270 degrees
                when (player.displayRotation) {
                    3 -> {
                        output[0] = input[1]
                        output[1] = -input[0]
                    }
                    2 -> {
                        output[0] = -input[0]
                        output[1] = -input[1]
                    }
                    1 -> {
                        output[0] = -input[1]
                        output[1] = input[0]
                    }
                    else -> {
                    }
                }
            }
            return output
        }

        /**
         * Sets the view's rotation to yaw degrees and its scale to the RotationSolver ratio for
         * that angle in radians, given the view's size and 1920 by 1080.
         */
        fun applyRotation(player: FireworkExoPlayer, yaw: Float, pitch: Float) {
            // Past 75 degrees either way (yaw -80 counts too), the listener gets one reveal report
            // and is then cleared, so the report fires once for each listener set.
            if (abs(yaw) > 75) {
                player.rotationListener?.run {
                    // The cast needs the listener to be a VideoViewHolderImpl, and any other
                    // VideoViewCallback throws ClassCastException here.
                    val viewHolder = this as VideoViewHolderImpl
                    val cbSdk = VideoView.getFireworkSDK(viewHolder.videoView)
                    val cbVideoId = VideoView.getMyVideoId(viewHolder.videoView)
                    // callback when rotated past 75 degrees
                    cbSdk?.reportRotateReveal(cbVideoId ?: "")
                }
                // rotate only one time
                player.rotationListener = null
            }

            // degree keeps the last yaw so that updatePlayback can compute a starting scale from
            // it.
            player.degree = yaw

            player.cal.useInverseMode()

            val ratio =
                player.cal.computeRatio(
                    player.width.toDouble(),
                    player.height.toDouble(),
                    1920.0,
                    1080.0,
                    yaw / 180.0 * PI
                ).toFloat()

            // Skips zero, negative, NaN or very large ratios; NaN fails both comparisons, and the
            // previous scale stays.
            if (0 < ratio && ratio < 100) {
                player.scaleX = ratio
                player.scaleY = ratio
            }
            player.rotation = yaw

            // Pitch shifts the view sideways only while a tracker exists and reports itself
            // active.
            if (player.framelessModule?.isActive() == true) {
                player.translationX = pitch
            }
        }
    }

    /**
     * Bound in onFinishInflate to the first child, which must be a PlayerView; using it before
     * inflation finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var playerView: PlayerView
    private var exoPlayer: ExoPlayer? = null
    /**
     * Built by setSourceUrl and read by initPlayer through !!, so it must be set before a player
     * is made.
     */
    private var dataSourceFactory: DataSource.Factory? = null
    private var srcUrl: String? = null
    private var bPlay: Boolean = false
    private var autoPlay: Boolean = false
    private var autoPlayFrameless: Boolean = false
    /**
     * Subscription to motion events; it is disposed when frameless tracking stops, when the source
     * is set, and on detach.
     */
    private var disposable: Disposable? = null

    /**
     * Scale and rotation taken at construction; updatePlayback refills a zero scale, and
     * setSourceUrl restores nonzero ones.
     */
    private var originalScaleX = scaleX
    private var originalScaleY = scaleY
    private var originalAngel = rotation
    private var bFrameless: Boolean = false
    private var revealType: String = ""

    /**
     * Display rotation code captured when tracking starts and read by adjustForDisplayRotation.
     */
    private var displayRotation: Int = 0

    private var rotationListener: VideoViewCallback? = null

    /**
     * Makes the player once per source: it plays uri, looping, through the data source that
     * setSourceUrl built, into the player view. Falls back to a fresh meter if setSourceUrl has not supplied
     * one.
     */
    private fun initPlayer(uri: Uri?) {
        // Returns early when a player already exists or there is no source, so repeated
        // updatePlayback calls reuse one player.
        if (exoPlayer != null || uri == null) return
        exoPlayer = ExoPlayer.Builder(viewContext.applicationContext, DefaultRenderersFactory(viewContext.applicationContext))
            .setTrackSelector(DefaultTrackSelector(viewContext.applicationContext, AdaptiveTrackSelection.Factory()))
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter ?: DefaultBandwidthMeter.Builder(viewContext.applicationContext).build())
            .build().apply {
                setMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri)))
                // The video loops; the reporting counts the loops.
                repeatMode = Player.REPEAT_MODE_ONE
                prepare()
            }
        // Until this call the view shows nothing, even though the player is already prepared.
        playerView.setPlayer(exoPlayer)
    }

    /** The playing position in milliseconds, 0 without a player. */
    fun getCurrentPosition(): Long = exoPlayer?.currentPosition ?: 0

    /**
     * Stores the play state, starts motion tracking on frameless play and stops it otherwise, then
     * makes sure a data source and a player exist for srcUrl before setting playWhenReady.
     */
    fun updatePlayback(bPlay: Boolean) {
        this.bPlay = bPlay

        if (bFrameless) {
            if (bPlay) {
                // Only the first play after tracking stopped sets up the tracker; later plays keep
                // the existing tracker and subscription.
                if (framelessModule == null) {
                    framelessModule = OrientationTracker(viewContext.applicationContext)

                    viewContext.applicationContext?.run {
                        // The lock on the companion stops two views from each creating a
                        // process-wide instance at the same time.
                        disposable = synchronized(DeviceMotionSensor.Companion) {
                            DeviceMotionSensor.getInstance().let { instance ->
                                if (instance == null) {
                                    DeviceMotionSensor.setInstance(DeviceMotionSensor())
                                    DeviceMotionSensor.getInstance()!!
                                } else {
                                    instance
                                }
                            }
                        }.observeSensorEvents(this)
                            .subscribe(SensorMotionConsumer(framelessModule!!, this@FireworkExoPlayer), Functions.ON_ERROR_MISSING)
                    }

                    // Read once here, so a display turn during tracking is not seen until tracking
                    // restarts.
                    display?.run { displayRotation = rotation }

                    // Refills a scale saved as zero at construction, so that setSourceUrl has real
                    // values to restore.
                    if (originalScaleX == 0f) {
                        originalScaleX = scaleX
                    }
                    if (originalScaleY == 0f) {
                        originalScaleY = scaleY
                    }

                    cal.useInverseMode()

                    // Starting scale for the last known yaw (degree, which is 0 before any
                    // motion), computed the same way as in applyRotation.
                    defaultScale =
                        cal.computeRatio(
                            width.toDouble(),
                            height.toDouble(),
                            1920.0,
                            1080.0,
                            degree  * PI / 180
                        )

                    if (0 < defaultScale && defaultScale < 100) {
                        scaleX = defaultScale.toFloat()
                        scaleY = defaultScale.toFloat()
                    }
                }

            } else {
                this.disposable?.dispose()
                framelessModule = null
            }
        } else {
            this.disposable?.dispose()
            framelessModule = null
        }

        // A null meter means setSourceUrl has not run since the last release, for example after
        // detach, so it reruns for the stored URL before initPlayer needs the factory.
        bandwidthMeter?.run {

        } ?: srcUrl?.let { setSourceUrl(it) }

        val uri = srcUrl?.run { Uri.parse(this) }

        initPlayer(uri)
        exoPlayer?.playWhenReady = bPlay
    }


    private var bandwidthMeter: DefaultBandwidthMeter? = null
    lateinit var nowPlayingDataModel: PlaybackEventHub

    /**
     * A different URL releases the old player and its data path, while the same URL keeps the
     * player. In both cases tracking stops, scale and rotation are reset, and a new meter and
     * factory are built.
     */
    fun setSourceUrl(url: String) {
        if (url != srcUrl) {
            if (srcUrl != null) {
                playerView.setPlayer(null)
                exoPlayer?.release()
                exoPlayer = null
                dataSourceFactory = null
                bandwidthMeter = null
                rotationListener = null
            }
        }
        srcUrl = url

        disposable?.dispose()
        framelessModule = null

        if (originalScaleX != 0f) {
            scaleX = originalScaleX
        }
        if (originalScaleY != 0f) {
            scaleY = originalScaleY
        }
        this.rotation = 0f

        // The meter is the HTTP source's transfer listener and is later passed to the player, so
        // its estimate follows this view's downloads.
        bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSource = context
            .applicationContext
            .run {
                val builder = HttpLoggingInterceptor()
                builder.setLevel(HttpLoggingInterceptor.Level.BASIC)

                val okHttpClient = OkHttpClient.Builder().apply {
                    // HTTP/1.1 only
                    protocols(listOf(Protocol.HTTP_1_1))
                }.build()

                val userAgent: String = Util.getUserAgent(applicationContext, "AndroidSdkVideoPlayback")
                // The OkHttp data source isn't to be had: the core's HTTP source reads the media.
                val dataSourceFactory =
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter)

                // Needs FireworkSdkHelper.cache to be set, or the !! throws; reads try the cache
                // first and go to HTTP on a miss.
                val cache = FireworkSdkHelper.cache
                // 2 = FLAG_IGNORE_CACHE_ON_ERROR
                CacheDataSource.Factory().setCache(cache!!)
                    .setUpstreamDataSourceFactory(dataSourceFactory)
                    .setFlags(2)
            }

        this.dataSourceFactory = dataSource

        // Throws if FireworkSdkHelper has no nowPlayingDataModel yet.
        this.nowPlayingDataModel = FireworkSdkHelper.nowPlayingDataModel!!
    }

    /**
     * Releases what setSourceUrl and initPlayer made but keeps srcUrl, so a later updatePlayback
     * rebuilds them for the same URL.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposable?.dispose()
        framelessModule = null

        playerView.setPlayer(null)
        exoPlayer?.release()
        exoPlayer = null
        dataSourceFactory = null
        bandwidthMeter = null
        rotationListener = null
    }

    /**
     * The first child must be the PlayerView; its controller and buffering indicator are turned
     * off.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        playerView = getChildAt(0) as PlayerView

        playerView.run {
            setUseController(false)
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
            hideController()
        }

    }

    private var audioVolume = 1.0f
    private var lockTime = 0L

    override fun onAudioFocusChange(focusChange: Int) {

    }

    fun setRotationListener(holder: VideoViewHolderImpl) {
        this.rotationListener = holder
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setAutoPlayFrameless(autoPlayFrameless: Boolean) {
        this.autoPlayFrameless = autoPlayFrameless
    }

    /**
     * Read only by updatePlayback, so a change takes effect at the next updatePlayback call.
     */
    fun setBFrameless(bFrameless: Boolean) {
        this.bFrameless = bFrameless
    }

    fun setRevealType(revealType: String) {
        this.revealType = revealType
    }

    /**
     * Load control built from the companion's buffer durations.
     */
    private val loadControl: DefaultLoadControl by lazy {
        // Built lazily on the first initPlayer and shared by every player this view later creates.
        val builder = DefaultLoadControl.Builder()
        builder.setBufferDurationsMs(
            getMinBufferMs(),
            getMaxBufferMs(),
            getBufferForPlaybackMs(),
            getBufferForPlaybackAfterRebufferMs()
        )

        builder.build()
    }

    private var degree: Float = 0F

    /**
     * Non-null while motion tracking is set up; it is cleared on pause, on detach and when the
     * source is set.
     */
    private var framelessModule: OrientationTracker? = null

    private val cal = RotationSolver()

    /**
     * Holds the ratio from updatePlayback, which is applied only when it is between 0 and 100.
     */
    private var defaultScale: Double = 1.0
}
