/*
 * RxJava success callback for the ad VAST load, following the same steps as the pixel path: store
 * the model on the helper, prepare it if present, then post true to the ad check live data.
 */
package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.vast.model.VASTModel;

final class EventReportingVastSuccessConsumer implements io.reactivex.functions.Consumer {
    final EventReportingHelper eventReportingHelper;

    @Override
    public final void accept(Object object) {
        VASTModel vASTModel = (VASTModel) object;
        EventReportingHelper.setAdVastModel(eventReportingHelper, vASTModel);
        object = EventReportingHelper.getAdVastModel(eventReportingHelper);
        if (object != null)
            ((VASTModel) object).prepare();
        // The flag is posted last, so anything reacting to it finds the model already stored and
        // prepared.
        EventReportingHelper.getAdVastCheckLive(eventReportingHelper).postValue(Boolean.valueOf(true));
    }

    EventReportingVastSuccessConsumer(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
