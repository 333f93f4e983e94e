/*
 * Handles a new session pair for a signed-in user: applies the auth pair to the sdk, reports the
 * playback count gathered for the candidate session, resets it, then tracks a new-session event.
 */
package com.velsalin.fireworklibrary

import android.content.pm.PackageManager
import java.util.HashMap

internal class NewSessionConsumer(private val sdk: FireworkSDK) : io.reactivex.functions.Consumer<Pair<String?, String?>> {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun accept(pair: Pair<String?, String?>) {
        FireworkSDK.applyAuthFor(sdk, pair)
        FireworkSDK.reportVideoMilestoneFor(sdk, sdk.candidate_session_playback_count)
        // Reset after reporting so the same plays are not counted again.
        sdk.candidate_session_playback_count = 0
        val args = HashMap<String, String>()
        args.put("event_type", "session:new_session_for_logged_in_user")
        // An empty session id is sent when the shared headers hold none.
        args.put("session_id", FireworkSdkHelper.headers["session_id"] ?: "")
        sdk.trackEvent(args)
    }
}
