/*
 * Passes each emitted token and session id pair to FireworkSDK.completeLogin for the given sdk,
 * and exceptions from that call propagate into the Rx pipeline.
 */
package com.velsalin.fireworklibrary

import android.content.pm.PackageManager
import org.json.JSONException

internal class SessionPairConsumer(private val sdk: FireworkSDK) : io.reactivex.functions.Consumer<Pair<String?, String?>> {

    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    override fun accept(pair: Pair<String?, String?>) {
        FireworkSDK.completeLogin(sdk, pair)
    }
}
