/*
 * Handles the server feed response for FireworkRepository: records the ids of the returned videos
 * in the repository's ids buffer and videoSet, then publishes the feed as a VideoFeedWrapper on
 * feedLiveData.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.ResetAction
import com.velsalin.fireworklibrary.SdkAction
import com.velsalin.fireworklibrary.VideoFeed
import com.velsalin.fireworklibrary.VideoFeedWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServerFeedCallback(val repository: FireworkRepository) : Callback<VideoFeed> {

    override fun onResponse(
            call: Call<VideoFeed>,
            response: Response<VideoFeed>
    ) {
        val body = response.body()

        // A null body, which Retrofit gives for a non-2xx status, leaves feedLiveData unchanged.
        if (body != null) {
            for (video in body.videos) {
                repository.ids.append(video.id)
                repository.ids.append(",")
                repository.videoSet.add(video.id ?: "")
            }


            // Drops the trailing comma left by the loop, so ids a and b turn "a,b," into "a,b".
            // The emptiness check stops an empty buffer from being indexed at -1.
            if (repository.ids.isNotEmpty()) {
                val repositoryId = repository.ids.toString().toCharArray()
                if (repositoryId[repository.ids.length - 1] == ',') {
                    repository.ids.setLength(repository.ids.length - (if (",".isEmpty()) 0 else ",".length));
                }
            }

            repository.feedLiveData.value = VideoFeedWrapper(body!!)

        }
    }

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {
        // If a feed is already showing, ResetAction is published and DeliverRunnable is posted 5
        // ms later with the earlier value; otherwise ResetAction is published alone.
        if (repository.feedLiveData.value is VideoFeedWrapper) {
            val previous: SdkAction? = repository.feedLiveData.value
            repository.feedLiveData.value = ResetAction.INSTANCE
            // Handler() binds to the calling thread's Looper, so the runnable runs on the thread
            // that received this failure.
            Handler().postDelayed(DeliverRunnable(this, previous), 5)
        } else {
            repository.feedLiveData.value = ResetAction.INSTANCE
        }
    }
}
