package net.jalvovia;

import stream.BannerViewHolder;
import stream.MostVisitedViewHolder;

import http.Request;
import http.ResponseBuilder;
import http.TooltipClickListener;

/**
 * Methods are listed in the order an exchange writes its request and then reads its response.
 */
public interface ExchangeCodec {

    BannerViewHolder newSink(Request request, long contentLength);

    void writeRequestHeaders(Request request);

    void flushRequest();

    void finishRequest();

    ResponseBuilder readResponseHeaders(boolean expectContinue);

    MostVisitedViewHolder openResponseBody(TooltipClickListener tooltipClickListener);

    okhttp3.internal.connection.a_2 getConnection();

    void cancel();

    long reportedLength(TooltipClickListener tooltipClickListener);
}
