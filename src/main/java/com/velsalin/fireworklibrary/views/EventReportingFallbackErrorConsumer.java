/*
 * RxJava error callback for the pixel VAST load. It posts true to the pixel check live data, so
 * waiting observers are released even after a failure.
 */
package com.velsalin.fireworklibrary.views;

final class EventReportingFallbackErrorConsumer
        implements io.reactivex.functions.Consumer {

    final EventReportingHelper eventReportingHelper;

    @Override
    public final void accept(Object obj) {
        EventReportingHelper.getPixelVastCheckLive(eventReportingHelper).postValue(Boolean.valueOf(true));
    }

    EventReportingFallbackErrorConsumer(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
