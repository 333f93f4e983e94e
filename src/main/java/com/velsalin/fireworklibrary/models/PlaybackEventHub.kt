/*
 * Bridges playback state to observers through three hot Rx streams and several LiveData holders.
 * Each Flowable captures its emitter when its first subscriber arrives, and publish().refCount()
 * shares that one upstream among all subscribers. The send and signal methods push through the
 * captured emitters; until a first subscriber arrives the emitters are null and sends are skipped.
 * The emitters can also be swapped from outside through the setters, and values arriving faster
 * than a subscriber requests are dropped by onBackpressureDrop.
 */
package com.velsalin.fireworklibrary.models

import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.Video
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

class PlaybackEventHub {
    private var nowPlayingEventEmitter: FlowableEmitter<String?>? = null
    private var errorEventEmitter: FlowableEmitter<String?>? = null

    val nowPlayingFlowable : Flowable<String?> =
        Flowable.create<String?>({
                    // The lambda runs on each upstream subscription, so after refCount
                    // resubscribes the field points at the newest emitter.
                    el ->nowPlayingEventEmitter = el
            }, BackpressureStrategy.MISSING)
                .publish()
                .refCount()
                .onBackpressureDrop()

    val playbackCompletedFlowable : Flowable<Int?>

    private var playbackCompletedEmitter : FlowableEmitter<Int?>? = null

    val errorFlowable : Flowable<String?>

    val nowPlayingVideoListLive = MutableLiveData<ArrayList<String>?>()

    private val nowPlayingVideoError = MutableLiveData<Boolean>()
    private val framelessVideoLive = MutableLiveData<Boolean>()
    private val playbackCompletedLive = MutableLiveData<Boolean>()


    private val AFTER_VIDEOS = 10
    /**
     * Starts at AFTER_VIDEOS, which is 10, and rises by one on each sendNowPlayingVideo call.
     */
    private var videosSinceLast = AFTER_VIDEOS

    init {

        playbackCompletedFlowable = Flowable.create<Int?>({
                    el -> playbackCompletedEmitter = el
                }, BackpressureStrategy.MISSING)
                .publish()
                .refCount()
                .onBackpressureDrop()

        errorFlowable = Flowable.create<String?>({
                    el -> errorEventEmitter = el
            }, BackpressureStrategy.MISSING)
                .publish()
                .refCount()
                .onBackpressureDrop()

        // Seeded so that observers receive false rather than no value when they first observe.
        nowPlayingVideoError.value = false
        framelessVideoLive.value = false
    }

    fun setPlaybackCompletedEmitter(
        playbackCompletedEmitter: FlowableEmitter<Int?>?
    ) {
        // Replaces the emitter captured by playbackCompletedFlowable, so later signals go to this
        // one; null turns signalPlaybackCompleted into a no-op until the Flowable subscribes
        // upstream again.
        this.playbackCompletedEmitter = playbackCompletedEmitter
    }

    fun setNowPlayingVideoList(nowPlayingVideoList: ArrayList<String>?) {
        // Assigning value must happen on the main thread, because LiveData's setter asserts this.
        this.nowPlayingVideoListLive.value = nowPlayingVideoList
    }

    fun sendNowPlayingVideo(video: Video) {
        videosSinceLast++
        nowPlayingEventEmitter?.onNext(video.encodedId)
    }

    fun signalPlaybackCompleted() {
        // Pushes the constant 1; the number carries no data beyond the signal itself.
        playbackCompletedEmitter?.onNext(1)
    }

    /**
     * Emits an empty id as the now playing video.
     */
    fun clearNowPlaying() {
        nowPlayingEventEmitter?.onNext("")
    }

    fun sendNowPlayingId(encodedId: String) {
        nowPlayingEventEmitter?.onNext(encodedId)
    }

    companion object {
        /**
         * These static entry points for Java callers replace the emitter that later sends use, and
         * null silences the stream until the Flowable subscribes upstream again.
         */
        @JvmStatic
        fun setErrorEventEmitter(hub: PlaybackEventHub, emitter: FlowableEmitter<String?>?) {
            hub.errorEventEmitter = emitter
        }

        @JvmStatic
        fun setNowPlayingEventEmitter(hub: PlaybackEventHub, emitter: FlowableEmitter<String?>?) {
            hub.nowPlayingEventEmitter = emitter
        }
    }
}
