package com.lorbevel.browser.m3u8;

import java.util.ArrayList;

/**
 * A helper class for collecting the information needed to create a track at
 * the end of the track line.
 */
final class TrackBuilder {
    /**
     * A list where the single tracks can be collected.
     */
    public final ArrayList tracks = new ArrayList<>();

    /**
     * An optional descriptive text about the track.
     */
    public String trackTitle;

    /**
     * A flag whether a track information tag is pending.
     */
    public boolean trackInfoPending;
}
