/*
 * Opens a session when subscribed by fetching JSON from the sessions endpoint, preferring the
 * stored app and bundle id overrides to the sdk's own values. Along the way it records the
 * publisher client id and sets the pixel base URL from the publisher's pixel config. It then
 * stores the session and visitor ids in FireworkSDK statics and emits the token with the session
 * id before completing.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkRepository
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class SessionRequester(private val sdk: FireworkSDK) : ObservableOnSubscribe<Pair<String?, String?>> {

    @Throws(JSONException::class)
    override fun subscribe(emitter: ObservableEmitter<Pair<String?, String?>>) {
        val response: JSONObject = FireworkRepository.Companion.fetchFeedJson(ServerConfig.getSessionUrl() + "embed/sessions", FireworkSDK.getDeviceId(sdk), FireworkSDK.trojanAppId ?: FireworkSDK.getAppid(sdk), FireworkSDK.trojanBundleId ?: FireworkSDK.getBundleId(sdk), FireworkSDK.getAppContext(sdk).applicationContext)
        val embedInstance: JSONObject? = response.optJSONObject("embed_instance")
        if (embedInstance != null) {
            val pubClient: JSONObject? = embedInstance.optJSONObject("publisher_client")
            if (pubClient != null) {
                FireworkSDK.publisherClientId = pubClient.getString("id")
                val config: JSONObject? = pubClient.optJSONObject("config")
                if (config != null) {
                    val pixelConfig: JSONObject? = config.optJSONObject("pixel")
                    if (pixelConfig != null) {
                        val map: MutableMap<String, Boolean> = HashMap()
                        // Both flags default to true when missing, and only play_segments is read
                        // afterwards.
                        map["play_segments"] = pixelConfig.optBoolean("play_segments", true)
                        map["video_events"] = pixelConfig.optBoolean("video_events", true)
                        // An empty base URL turns off play segment reporting
                        var baseUrl = ServerConfig.getPixelHostUrl()
                        // For example, "play_segments": false sets an empty base URL before the
                        // refresh, while a missing flag keeps the pixel host URL.
                        if (map["play_segments"] == false) {
                            baseUrl = ""
                        }
                        PixelConfig.setBaseUrl(baseUrl)
                        PixelConfig.refresh()
                    }
                }
            }
        }
        // getJSONObject throws when "session" is missing, and so do the nested getString calls
        // when a field is absent; the subscriber then gets an error.
        val session: JSONObject? = response.getJSONObject("session")
        if (session != null) {
            val token = session.getString("token")
            FireworkSDK.sessionId = session.getString("id")
            FireworkSDK.visitorId = session.getString("visitor_id")
            // The session id is read back from the static just set, so the emitted pair matches
            // what FireworkSDK now holds.
            emitter.onNext(Pair(token, FireworkSDK.sessionId))
        }
        emitter.onComplete()
    }
}
