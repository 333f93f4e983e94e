package app.tasks

import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import playlist.M3u8Segment

import app.browser.ResultCallback
import video.download.M3u8DownloadTask
import work.exec.LoadController
import request.LoadRequestBuilder

/** Runs one of several small actions, chosen by [classId], on the two captured values. */
class ActionRunnable(
    @JvmField val classId: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    /**
     * Each case casts receiver and argument to the types it expects, so a mismatched pair throws
     * ClassCastException here. An id with no case of its own does nothing.
     */
    override fun run() {
        when (classId) {
            1 -> (receiver as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            11 -> LoadRequestBuilder.attachController(receiver as LoadRequestBuilder, argument as LoadController)
            12 -> M3u8DownloadTask.startDownload(receiver as M3u8DownloadTask, argument as M3u8Segment)
            13 -> (receiver as ResultCallback).onResult(argument)
        }
    }
}
