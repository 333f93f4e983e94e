/*
 * Declares the steps a codec performs for one HTTP exchange: writing request headers, streaming a
 * request body through a Sink, flushing and finishing the request, reading response headers,
 * opening the response body Source, and cancelling.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okio.Sink;
import okio.Source;

public interface ExchangeCodec {

    Sink newSink(Request request, long contentLength);

    void writeRequestHeaders(Request request);

    void flushRequest();

    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue);

    Source openResponseBody(Response response);

    RealConnection getConnection();

    void cancel();

    long reportedLength(Response response);
}
