/*
 * Pre-caches up to five videos from the service's id list, starting at pos, writing each URL into
 * the service cache through ExoPlayer's CacheWriter. URLs come from FireworkSdkHelper.videoMap, or
 * else from a getVideo web call whose result is tagged with its id and stored in that map. The
 * loop runs only while the service's future task exists and is not cancelled, and the task is
 * cancelled when the batch ends.
 */
package com.velsalin.fireworklibrary.views

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.velsalin.fireworklibrary.FireworkSdkHelper

internal class VideoCacheRunnable(private val task: CacheTask, private val pos: Int) : Runnable {
    override fun run() {
        var start = pos
        // With pos 3 and ten ids, indices 3 to 7 are visited; with pos 8, only 8 and 9.
        val end = pos + 5
        // A snapshot is indexed, and the bound checks the snapshot size.
        val ids = ArrayList(task.service.list)
        // A null future task also ends the loop, since null == false is false.
        while (task.service.nowPrefetchingFutureTask?.isCancelled == false &&
                start < ids.size && start < end) {
            val id = ids[start++]
            // execute() is synchronous, so this blocks the running thread until the response
            // arrives; a null body leaves url null and the id is skipped.
            val url = FireworkSdkHelper.videoMap?.get(id)?.url ?: FireworkSdkHelper.fireworkWebService.getVideo(id, FireworkSdkHelper.headers).execute().body()?.let {
                it.videoId = id
                FireworkSdkHelper.videoMap?.put(id, it)
                it.url
            }
            url?.let {
                // URLs already among the cache keys are skipped; nowPrefetchingVideo holds the URL
                // being written.
                if (!task.service.cache.keys.contains(it)) {
                    try {
                        val dataSpec = DataSpec(Uri.parse(it))
                        task.service.nowPrefetchingVideo = it
                        CacheWriter(
                                task.service.cachedDataSource!!.createDataSource(),
                                dataSpec,
                                null,
                                null
                        ).cache()
                    } catch (e: Exception) {
                    }

                }
            }
        }
        ids.clear()
        try {
            task.service.nowPrefetchingFutureTask?.cancel(true)
        } catch (e: Exception) {
        }
    }
}
