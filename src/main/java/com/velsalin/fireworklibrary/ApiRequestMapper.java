/*
 * Maps a String to a LiveData of SdkAction by asking the SDK's FireworkRepository to load the
 * video feed, passing the helper's web service, the SDK's embed instance id and the helper's
 * headers map; it returns the repository's LiveData as is.
 */
package com.velsalin.fireworklibrary;

import androidx.lifecycle.LiveData;
import java.util.HashMap;

import com.velsalin.fireworklibrary.api.FireworkRepository;

final class ApiRequestMapper implements androidx.arch.core.util.Function<String, LiveData<SdkAction>> {
    final FireworkSDK sdk;

    @Override
    public final LiveData<SdkAction> apply(String it) {
        FireworkRepository repository = FireworkSDK.getFireworkRepository(this.sdk);
        HashMap headers = FireworkSdkHelper.getHeaders();
        return repository.loadVideoFeed(FireworkSdkHelper.getFireworkWebService(), this.sdk.getEmbedInstanceId(), headers);
    }

    ApiRequestMapper(FireworkSDK outer) {
        this.sdk = outer;
    }
}
