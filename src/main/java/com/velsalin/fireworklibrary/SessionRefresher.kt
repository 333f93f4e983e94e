/*
 * Refreshes the session when subscribed. It clears the repository's cached response, fetches JSON
 * from the sessions refresh endpoint with the sdk's device, app and bundle ids, and emits one
 * token and session id pair before completing.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkRepository
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class SessionRefresher(private val sdk: FireworkSDK) : ObservableOnSubscribe<Pair<String?, String?>> {

    @Throws(JSONException::class)
    override fun subscribe(emitter: ObservableEmitter<Pair<String?, String?>>) {
        FireworkRepository.cachedResponse = null
        val response: JSONObject = FireworkRepository.Companion.fetchFeedJson(ServerConfig.getSessionUrl() + "embed/sessions/refresh", FireworkSDK.getDeviceId(sdk), FireworkSDK.getAppid(sdk), FireworkSDK.getBundleId(sdk), FireworkSDK.getAppContext(sdk).applicationContext)
        // A reply without "token" or "session_id" throws JSONException, so the subscriber gets an
        // error and no pair is emitted.
        val token = response.getString("token")
        val sessionId = response.getString("session_id")
        emitter.onNext(Pair(token, sessionId))
        emitter.onComplete()
    }
}
