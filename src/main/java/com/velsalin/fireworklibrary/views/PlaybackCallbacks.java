/*
 * Callback contract for player events: play, pause, completion and release, plus changes of
 * playback position and duration passed as long values.
 */
package com.velsalin.fireworklibrary.views;

public interface PlaybackCallbacks {

    public abstract void onComplete();


    public abstract void onPause();


    public abstract void onPlay();


    public abstract void onPositionChanged(long playerPositionMillis);


    public abstract void onRelease();

    public abstract void onDurationChanged(long l);
}
