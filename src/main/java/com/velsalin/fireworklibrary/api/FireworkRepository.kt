/*
 * Fetches and caches feed data in two ways. A companion function POSTs device or session details
 * over HttpURLConnection and keeps the raw JSON text for all later calls. Instance methods start
 * Retrofit calls through FireworkWebService and at once publish either an IdleAction or the cached
 * VideoFeedWrapper on feedLiveData; the callbacks then publish the result to that same LiveData.
 * Those callbacks also record each received video id in ids and videoSet, and loadSuggestedFeed
 * sends ids as a comma-separated list.
 */
package com.velsalin.fireworklibrary.api

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.FireworkWebService
import com.velsalin.fireworklibrary.IdleAction
import com.velsalin.fireworklibrary.Paging
import com.velsalin.fireworklibrary.SdkAction
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.VideoFeed
import com.velsalin.fireworklibrary.VideoFeedWrapper
import com.velsalin.fireworklibrary.utils.SdkInfo
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class FireworkRepository {
    companion object{
        /**
         * Lives in the companion object, so one cached text is shared by every repository
         * instance.
         */
        var cachedResponse: String? = null
        /**
         * Advertising id from the last successful lookup; it starts as null and keeps its earlier
         * value when a lookup fails.
         */
        var aid: String? = null

        /**
         * Locks on the companion object, so a second concurrent caller waits for the first request
         * to finish and then returns the cached text.
         */
        @Synchronized
        fun fetchFeedJson(url: String?, deviceUid: String?, appid: String, bundle_id: String, context: Context): JSONObject {
            // Once a response has been fetched it is reused for every later call
            if (FireworkRepository.cachedResponse != null) return JSONObject(FireworkRepository.cachedResponse!!)
            val urlConnection = URL(url).openConnection()
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.setRequestProperty("User-Agent", SdkInfo.getUserAgent(context, bundle_id))
            // Setting doOutput makes HttpURLConnection send the request as a POST, with the body
            // written below.
            urlConnection.doOutput = true
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // If the lookup above failed, adInfo is null and the !! throws; the catch then
                // leaves aid at its previous value.
                FireworkRepository.aid = adInfo!!.id
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no session yet (sessionId is "unknown"), the device, advertising, app and
            // bundle ids are sent; otherwise only the session token is sent.
            val jsonInputString = if (FireworkSDK.sessionId == "unknown") {
                "device_uid=${deviceUid}&advertising_id=${FireworkRepository.aid}&app_id=${appid}&bundle_id=${bundle_id}&page_type=&version=2"
            } else {
                "session_token=${FireworkSDK.token}"
            }


            urlConnection.getOutputStream().use { os ->
                val input = jsonInputString.toByteArray(charset("utf-8"))
                os.write(input, 0, input.size)
                os.flush()
                os.close()
            }

            val response = StringBuilder()
            (urlConnection as HttpURLConnection).responseCode
            // Reading inputStream throws IOException for an error status, and nothing here catches
            // it, so the caller gets the exception and nothing is cached.
            BufferedReader(
                    InputStreamReader(urlConnection.inputStream, "utf-8")
            ).use { br ->
                var responseLine = br.readLine()
                while (responseLine != null) {
                    // Each line is trimmed and the lines are joined without separators, so the
                    // cached text is the body with its line breaks removed.
                    response.append(responseLine.trim())
                    responseLine = br.readLine()
                }
            }
            FireworkRepository.cachedResponse = response.toString()
            return JSONObject(response.toString())
        }
    }
    val feedLiveData: MutableLiveData<SdkAction> by lazy {
        MutableLiveData<SdkAction>()
    }

    /**
     * Starts with no videos and only addVideos fills it; until then both load methods go to the
     * network.
     */
    private val cachedFeed: VideoFeedWrapper = VideoFeedWrapper(VideoFeed(Paging(), ArrayList()))
    /**
     * Ids already received, which SuggestedFeedCallback checks to skip repeats.
     */
    val videoSet = HashSet<String>()

    /**
     * Comma-separated ids of received videos, built by the callbacks and sent by
     * loadSuggestedFeed.
     */
    var ids: StringBuffer = StringBuffer()

    fun loadVideoFeed(fireworkWebService: FireworkWebService,
                      embedInstanceId: String, headers: HashMap<String, String>): MutableLiveData<SdkAction> {
        // Must run on the main thread because setting LiveData.value requires it; the same
        // LiveData instance is returned each time, and the network result arrives on it later
        // through VideoIdsCallback.
        if (cachedFeed.getVideoFeed()!!.videos.isNotEmpty()) {
            feedLiveData.value = cachedFeed
            return this.feedLiveData
        } else {
            feedLiveData.value = IdleAction.INSTANCE

            fireworkWebService.getVideoFeed(headers, embedInstanceId, FireworkSDK.publisherClientId).enqueue(
                    VideoIdsCallback(this)
            )

            return this.feedLiveData
        }
    }

    fun loadServerFeed(fireworkWebService: FireworkWebService, appid: String,
                       headers: HashMap<String, String>): MutableLiveData<SdkAction> {
        if (cachedFeed.getVideoFeed()!!.videos.isNotEmpty()) {
            feedLiveData.value = cachedFeed
            return this.feedLiveData
        } else {
            feedLiveData.value = IdleAction.INSTANCE

            fireworkWebService.getServerFeed(appid, headers).enqueue(
                    ServerFeedCallback(this)
            )

            return this.feedLiveData
        }
    }

    fun loadSuggestedFeed(fireworkWebService: FireworkWebService,
                          embedInstanceId: String, headers: HashMap<String, String>) {
        // Returns nothing; the suggested videos reach observers through feedLiveData via
        // SuggestedFeedCallback.
        fireworkWebService.getSuggestedVideoFeed(
                ids.toString(), embedInstanceId, FireworkSDK.publisherClientId, headers
        ).enqueue(
                SuggestedFeedCallback(this)
        )
    }

    fun addVideos(videos: ArrayList<Video>) {
        // Replaces the cached list rather than appending to it, and once the list is non-empty the
        // load methods return the cache without making a request.
        cachedFeed.getVideoFeed()!!.videos = videos
    }
}
