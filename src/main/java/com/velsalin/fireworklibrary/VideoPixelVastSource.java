/*
 * Observable source that fetches a video pixel response for encodedId, sending dataMap as the
 * request data, then parses the body with VastParser and emits the built VASTModel. The fetch uses
 * execute(), which blocks the subscribing thread until the response arrives. A null body or a null
 * model both produce onError with the same message, so a subscriber cannot tell the two apart.
 */
package com.velsalin.fireworklibrary;

import com.velsalin.fireworklibrary.vast.model.VASTModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class VideoPixelVastSource implements io.reactivex.ObservableOnSubscribe<VASTModel> {
    final Map dataMap;
    final String encodedId;
    final FireworkSDK sdk;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<VASTModel> emitter) throws IOException {
        // A network IOException thrown here leaves subscribe, and RxJava's create operator passes
        // it downstream as onError.
        String body = (String) FireworkSdkHelper.getFireworkWebService().getVideoPixelFile(this.encodedId, this.dataMap).execute().body();
        if (body != null) {
            vastparser.VastParser v = new vastparser.VastParser();
            v.parse(body);
            VASTModel vast = v.build();
            if (vast != null) {
                emitter.onNext(vast);
            } else {
                emitter.onError(new Throwable("failed to get vast info"));
            }
        } else {
            emitter.onError(new Throwable("failed to get vast info"));
        }

        // Called on every path, but once onError has run the emitter is terminated, so completion
        // reaches the subscriber only after a successful onNext.
        emitter.onComplete();
    }

    VideoPixelVastSource(FireworkSDK outer, String encodedId, HashMap dataMap) {
        this.sdk = outer;
        this.encodedId = encodedId;
        this.dataMap = dataMap;
    }
}
