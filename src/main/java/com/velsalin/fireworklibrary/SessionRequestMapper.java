/*
 * LiveData mapping function that ignores its input string and starts a server-feed load through
 * the SDK's repository, using the shared web service, the current headers and the SDK's app id.
 */
package com.velsalin.fireworklibrary;

import androidx.lifecycle.LiveData;
import java.util.HashMap;

import androidx.arch.core.util.Function;

final class SessionRequestMapper implements Function<String, LiveData<SdkAction>> {
    @Override
    public final LiveData<SdkAction> apply(String value) {
        FireworkSDK.Companion.getClass();
        HashMap<String, String> headers = FireworkSdkHelper.getHeaders();
        return FireworkSDK.getFireworkRepository(this.fireworkSdk).loadServerFeed(FireworkSdkHelper.getFireworkWebService(), FireworkSDK.getAppid(this.fireworkSdk), headers);
    }

    SessionRequestMapper(FireworkSDK fireworkSDK) {
        this.fireworkSdk = fireworkSDK;
    }

    final FireworkSDK fireworkSdk;
}
