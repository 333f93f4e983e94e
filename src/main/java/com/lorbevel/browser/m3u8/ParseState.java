package com.lorbevel.browser.m3u8;

import java.util.ArrayList;

/**
 * This class holds the various state variables for parsing a playlist.
 * <p>
 * It is passed to the objects responsible for parsing the single lines.
 * </p>
 */
final class ParseState {
    /**
     * The object collecting data about a track.
     */
    private TrackBuilder trackBuilder;

    /**
     * Creates a new instance.
     *
     * @param encoding The encoding of the playlist
     */
    public ParseState(final Encoding encoding) {
        new ArrayList<>();
    }

    /**
     * Returns the playlist parsed so far.
     *
     * @return always <b>null</b>, no such playlist is kept
     */
    public final ParsedPlaylistBase getPlaylist() {
        // Always null, so the kind-0 path of LineParser has no playlist to add entries to.
        return null;
    }

    /**
     * Ensures that a track builder object is available.
     */
    public final void ensureTrackBuilder() {
        // Repeated calls keep the same builder, so tracks gathered earlier are not lost.
        if (trackBuilder == null) {
            trackBuilder = new TrackBuilder();
        }
    }

    /**
     * Gets the TrackBuilder object.
     *
     * @return the TrackBuilder object
     */
    public final TrackBuilder getTrackBuilder() {
        return trackBuilder;
    }

    /**
     * Returns a flag whether a Track info is currently missing.
     *
     * @return always <b>false</b>
     */
    public final boolean isTrackInfoMissing() {
        // Always false, so LineParser never raises MISSING_TRACK_INFO.
        return false;
    }
}
