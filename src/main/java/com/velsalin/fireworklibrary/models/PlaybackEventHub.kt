package com.velsalin.fireworklibrary.models

import androidx.lifecycle.c0_2
import com.velsalin.fireworklibrary.Video
import io.reactivex.internal.operators.flowable.i_2
import yb.b_2
import yb.c_2

class PlaybackEventHub {
    private var nowPlayingEventEmitter: c_2<String?>? = null
    private var errorEventEmitter: c_2<String?>? = null

    val nowPlayingFlowable : b_2<String?> =
        i_2(
            io.reactivex.internal.operators.flowable.b_2<String?> {
                    // Until this lambda stores a value, nowPlayingEventEmitter stays null and the
                    // send methods below do nothing because of their safe calls.
                    el ->nowPlayingEventEmitter = el
            }
                .e()
                .d()
        )

    val playbackCompletedFlowable : b_2<Int?>

    private var playbackCompletedEmitter : c_2<Int?>? = null

    val errorFlowable : b_2<String?>

    val nowPlayingVideoListLive = c0_2<ArrayList<Video?>?>()

    private val nowPlayingVideoError = c0_2<Boolean>()
    private val framelessVideoLive = c0_2<Boolean>()
    private val playbackCompletedLive = c0_2<Boolean>()


    private val AFTER_VIDEOS = 10
    private var videosSinceLast = AFTER_VIDEOS

    init {

        // Assigned in init, which runs after the `= null` initializers of the emitter fields
        // above, so those initializers cannot overwrite a value stored by the lambda.
        playbackCompletedFlowable = i_2(
            io.reactivex.internal.operators.flowable.b_2<Int?> {
                    el -> playbackCompletedEmitter = el
                }
                .e()
                .d()
        )

        errorFlowable = i_2(
            io.reactivex.internal.operators.flowable.b_2<String?> {
                    el -> errorEventEmitter = el
            }
                .e()
                .d()
        )

        nowPlayingVideoError.n(false)
        framelessVideoLive.n(false)
    }

    /**
     * Replaces whatever the playbackCompletedFlowable lambda stored. Passing null makes
     * signalPlaybackCompleted do nothing.
     */
    fun setPlaybackCompletedEmitter(
        playbackCompletedEmitter: c_2<Int?>?
    ) {
        this.playbackCompletedEmitter = playbackCompletedEmitter
    }

    fun setNowPlayingVideoList(nowPlayingVideoList: ArrayList<Video?>?) {
        this.nowPlayingVideoListLive.n(nowPlayingVideoList)
    }

    /**
     * The counter rises even when nowPlayingEventEmitter is still null and no id is passed on.
     */
    fun sendNowPlayingVideo(video: Video) {
        videosSinceLast++
        nowPlayingEventEmitter?.a(video.encodedId)
    }

    fun signalPlaybackCompleted() {
        playbackCompletedEmitter?.a(1)
    }

    /**
     * Emits an empty id as the now playing video.
     */
    fun clearNowPlaying() {
        nowPlayingEventEmitter?.a("")
    }

    fun sendNowPlayingId(encodedId: String) {
        nowPlayingEventEmitter?.a(encodedId)
    }
}
