/*
 * Turns the playback positions of one video at a time into analytics reports and VAST tracking
 * pixels. loadVideo starts two background requests: an ad VAST for the video's tag and a pixel
 * VAST for its id. Their consumers post to two check LiveData, and playVideo turns true only when
 * both checks are true, which also resets loop state and builds vastModels. Positions pushed into
 * progressEmitter flow through the shared playbackFlowable to ProgressConsumer and onProgress,
 * which send play segments about every two seconds and at each loop end, and fire VAST offset,
 * impression and quartile pixels during the first loop. reportWatchEnded closes the session with a
 * stopped segment and an engagement record.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.AuthState
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.FireworkSdkHelper
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.utils.SdkInfo
import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE
import com.velsalin.fireworklibrary.vast.model.VASTModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import kotlin.math.min
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventReportingHelper(private val applicationContext: Context) {

    /**
     * While null, no request is started, no pixel fires and no segment or engagement is sent,
     * because every use goes through a null check or a safe call.
     */
    var fireworkSDK: FireworkSDK? = null
    var listener: PlaybackCallbacks? = null
    /**
     * Set by EventReportingListener each time the shared source connects; positions sent to it
     * reach onProgress through playbackFlowable.
     */
    var progressEmitter: FlowableEmitter<Long>? = null
    val playbackFlowable: Flowable<Long>
    val playVideo: MediatorLiveData<Boolean>
    /**
     * Milliseconds between periodic "playing" segments, set to 2000 in init.
     */
    private var updateFrequency = 0
    /**
     * startTime and endTime bound the segment being reported, in milliseconds of video time;
     * lastUpdateTime is where the last reported segment ended.
     */
    private var startTime = 0.0
    private var endTime = 0.0
    private var lastUpdateTime = 0.0
    private var progress = 0.0
    private var currentPos = 0L
    private var videoDuration = 0L
    /**
     * Last whole second of position for which VAST offsets and quartiles were checked, so each
     * second is handled once; the request consumers reset it to 0.
     */
    private var lastProgress = 0L
    private var relatedVideo: Video? = null
    private var index = 0
    private var autoPlay = false
    private var loopCount = 0
    /**
     * Set after a loop-end segment so that later ticks in the last 16 ms don't report the loop end
     * again; cleared by the next periodic segment.
     */
    private var isReset = false
    /**
     * Kept between reports: the session fields are written once and stay until reportWatchEnded
     * removes "session_type", while per-report fields are overwritten on every call.
     */
    private val segmentObject = JSONObject()
    private var vastModels: ArrayList<VASTModel>? = null

    private var adVastModel: VASTModel? = null
    private var pixelVastModel: VASTModel? = null

    /**
     * Int.MIN_VALUE marks that no position has been handled since the last reset; onProgress uses
     * it to detect the first tick.
     */
    private var lastPlayTime = Int.MIN_VALUE
    private var vastDisposable: Disposable? = null
    private var pixelDisposable: Disposable? = null
    private var progressDisposable: Disposable? = null

    private val adVastCheckLive: MutableLiveData<Boolean> = MutableLiveData()
    private val pixelVastCheckLive: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Reused for every pixel request; loadVideo clears it before it is refilled.
     */
    private val dataMap: HashMap<String, String> = HashMap()

    init {
        updateFrequency = 2000
        // publish().refCount() lets all subscribers share one emitter, and onBackpressureDrop
        // discards positions a slow subscriber can't take. The filter passes every value.
        playbackFlowable = Flowable.create(
            EventReportingListener(this@EventReportingHelper),
            BackpressureStrategy.MISSING
        )
            .publish()
            .refCount()
            .onBackpressureDrop()
            .filter(AlwaysTruePredicate)

        // playback may start only once both the ad VAST and the pixel VAST checks are done
        playVideo = MediatorLiveData<Boolean>().apply {
            var adVastCheck = false
            var pixelVastCheck = false
            // Runs whenever either check changes. When both are true, it resets the loop counters
            // and rebuilds vastModels from whichever models loaded, so later progress starts a
            // fresh first loop.
            val bothVastCheck = {
                if (adVastCheck && pixelVastCheck) {
                    resetPlayback()
                    vastModels = collectVastModels()
                }
                value = adVastCheck && pixelVastCheck
            }
            addSource(adVastCheckLive) {
                adVastCheck = it
                bothVastCheck()
            }
            addSource(pixelVastCheckLive) {
                pixelVastCheck = it
                bothVastCheck()
            }
        }
    }

    fun disposeRequests() {
        vastDisposable?.dispose()
        vastDisposable = null
        pixelDisposable?.dispose()
        pixelDisposable = null
    }

    @Synchronized
    fun loadVideo(index: Int, video: Video) {
        // The same video id loaded again keeps all state and running requests.
        if (relatedVideo != null && relatedVideo!!.id == video.id) {
            return
        }
        loopCount = 0
        relatedVideo = video
        // The ad check defaults to true, because a video without a VAST tag has no ad request to
        // wait for. The pixel check starts false because the pixel request below is started on
        // every load.
        adVastCheckLive.value = true
        pixelVastCheckLive.value = false
        adVastModel = null
        pixelVastModel = null
        autoPlay = video.autoPlay
        videoDuration = video.duration.toLong()
        this.index = index
        listener?.onPlay()
        // dispose progressDisposable
        if (progressDisposable != null) {
            progressDisposable!!.dispose()
            progressDisposable = null
        }
        // Any requests still running for the previous video are disposed, so their consumers can't
        // write models or checks for this one.
        disposeRequests()
        adVastCheckLive.value = true
        pixelVastCheckLive.value = false
        // The ad check is set to false only when a request is actually started. That request's
        // consumers set it back to true on success, on empty media and on error.
        if (!video.vastTag.isNullOrEmpty() && video.vastTag != "") {
            val segmentUrl = video.vastTag

            if (segmentUrl != null) {
                adVastCheckLive.value = false
                // The results arrive on an io thread, which is why the consumers use postValue
                // rather than setValue.
                vastDisposable =
                    fireworkSDK?.getSegmentObservable(segmentUrl)
                        ?.observeOn(Schedulers.io())
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe(
                            EventReportingVastSuccessConsumer(this@EventReportingHelper),
                            EventReportingErrorConsumer(this@EventReportingHelper)
                        )
            }
        }
        dataMap.clear()
        populateDataMap(video, dataMap)
        // If fireworkSDK is null, no request is made, so the pixel check stays false and playVideo
        // stays false.
        pixelDisposable =
            fireworkSDK?.getVideoObservable(video.id, dataMap)
                ?.observeOn(Schedulers.io())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    EventReportingFallbackSuccessConsumer(this@EventReportingHelper),
                    EventReportingFallbackErrorConsumer(this@EventReportingHelper)
                )
        // Stored in the companion, so the value is shared by every helper. It picks mute or unmute
        // at the one-second tracking point.
        isMute = SdkInfo.getMediaVolume(applicationContext) == 0
        // The block above has just disposed any earlier subscription, so a new one is made on each
        // load. If it was the only subscriber, refCount reconnects and a new progressEmitter is
        // stored.
        if (progressDisposable == null) {
            progressDisposable = playbackFlowable
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ProgressConsumer(this@EventReportingHelper),
                    NoOpErrorConsumer
                )
        }
    }

    private fun resetPlayback() {
        lastPlayTime = Int.MIN_VALUE
        loopCount = 0
    }

    /**
     * The pixel model comes before the ad model, so its tracking URLs fire first for each event.
     */
    private fun collectVastModels(): java.util.ArrayList<VASTModel> {
        val list: ArrayList<VASTModel> = ArrayList()
        if (pixelVastModel != null) {
            list.add(pixelVastModel as VASTModel)
        }
        if (adVastModel != null) {
            list.add(adVastModel as VASTModel)
        }
        return list
    }

    private fun populateDataMap(
        video: Video,
        dataMap: java.util.HashMap<String, String>
    ) {
        // The map is a member that loadVideo clears before each call, so it holds the values of
        // the current video.
        if (!dataMap.containsKey("video_id")) {
            dataMap["embed_instance_id"] = fireworkSDK?.getEmbedInstanceId() ?: ""
            dataMap["format"] = "vast"
            dataMap["video_id"] = video.id ?: ""
            dataMap["context"] = "publisher"
            dataMap["external"] = "false"
            dataMap["publisher_client_id"] = FireworkSDK.publisherClientId
            dataMap["session_id"] = FireworkSDK.sessionId
            dataMap["variant"] = video.variant ?: ""
            dataMap["duration"] = video.duration.toString()
            dataMap["user_id"] = FireworkSDK.visitorId
            dataMap["product"] = "embed.android.sdk"
            dataMap["os_version"] = Build.VERSION.RELEASE
            dataMap["visitor_id"] = FireworkSDK.visitorId
            // Autoplay videos are reported as grid context with an "autoplay" trigger; other
            // videos ask the SDK for the trigger, and "unknown" is used without an SDK.
            dataMap["app_context_type"] = if (video.autoPlay) "embed_grid" else "embed_player"
            dataMap["autoplay"] = if (video.autoPlay) "true" else "false"
            dataMap["play_trigger"] =
                if (video.autoPlay) "autoplay" else (fireworkSDK?.getPlayTrigger() ?: "unknown")
        }
    }

    private fun reportEngagement(loop: Int, event: String) {

        // Nothing is sent before a video has been loaded.
        val video: Video = relatedVideo ?: return
        val dataMap = HashMap<String, String>()
        dataMap["event_type"] = event
        val videoId = video.id
        dataMap["_video_id"] = videoId ?: ""
        val variant = video.variant
        dataMap["variant"] = variant ?: ""
        // "autoplay" is added only for the watch event, and "count" only for a positive loop
        // count, so pause and resume (loop 0) send neither.
        if (event == "engagement:watch_video") {
            dataMap["autoplay"] = if (autoPlay) "true" else "false"
        }

        if (loop > 0) {
            dataMap["count"] = loop.toString()
        }
        fireworkSDK?.trackEvent(dataMap)
    }
    /**
     * Makes the next onProgress tick take the first-tick path again.
     */
    fun resetLastPlayTime() {
        lastPlayTime = Int.MIN_VALUE
    }
    private fun reportSegment(state: String) {
        val video = relatedVideo
        // Seconds as a float, e.g. 30000 ms gives 30.0. It is used below for full loops of video
        // time.
        val duration = videoDuration * 0.001f

        if (duration < 0) return
        // A segment whose start is after its end is not sent at all.
        if (startTime > endTime) return
        // isNull is true for a missing key, so the session fields and a new play_uid are written
        // on the first report and again after reportWatchEnded removes "session_type".
        if (segmentObject.isNull("session_type")) {
            segmentObject.put(
                "app_context_type", (if (autoPlay) "embed_grid" else "embed_player")
            )
            segmentObject.put(
                "play_trigger", if (autoPlay) "autoplay" else (fireworkSDK?.getPlayTrigger())
            )
            segmentObject.put("context", "publisher")
            segmentObject.put("locale", SdkInfo.getLanguage())
            segmentObject.put("placement", if (autoPlay) "unknown" else "fullscreen")
            segmentObject.put("_publisher_client_id", FireworkSDK.publisherClientId)
            segmentObject.put("embed_instance_id", fireworkSDK?.getEmbedInstanceId())
            segmentObject.put("session_type", "sdk_session")
            segmentObject.put("session_id", FireworkSDK.sessionId)
            segmentObject.put("resolution", "540p")
            segmentObject.put("product_version", SdkInfo.getSdkVersionString())
            segmentObject.put("product", "embed.android.sdk")
            segmentObject.put("play_uid", System.currentTimeMillis().toString())
            segmentObject.put("platform", "Android")
            segmentObject.put("os", "Android")
            segmentObject.put("autoplay", if (autoPlay) "true" else "false")
            segmentObject.put("os_version", Build.VERSION.RELEASE)
            segmentObject.put("duration", SdkInfo.formatFloat(videoDuration * 0.001f))
            segmentObject.put("track_version", "v3.0.0")
            segmentObject.put("visitor_id", FireworkSDK.visitorId)
            segmentObject.put("user_id", FireworkSDK.visitorId)
            segmentObject.put("variant", video?.variant ?: "")
            segmentObject.put("rec_id", FireworkSDK.recId)
            // Publishes this session's play_uid on the SDK so other reports can use the same
            // value.
            FireworkSDK.playUid = segmentObject["play_uid"] as String
        }
        // Counts completed loops as whole durations. For example, position 7000 ms with loopCount
        // 2 on a 10 s video gives 7 + 2 × 10 = 27 seconds.
        segmentObject.put(
            "continuous_seconds_watched", SdkInfo.formatNumber((currentPos * .001) + (loopCount * duration))
        )
        segmentObject.put("seconds_watched", SdkInfo.formatNumber(currentPos * .001))
        segmentObject.put("loop_count", loopCount)
        segmentObject.put("triggered_at", SdkInfo.getUtcTimestamp())
        segmentObject.put("triggered_at_local", SdkInfo.getLocalTimestamp())
        segmentObject.put("state", state)
        val volume = SdkInfo.getMediaVolume(applicationContext)
        segmentObject.put("volume", volume)
        segmentObject.put("muted", false)
        segmentObject.put(
            "start_time", SdkInfo.formatFloat(startTime.toFloat() / 1000)
        )
        segmentObject.put("end_time", SdkInfo.formatFloat(endTime.toFloat() / 1000))
        segmentObject.put("_video_id", video?.id ?: "")
        segmentObject.put("_publisher_client_id", FireworkSDK.publisherClientId)
        segmentObject.remove("video_id")
        segmentObject.remove("publisher_client_id")
        // The local copy lets the compiler smart-cast the mutable property for both sends below.
        val fireworkSDK = fireworkSDK
        if (fireworkSDK != null) {
            segmentObject.put("client_event_time", SdkInfo.getLocalTimestamp())
            segmentObject.put("client_upload_time", SdkInfo.getLocalTimestamp())
            // The pixel service is called only while an auth token is present. Its response and
            // failures are dropped by IgnoredResponseCallback.
            if (AuthState.token().isNotEmpty()) {
                FireworkSdkHelper.pixelWebService?.playSegments(
                    segmentObject.toString(), FireworkSdkHelper.headers
                )?.enqueue(IgnoredResponseCallback())
            }
        }
        segmentObject.remove("_publisher_client_id")
        segmentObject.remove("_video_id")
        segmentObject.put("video_id", video?.id ?: "")
        segmentObject.put("publisher_client_id", FireworkSDK.publisherClientId)

        if (fireworkSDK != null) {
            fireworkSDK.playSegments(segmentObject.toString())
        }
        // After a stop, the next segment starts where this one ended.
        if (state == "stopped") lastUpdateTime = endTime
    }

    internal fun onProgress(currentPositionMills: Long) {
        // Each tick measures from the end of the last reported segment.
        startTime = lastUpdateTime

        // Only true on the first tick after a reset, since lastPlayTime is the sentinel. The
        // listener is told the full duration and completion, and lastUpdateTime moves to this
        // position so the first periodic segment starts here rather than at 0.
        if (currentPositionMills > lastPlayTime && lastPlayTime == Int.MIN_VALUE) {
            listener?.onPositionChanged(videoDuration)
            listener?.onComplete()
            lastPlayTime = currentPositionMills.toInt()
            endTime = currentPositionMills.toDouble()
            if (endTime > lastPlayTime.toDouble()) reportSegment("playing")
            lastUpdateTime = endTime
        }

        listener?.onDurationChanged(currentPositionMills)
        progress = currentPositionMills.toDouble()
        currentPos = currentPositionMills

        // A segment is sent once 2000 ms have passed since the last one, but not if the position
        // ran 4000 ms or more past startTime. For example, last end 2000 and position 4100 reports
        // 2000→4100. A jump to 9000 reports nothing and leaves lastUpdateTime unchanged.
        if (progress.minus(lastUpdateTime) >= updateFrequency && progress.minus(startTime) < updateFrequency.times(
                2
            )
        ) {
            // Capped at the duration, so a position reported past the end can't push the segment
            // beyond the video.
            endTime = min(progress, videoDuration.toDouble())
            reportSegment("playing")
            lastUpdateTime = endTime
            isReset = false
        }
        // Within 16 ms of the end, the rest of the loop is reported up to the full duration. The
        // segment bounds then return to 0 for the next loop, and loopCount counts the finished
        // loop.
        if (videoDuration - currentPositionMills <= 16 && !isReset) {
            // reset
            startTime = lastUpdateTime
            endTime = videoDuration.toDouble()
            reportSegment("playing")
            lastUpdateTime = 0.0
            endTime = 0.0
            loopCount++
            isReset = true
            listener?.onPause()
        }
        val vastModels = this.vastModels
        if (vastModels != null) {
            val duration = videoDuration
            var videoTimeFiredLast = lastProgress
            val currentPositionInSeconds = (currentPositionMills / 1000)
            // VAST pixels fire only during the first loop. After a loop end in this same call,
            // loopCount is already 1 and nothing fires.
            if (loopCount == 0) {
                // Integer division truncates to whole seconds, so e.g. 4999 ms is second 4. A new
                // second fires at most once, because lastProgress only moves forward until a
                // consumer resets it.
                if (currentPositionInSeconds > videoTimeFiredLast) {
                    val currentVideoTime = 1000 * currentPositionInSeconds

                    // Offsets are looked up in milliseconds of the whole second, e.g. second 4
                    // looks up key 4000.
                    for (model in vastModels) {
                        if (model.htOffsetDurations
                                .containsKey(currentVideoTime)
                        ) {
                            val url =
                                model.htOffsetDurations[currentVideoTime]
                            if (url != null && fireworkSDK != null) FireworkSDK.firePixel(
                                url
                            )
                        }
                    }
                    val positionSeconds = currentPositionInSeconds.toInt()
                    // when takes only the first matching branch. On a 4000 ms video, the first
                    // quartile is second 1, so only the second-1 events fire there.
                    when {
                        positionSeconds == 1 -> {
                            fireTrackingEvents(
                                TRACKING_EVENTS_TYPE.creativeView,
                                vastModels, fireworkSDK
                            )
                            for (assetUrl in vastModels) {
                                val urls = assetUrl.impressions
                                if (urls != null) {
                                    for (url in urls) {
                                        if (fireworkSDK != null) FireworkSDK.firePixel(url)
                                    }
                                }
                            }
                            fireTrackingEvents(
                                TRACKING_EVENTS_TYPE.start,
                                vastModels, fireworkSDK
                            )

                            fireTrackingEvents(
                                if (isMute) TRACKING_EVENTS_TYPE.mute else TRACKING_EVENTS_TYPE.unmute,
                                vastModels, fireworkSDK
                            )
                        }
                        // The duration is in milliseconds, so 0.00025 × duration is the quarter
                        // point in seconds. For example, 20000 ms gives seconds 5, 10, 15 and 20
                        // for the four events.
                        positionSeconds == (0.00025 * duration).toInt() -> {
                            fireTrackingEvents(
                                TRACKING_EVENTS_TYPE.firstQuartile,
                                vastModels, fireworkSDK
                            )
                        }
                        positionSeconds == (0.0005 * duration).toInt() -> {
                            fireTrackingEvents(
                                TRACKING_EVENTS_TYPE.midpoint,
                                vastModels, fireworkSDK
                            )
                        }
                        positionSeconds == (0.00075 * duration).toInt() -> {
                            fireTrackingEvents(
                                TRACKING_EVENTS_TYPE.thirdQuartile,
                                vastModels, fireworkSDK
                            )
                        }
                        positionSeconds == (0.001 * duration).toInt() -> {
                            fireTrackingEvents(
                                TRACKING_EVENTS_TYPE.complete,
                                vastModels, fireworkSDK
                            )
                        }
                    }
                    videoTimeFiredLast = currentPositionInSeconds
                }

            }
            lastProgress = videoTimeFiredLast
        }
    }

    fun reportWatchEnded() {
        // The stopped segment runs from the last segment's end to the last known position.
        endTime = currentPos.toDouble()
        reportSegment("stopped")
        // Ends the session, so the next report writes fresh session fields and a new play_uid.
        segmentObject.remove("session_type")
        val video = relatedVideo ?: return
        val engagement = JSONObject()
        engagement.put("video_id", video.id)
        engagement.put("completed", loopCount > 0)
        engagement.put("duration", SdkInfo.formatNumber((videoDuration * .001)))
        engagement.put("engaged_at", SdkInfo.getUtcTimestamp())
        engagement.put("engaged_at_local", SdkInfo.getLocalTimestamp())

        // Percent watched. Any finished loop counts as 100, a non-positive duration gives 0, and
        // otherwise 7500 ms of a 30000 ms video gives 25.
        val progress = if (videoDuration > 0) if (loopCount > 0) 100L else {
            (currentPos * 100) / videoDuration
        } else 0L
        engagement.put("progress", progress)
        engagement.put("variant", video.variant ?: "")
        engagement.put("context", "publisher")
        engagement.put("loop_count", loopCount)
        engagement.put("product", "embed.android.sdk")
        engagement.put("product_version", SdkInfo.getSdkVersionString())
        engagement.put("os", "Android")
        engagement.put("seconds_watched", SdkInfo.formatNumber(currentPos * .001))
        if (video.videoType == "frameless") engagement.put("video_type", "frameless")
        if (autoPlay) {
            engagement.put("autoplay", true)
            engagement.put("app_context_type", "embed_grid")

            // don't emit playback count on autoPlay
        } else {
            engagement.put("app_context_type", "embed_player")
            engagement.put("autoplay", false)
            engagement.put("nav", (fireworkSDK?.getNav() ?: "pop"))
        }
        if (!autoPlay) {
            fireworkSDK?.apply {
                // Counts a manually played video once per id. The SDK's watched set keeps repeat
                // views from raising the playback count.
                if (!getVideoWatchedSet().contains(video.id!!)) {
                    getVideoWatchedSet().add(video.id!!)
                    onVideoPlaybackCount(getPlaybackCount() + 1)
                }
            }
        }
        fireworkSDK?.engageVideo(video.id, engagement)
        reportEngagement(loopCount, "engagement:watch_video")
    }


    fun onVolumeKey(event: KeyEvent?) {
        // Other keys and a null event are ignored. The current media volume decides between mute
        // and unmute.
        if (event?.keyCode == KeyEvent.KEYCODE_VOLUME_UP || event?.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val volume = SdkInfo.getMediaVolume(applicationContext)
            val type = if (volume == 0) TRACKING_EVENTS_TYPE.mute else TRACKING_EVENTS_TYPE.unmute
            val vastModels = this.vastModels ?: return
            fireTrackingEvents(type, vastModels, fireworkSDK)
        }
    }

    fun onPause() {
        // Pause and resume are tracked only after both VAST checks have completed and vastModels
        // exists.
        if (vastModels != null) {
            fireTrackingEvents(TRACKING_EVENTS_TYPE.pause, vastModels!!, fireworkSDK)
            reportEngagement(0, "video_player:pause")
        }
    }

    fun onResume() {
        if (vastModels != null) {
            fireTrackingEvents(TRACKING_EVENTS_TYPE.resume, vastModels!!, fireworkSDK)
            reportEngagement(0, "video_player:resume")
        }
    }
    private class EventReportingVastSuccessConsumer(private val eventReportingHelper: EventReportingHelper) :
        Consumer<VASTModel> {
        override fun accept(p0: VASTModel?) {

            try {
                // A new model restarts the per-second VAST tracking from 0.
                eventReportingHelper.lastProgress = 0L
                // A null model, or one with no media files, loads no ad. The check is still set to
                // true so playback isn't held back.
                if (p0?.mediaFiles == null || p0.mediaFiles.size == 0) {
                    eventReportingHelper.adVastModel = null
                    eventReportingHelper.adVastCheckLive.postValue(true)
                } else {
                    eventReportingHelper.adVastModel = p0
                    p0.prepare()
                    eventReportingHelper.adVastCheckLive.postValue(true)
                }
            } catch (ignore: Exception) {
                eventReportingHelper.adVastModel = null
                eventReportingHelper.adVastCheckLive.postValue(true)
            }

        }
    }
    private class EventReportingErrorConsumer(private val eventReportingHelper: EventReportingHelper) :
        Consumer<Throwable> {
        /**
         * A failed ad request counts as a finished check, so playVideo can still turn true.
         */
        override fun accept(throwable: Throwable?) {
            eventReportingHelper.adVastModel = null
            eventReportingHelper.adVastCheckLive.postValue(true)
        }
    }
    private class EventReportingFallbackErrorConsumer(private val eventReportingHelper: EventReportingHelper) : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            eventReportingHelper.pixelVastModel = null
            eventReportingHelper.pixelVastCheckLive.postValue(true)
        }
    }
    private class EventReportingFallbackSuccessConsumer(private val eventReportingHelper: EventReportingHelper) : Consumer<VASTModel> {
        /**
         * The pixel model is stored even when null; collectVastModels then simply leaves it out.
         */
        override fun accept(p0: VASTModel?) {
            eventReportingHelper.lastProgress = 0L
            eventReportingHelper.pixelVastModel = p0
            p0?.prepare()
            eventReportingHelper.pixelVastCheckLive.postValue(true)
        }

    }

    class ProgressConsumer(var eventReportingHelper: EventReportingHelper) : Consumer<Long> {

        override fun accept(t: Long?) {
            // Negative positions are dropped before reaching onProgress.
            if (t!! >= 0) eventReportingHelper.onProgress(t)
        }
    }

    class EventReportingListener(var eventReportingHelper: EventReportingHelper) :
        FlowableOnSubscribe<Long> {
        /**
         * Called once per connection of the shared source; the stored emitter replaces any earlier
         * one.
         */
        override fun subscribe(emitter: FlowableEmitter<Long>) {
            eventReportingHelper.progressEmitter = emitter
        }
    }

    private object AlwaysTruePredicate : Predicate<Long> {
        override fun test(t: Long): Boolean {
            return true
        }
    }

    /**
     * Errors from the progress stream are ignored.
     */
    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    private class IgnoredResponseCallback<T> : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
        }
    }

    companion object {
        // Accessors for the Java consumers of the VAST and pixel requests.
        @JvmStatic fun getAdVastCheckLive(helper: EventReportingHelper) = helper.adVastCheckLive
        @JvmStatic fun getPixelVastCheckLive(helper: EventReportingHelper) = helper.pixelVastCheckLive
        @JvmStatic fun getAdVastModel(helper: EventReportingHelper) = helper.adVastModel
        @JvmStatic fun setAdVastModel(helper: EventReportingHelper, model: VASTModel?) { helper.adVastModel = model }
        @JvmStatic fun getPixelVastModel(helper: EventReportingHelper) = helper.pixelVastModel
        @JvmStatic fun setPixelVastModel(helper: EventReportingHelper, model: VASTModel?) { helper.pixelVastModel = model }
        @JvmStatic fun resetLastProgress(helper: EventReportingHelper) { helper.lastProgress = 0L }

        /**
         * One value for all instances, last written by whichever helper loaded a video most
         * recently.
         */
        private var isMute = true

        @JvmStatic
        fun fireTrackingEvents(
            event: TRACKING_EVENTS_TYPE,
            vastModels: ArrayList<VASTModel>,
            fireworkSDK: FireworkSDK?
        ) {
            // Fires every URL listed for the event in each model, in list order. A model without
            // URLs for the event is skipped, and nothing fires without an SDK.
            for (assetUrl in vastModels) {
                val urlStrings: List<String>? = assetUrl.trackingUrls[event]
                if (urlStrings != null)
                    for (url in urlStrings) {
                        if (fireworkSDK != null) {
                            FireworkSDK.firePixel(url)
                        }
                    }
            }
        }
    }
}
