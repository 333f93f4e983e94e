/*
 * Reads a string response body as JSON and applies each entry of its "ad_units" array to the given
 * sdk. Banner units set the banner unit id and loop count, and native units set the native unit id
 * and frequency. As a Retrofit callback it runs once per enqueued call, and failures do nothing.
 */
package com.velsalin.fireworklibrary

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthClickListener(private val sdk: FireworkSDK) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val account : String? = response.body() as String?
        if (account != null) {
            // Malformed JSON or a missing array leaves the list null, so the loop runs zero times.
            val adUnitsList = try { JSONObject(account).optJSONArray("ad_units") } catch (e: JSONException) { null }
            for (index in 0 until (adUnitsList?.length() ?: 0)) {
                val unit: JSONObject? = adUnitsList?.optJSONObject(index)
                val unitType: String? = unit?.optString("type", "")
                val adUnitId: String? = unit?.optString("id")
                // Entries with any other type, or that are not objects, are skipped; a missing
                // "loop" defaults to 1 and a missing "frequency" to 4.
                when (unitType) {
                    "admob_banner" -> {
                        val unitLoop = unit!!.optInt("loop", 1)
                        sdk.setBannerAdUnit(adUnitId)
                        sdk.setBannerAdLoop(unitLoop)
                    }
                    "admob_native" -> {
                        val unitFrequency: Int = unit!!.optInt("frequency", 4)
                        FireworkSDK.setNativeAdUnitFor(sdk, adUnitId)
                        FireworkSDK.setNativeAdFrequencyFor(sdk, unitFrequency)
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) { }

}
