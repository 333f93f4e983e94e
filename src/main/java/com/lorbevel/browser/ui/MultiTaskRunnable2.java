package com.lorbevel.browser.ui;

import callbacks.ScheduleCallback;
import events.EventContext;
import events.EventRecord;
import playback.PlaybackEventDispatcher;
import playback.PlaybackEventListener;
import playback.PlaybackLoadData;
import playback.PlaybackPeriod;
import scheduling.EventScheduler;

/**
 * The four arguments are untyped and their expected types depend on taskType. A mismatch fails
 * with ClassCastException only when run, not when built.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object fourthArg = this.fourthArg;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (taskType) {
            case 0:
                // Task 0 expects a BrowserMainActivity followed by three Strings.
                BrowserMainActivity.saveHistory((BrowserMainActivity) firstArg, (String) secondArg, (String) thirdArg, (String) fourthArg);
                return;
            case 1:
                // Task 1 expects a scheduler, an event context, a callback and an event record.
                EventScheduler.runScheduled((EventScheduler) firstArg, (EventContext) secondArg, (ScheduleCallback) thirdArg, (EventRecord) fourthArg);
                return;
            default:
                PlaybackEventDispatcher dispatcher = (PlaybackEventDispatcher) firstArg;
                PlaybackEventListener listener = (PlaybackEventListener) secondArg;
                PlaybackPeriod period = (PlaybackPeriod) thirdArg;
                PlaybackLoadData loadData = (PlaybackLoadData) fourthArg;
                // The window index is read from the dispatcher at run time, not at the time the
                // task was created.
                listener.onPlaybackEvent(dispatcher.windowIndex, period, loadData);
        }
    }

    public MultiTaskRunnable2(Object obj, Object obj2, Object obj3, Object obj4, int id) {
        this.taskType = id;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
    }
}
