package com.velsalin.fireworklibrary;

import java.util.HashMap;

import arch.Function;

final class SessionRequestMapper implements Function {
    /**
     * The input value is ignored; headers are read fresh on every call and passed with the app id.
     */
    @Override
    public final Object apply(Object value) {
        FireworkSDK.Companion.getClass();
        HashMap<String, String> headers = FireworkSdkHelper.getHeaders2();
        return FireworkSDK.getFireworkRepository(this.fireworkSdk).loadServerFeed(FireworkSdkHelper.getFireworkWebService2(), FireworkSDK.getAppid(this.fireworkSdk), headers);
    }

    SessionRequestMapper(FireworkSDK fireworkSDK) {
        this.fireworkSdk = fireworkSDK;
    }

    final FireworkSDK fireworkSdk;
}
