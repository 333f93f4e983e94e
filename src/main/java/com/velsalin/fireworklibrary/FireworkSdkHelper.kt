/*
 * Exposes static state held on FireworkSDK to Java callers and keeps one FireworkSDK per player id
 * in FireworkSDK.singletonMap. getOrCreateSdk first reloads the stored bundle and app id overrides
 * from default shared preferences. It then returns an existing instance or builds and registers a
 * new one, and it is synchronized so two callers with the same player id cannot both create an
 * instance.
 */
package com.velsalin.fireworklibrary

import android.content.Context
import android.os.Handler
import android.preference.PreferenceManager
import com.velsalin.fireworklibrary.api.PixelWebService
import com.velsalin.fireworklibrary.models.PlaybackEventHub
import java.util.HashMap
import java.util.Hashtable

object FireworkSdkHelper {
    @JvmStatic
    val cache: com.google.android.exoplayer2.upstream.cache.Cache?
        get() = FireworkSDK.cache

    @JvmStatic
    val fireworkWebService: FireworkWebService
        get() = FireworkSDK.fireworkWebService

    @JvmStatic
    val headers: HashMap<String, String>
        get() = FireworkSDK.headers

    @JvmStatic
    val nowPlayingDataModel: PlaybackEventHub?
        get() = FireworkSDK.nowPlayingDataModel

    @JvmStatic
    val pixelWebService: PixelWebService?
        get() = FireworkSDK.pixelWebService

    @JvmStatic
    val videoMap: Hashtable<String, Video>?
        get() = FireworkSDK.videoMap

    @Synchronized
    fun getOrCreateSdk(context: Context, appId: String, mode: String, bundle_id: String, playerId: Int, listener: CacheListener): FireworkSDK {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // The overrides are read again on every call and become null when the keys are absent.
        FireworkSDK.trojanBundleId = sp.getString("Firework:BundleId", null)
        FireworkSDK.trojanAppId = sp.getString("Firework:AppId", null)

        val SdkTable = FireworkSDK.singletonMap
        // An instance that already has its token is returned as is, and a
        // ListenerCompletionRunnable for the listener is posted to run after 25 ms on a Handler
        // bound to the calling thread's looper; the listener is not stored.
        if (SdkTable.containsKey(playerId)) {
            val sdk = SdkTable[playerId]
            val tokenReceived = sdk!!.isTokenReceived()
            if (tokenReceived) {
                Handler().postDelayed(ListenerCompletionRunnable(listener), 25L)
                return SdkTable[playerId]!!
            }
        }

        //If SDK Table contains ID - add listener only, don't create a new instance and token request
        if (SdkTable.containsKey(playerId)) {
            FireworkSDK.getListeners(SdkTable[playerId]!!).add(listener)
            return SdkTable[playerId]!!
        } else {
            // Only a player id not seen before builds a new FireworkSDK, which receives the
            // listener through its constructor.
            SdkTable.put(playerId, FireworkSDK(context, appId, mode, bundle_id, playerId, listener))
            return SdkTable[playerId]!!
        }
    }
}
