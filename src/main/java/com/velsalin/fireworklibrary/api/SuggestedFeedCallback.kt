/*
 * Handles the suggested feed response. Only ids not already in videoSet are appended to the
 * comma-separated ids buffer, so ids already sent are not appended again; then the returned feed
 * is published on feedLiveData.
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

class SuggestedFeedCallback(val repository: FireworkRepository) : Callback<VideoFeed> {

    override fun onResponse(
        call: Call<VideoFeed>,
        response: Response<VideoFeed>
    ) {
        val body = response.body()

        if (body != null) {
            // The separator comes first so that new ids follow the existing list: "a,b" becomes
            // "a,b,", and a response with b and c makes it "a,b,c," before trimming.
            if (repository.ids.isNotEmpty()) {
                repository.ids.append(",")
            }

            // Only videos not seen before are added to the id list
            for (video in body.videos) {
                if (!repository.videoSet.contains(video.id)) {
                    repository.ids.append(video.id)
                    repository.ids.append(",")
                    repository.videoSet.add(video.id)
                }
            }

            // Removing the last comma also undoes the leading separator when every returned id was
            // a repeat: "a,b," goes back to "a,b".
            if (repository.ids.isNotEmpty()) {
                val repositoryId = repository.ids.toString().toCharArray()
                if (repositoryId[repository.ids.length - 1] == ',') {
                    repository.ids.setLength(repository.ids.length - (if (",".isEmpty()) 0 else ",".length));
                }
            }

            // The whole response body is published, repeats included; only the id bookkeeping is
            // filtered.
            repository.feedLiveData.value = VideoFeedWrapper(body!!)

        }
    }

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {
        // Same recovery as the other feed callbacks, except that the delayed runnable is
        // PostResultRunnable.
        if (repository.feedLiveData.value is VideoFeedWrapper) {
            val previous: SdkAction? = repository.feedLiveData.value
            repository.feedLiveData.value = ResetAction.INSTANCE
            Handler().postDelayed(PostResultRunnable(this, previous), 5)
        } else {
            repository.feedLiveData.value = ResetAction.INSTANCE
        }
    }
}
