package com.velsalin.fireworklibrary.views;

/**
 * On subscribe, keeps the emitter for progress events and resets the last progress value.
 */
final class EventReportingListener
        implements yb.d_2 {

    final EventReportingHelper eventReportingHelper;

    @Override
    public final void a(yb.c_2 emitter) {
        eventReportingHelper.setProgressEmitter(emitter);
        EventReportingHelper.resetLastProgress(eventReportingHelper);
    }

    EventReportingListener(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
