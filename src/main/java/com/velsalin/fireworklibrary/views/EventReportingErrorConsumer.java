package com.velsalin.fireworklibrary.views;

/**
 * On ad VAST load failure, still signals the ad check with true, storing no model.
 */
final class EventReportingErrorConsumer
        implements cc.c_2 {

    final EventReportingHelper eventReportingHelper;

    @Override
    public final void accept(Object obj) {
        EventReportingHelper.getAdVastCheckLive(eventReportingHelper).l(Boolean.valueOf(true));
    }

    EventReportingErrorConsumer(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
