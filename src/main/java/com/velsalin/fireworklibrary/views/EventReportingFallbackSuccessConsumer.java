/*
 * RxJava success callback for the pixel VAST load. It stores the received model on the helper,
 * prepares it, and then posts true to the pixel check live data.
 */
package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.vast.model.VASTModel;

final class EventReportingFallbackSuccessConsumer
        implements io.reactivex.functions.Consumer {

    final EventReportingHelper eventReportingHelper;

    @Override
    public final void accept(Object obj) {
        VASTModel vastmodel = (VASTModel) obj;
        EventReportingHelper.setPixelVastModel(eventReportingHelper, vastmodel);
        // The model is read back from the helper, so prepare runs on whatever is stored there; a
        // null result skips preparation.
        obj = EventReportingHelper.getPixelVastModel(eventReportingHelper);
        if(obj != null)
            ((VASTModel) (obj)).prepare();
        EventReportingHelper.getPixelVastCheckLive(eventReportingHelper).postValue(Boolean.valueOf(true));
    }

    EventReportingFallbackSuccessConsumer(EventReportingHelper eventreportinghelper) {
        eventReportingHelper = eventreportinghelper;
    }
}
