package com.lorbevel.browser.m3u8;

/**
 * The kinds of line errors that the parser reports, each with the text that
 * {@link ParseException#getMessage()} starts with.
 */
public enum ParseExceptionType {
    MISSING_TRACK_INFO("track line without track info"),
    WHITESPACE_IN_TRACK("whitespace around a track line");

    public final String message;

    ParseExceptionType(String message) {
        this.message = message;
    }
}
