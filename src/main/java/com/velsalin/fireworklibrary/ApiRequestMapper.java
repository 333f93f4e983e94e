package com.velsalin.fireworklibrary;

import java.util.HashMap;

import com.velsalin.fireworklibrary.api.FireworkRepository;

/**
 * Ignores its input and loads the video feed for the SDK's embed instance, using the current
 * headers.
 */
final class ApiRequestMapper implements n.a_2 {
    final FireworkSDK sdk;

    @Override
    public final Object apply(Object it) {
        FireworkRepository repository = FireworkSDK.getFireworkRepository(this.sdk);
        HashMap headers = FireworkSdkHelper.getHeaders();
        return repository.loadVideoFeed(FireworkSdkHelper.getFireworkWebService2(), this.sdk.getEmbedInstanceId(), headers);
    }

    ApiRequestMapper(FireworkSDK outer) {
        this.sdk = outer;
    }
}
