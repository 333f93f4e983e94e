package net.jalvovia;

import stream.BrowserTab;
import stream.RealBrowserTab;

import http.AppFeaturesViewHolder;
import http.DatabaseWriteTask;
import http.ImpressionResponse;

/**
 * Holds header values as given; the body is read from bodySource.
 */
public final class RealResponseBody extends ImpressionResponse {
    private final String contentTypeValue;
    private final long contentLengthValue;
    private final BrowserTab bodySource;

    public RealResponseBody(String contentType, long contentLength, RealBrowserTab bodySource) {
        this.contentTypeValue = contentType;
        this.contentLengthValue = contentLength;
        this.bodySource = bodySource;
    }

    @Override // http.ImpressionResponse
    public AppFeaturesViewHolder contentType() {
        // Parsed on every call; a null or unparseable value gives null instead of an exception.
        AppFeaturesViewHolder appFeaturesViewHolder = null;
        String str = this.contentTypeValue;
        if (str != null) {

            try {
                appFeaturesViewHolder = DatabaseWriteTask.parse(str);

            } catch (IllegalArgumentException unused) {
                appFeaturesViewHolder = null;
            }

        }

        return appFeaturesViewHolder;
    }

    /**
     * Returned as given, with no check against the source.
     */
    @Override // http.ImpressionResponse
    public long contentLength() {
        return this.contentLengthValue;
    }

    @Override // http.ImpressionResponse
    public BrowserTab source() {
        return this.bodySource;
    }
}
