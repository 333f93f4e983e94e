/*
 * RxJava error callback for the ad VAST load. It posts true to the helper's ad check live data, so
 * waiting observers carry on even when loading fails.
 */
package com.velsalin.fireworklibrary.views;

final class EventReportingErrorConsumer
        implements io.reactivex.functions.Consumer {

    final EventReportingHelper eventReportingHelper;

    @Override
    public final void accept(Object obj) {
        EventReportingHelper.getAdVastCheckLive(eventReportingHelper).postValue(Boolean.valueOf(true));
    }

    EventReportingErrorConsumer(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
