/*
 * When the ready signal emits true, starts observing the SDK feed with the player fragment as
 * lifecycle owner, then subscribes its videos; false and null are ignored.
 */
package com.velsalin.fireworklibrary.views

import androidx.lifecycle.Observer

class SdkReadyObserver (private val fragment: FireworkPlayerFragment) :
        Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        if (it == true) {
            val sdk = fragment.fireworkSDK
            sdk.getFeed().observe(fragment, FireworkPlayerObserver(fragment))
            fragment.subscribeVideos()
        }
    }
}
