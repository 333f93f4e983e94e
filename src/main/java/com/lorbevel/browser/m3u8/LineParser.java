package com.lorbevel.browser.m3u8;

import java.util.ArrayList;

import playlist.MediaTrackBuilder;
import playlist.PlaylistDataBuilder;

/**
 * A class for parsing a single line.
 * <p>
 * The line parser does not deal with comments or empty lines. These are
 * handled in the upper parsing level.
 * </p>
 */
final class LineParser {

    /**
     * The kind of lines handled by this parser: 0 for playlist lines, any
     * other value for track lines.
     */
    public final int kind;

    /**
     * Creates a new instance of this line parser class.
     *
     * @param kind The kind of lines to handle
     */
    LineParser(int kind) {
        this.kind = kind;
    }

    /**
     * Parses the information of the line.
     *
     * @param line The line to be parsed
     * @param state The current state of the parser
     * @throws ParseException If parsing the line fails
     */
    public final void parseLine(final String line, final ParseState state)
            throws ParseException {
        // Kind 0 always ends by throwing NullPointerException. Only a non-zero kind adds tracks,
        // and M3u8Parser uses 1.
        switch (kind) {
            case 0: {
                PlaylistDataBuilder playlistDataBuilder = new PlaylistDataBuilder();
                state.getPlaylist();
                playlistDataBuilder.setUri(line);
                playlistDataBuilder.setInfo(null);
                playlistDataBuilder.build();
                // No parsed playlist is available to take the entry.
                throw new NullPointerException();
            }
            default: {
                MediaTrackBuilder trackBuilder = new MediaTrackBuilder();
                // This must not be null. ParseState.ensureTrackBuilder() has to be called before
                // the first line.
                TrackBuilder trackBuilding = state.getTrackBuilder();
                if (state.isTrackInfoMissing()) {
                    throw ParseException.create(ParseExceptionType.MISSING_TRACK_INFO, line, null);
                }
                final ArrayList tracks = trackBuilding.tracks;
                // Each line becomes one track with the line itself as its URI. Duration, size,
                // checksum and encryption are left null.
                trackBuilder.setUri(line);
                trackBuilder.setTargetDuration(null);
                trackBuilder.setSize(null);
                trackBuilder.setTitle(trackBuilding.trackTitle);
                trackBuilder.setTrackInfoPending(trackBuilding.trackInfoPending);
                trackBuilder.setChecksum(null);
                trackBuilder.setEncryptionData(null);
                // Tracks are appended in input order.
                tracks.add(trackBuilder.build());
                // Title and the pending flag are cleared after use, so each applies to one track
                // only.
                trackBuilding.trackTitle = null;
                trackBuilding.trackInfoPending = false;
                return;
            }
        }
    }
}
