/*
 * Response body over an already-open buffered source, with the raw Content-Type text and the
 * length fixed at construction; contentType parses that text again on each call.
 */
package net.jalvovia;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class RealResponseBody extends ResponseBody {
    private final String contentTypeValue;
    private final long contentLengthValue;
    private final BufferedSource bodySource;

    public RealResponseBody(String contentType, long contentLength, BufferedSource bodySource) {
        this.contentTypeValue = contentType;
        this.contentLengthValue = contentLength;
        this.bodySource = bodySource;
    }

    @Override
    public MediaType contentType() {
        // A null header and a value that MediaType.get rejects with IllegalArgumentException both
        // yield null, so a malformed Content-Type never throws to the caller.
        MediaType appFeaturesViewHolder = null;
        String str = this.contentTypeValue;
        if (str != null) {

            try {
                appFeaturesViewHolder = MediaType.get(str);

            } catch (IllegalArgumentException unused) {
                appFeaturesViewHolder = null;
            }

        }

        return appFeaturesViewHolder;
    }

    @Override
    public long contentLength() {
        return this.contentLengthValue;
    }

    @Override
    public BufferedSource source() {
        return this.bodySource;
    }
}
