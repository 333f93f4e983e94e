/*
 * Observable source that downloads a VAST document from url through the helper's web service,
 * parses it with VastParser and emits the built VASTModel. The download uses execute(), a blocking
 * call that runs on whatever thread subscribes. A null response body or a null built model both
 * end in onError with the same message.
 */
package com.velsalin.fireworklibrary;

import com.velsalin.fireworklibrary.vast.model.VASTModel;

import java.io.IOException;

final class VastUrlSource implements io.reactivex.ObservableOnSubscribe<VASTModel> {
    final FireworkSDK sdk;
    final String url;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<VASTModel> emitter) throws IOException {
        // An IOException from execute() escapes subscribe, and RxJava's create operator then
        // delivers it as onError.
        String body = (String) FireworkSdkHelper.getFireworkWebService().getVastFile(this.url).execute().body();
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

        // Reached on every path; after onError the emitter has already terminated, so only the
        // success path actually completes.
        emitter.onComplete();
    }

    VastUrlSource(FireworkSDK outer, String url) {
        this.sdk = outer;
        this.url = url;
    }
}
