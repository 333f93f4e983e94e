package com.velsalin.fireworklibrary.vast.model;

/** The VAST tracking events that the player reports, named as in the VAST document. */
public enum TRACKING_EVENTS_TYPE {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause, resume
}
