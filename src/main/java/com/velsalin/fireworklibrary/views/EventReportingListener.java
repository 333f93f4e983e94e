/*
 * Flowable source hook for progress reporting. When a subscriber attaches, the emitter is handed
 * to the helper and its last progress is reset, so each new subscription starts counting progress
 * afresh.
 */
package com.velsalin.fireworklibrary.views;

final class EventReportingListener
        implements io.reactivex.FlowableOnSubscribe {

    final EventReportingHelper eventReportingHelper;

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        eventReportingHelper.setProgressEmitter(emitter);
        EventReportingHelper.resetLastProgress(eventReportingHelper);
    }

    EventReportingListener(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
