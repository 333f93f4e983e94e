/*
 * Plays two roles, chosen by the kind field. As a parser, it wraps an M3u8Parser built from a file
 * stream and forwards parse to it. As a validation result, it holds a read-only set of
 * PlaylistError values. The static validate method walks a parsed Playlist, checking the header,
 * then the master-playlist entries, then the media-playlist segments, and returns a kind 1
 * instance. isValid and the error-listing toString work only on that kind, while parse works only
 * on kind 0.
 */
package com.lorbevel.browser.m3u8;

import com.lorbevel.browser.m3u8.data.MediaType;

import java.io.EOFException;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import parser.ParserConfig;
import playlist.M3u8Segment;
import playlist.Playlist;

public final class PlaylistValidation implements PlaylistParser {

    // 0: value holds the wrapped parser, 1: value holds the set of validation errors
    public final int kind;
    private final Object value;

    /**
     * Builds the parser form, whose parse calls are forwarded to an M3u8Parser reading the given
     * stream.
     */
    public PlaylistValidation(FileInputStream parser, ParserConfig parserConfig) {
        Encoding encoding = Encoding.UTF_8;
        this.kind = 0;
        this.value = new M3u8Parser(parser);
    }

    public static PlaylistValidation validate(Playlist playlist, ParserConfig config) {
        // A set, so each error kind is recorded once however many entries trigger it; the result
        // says which rules broke, not how often.
        HashSet<PlaylistError> errors = new HashSet<>();
        int version = playlist.getCompatibilityVersion();
        if (version < 1) {
            errors.add(PlaylistError.COMPATIBILITY_TOO_LOW);
        }
        // Exactly one of master and media playlist must be present: having neither gives one error
        // and having both gives the other.
        if (!playlist.hasMasterPlaylist() && !playlist.hasMediaPlaylist()) {
            errors.add(PlaylistError.NO_MASTER_OR_MEDIA);
        } else if (playlist.hasMasterPlaylist() && playlist.hasMediaPlaylist()) {
            errors.add(PlaylistError.BOTH_MASTER_AND_MEDIA);
        }
        if (playlist.hasMasterPlaylist()) {
            if (!playlist.isExtended()) {
                errors.add(PlaylistError.MASTER_NOT_EXTENDED);
            }
            playlist.MasterPlaylist masterPlaylist = playlist.getMasterPlaylist();
            for (playlist.StreamInfoEntry streamInfo : (List<playlist.StreamInfoEntry>) masterPlaylist.getPlaylists()) {
                if (streamInfo.getUri() == null || streamInfo.getUri().isEmpty()) {
                    errors.add(PlaylistError.PLAYLIST_DATA_WITHOUT_URI);
                }
                if (streamInfo.hasStreamInfo()) {
                    // A bandwidth of -1 marks it as unset, so a stream-info entry without one is
                    // flagged.
                    if (streamInfo.getStreamInfo().getBandwidth() == -1) {
                        errors.add(PlaylistError.STREAM_INFO_WITH_NO_BANDWIDTH);
                    }
                    // Only values below -1 count as invalid: -1 means absent and passes, while -2
                    // is flagged.
                    if (streamInfo.getStreamInfo().getAverageBandwidth() < -1) {
                        errors.add(PlaylistError.STREAM_INFO_WITH_INVALID_AVERAGE_BANDWIDTH);
                    }
                }
            }
            for (playlist.IFrameStreamInfo iFrameStreamInfo : (List<playlist.IFrameStreamInfo>) masterPlaylist.getIFramePlaylists()) {
                if (iFrameStreamInfo.getUri() == null || iFrameStreamInfo.getUri().isEmpty()) {
                    errors.add(PlaylistError.I_FRAME_STREAM_WITHOUT_URI);
                }

                if (iFrameStreamInfo.getBandwidth() == -1) {
                    errors.add(PlaylistError.I_FRAME_STREAM_WITH_NO_BANDWIDTH);
                }

                if (iFrameStreamInfo.getAverageBandwidth() < -1) {
                    errors.add(PlaylistError.I_FRAME_STREAM_WITH_INVALID_AVERAGE_BANDWIDTH);
                }
            }
            for (playlist.MediaRendition mediaRendition : (List<playlist.MediaRendition>) masterPlaylist.getMediaData()) {
                if (mediaRendition.getType() == null) {
                    errors.add(PlaylistError.MEDIA_DATA_WITHOUT_TYPE);
                }

                if (mediaRendition.getGroupId() == null) {
                    errors.add(PlaylistError.MEDIA_DATA_WITHOUT_GROUP_ID);
                }

                if (mediaRendition.getName() == null) {
                    errors.add(PlaylistError.MEDIA_DATA_WITHOUT_NAME);
                }

                // Closed-caption renditions must carry an in-stream id and no URI, and any other
                // type must not carry an in-stream id.
                if (mediaRendition.getType() == MediaType.CLOSED_CAPTIONS) {
                    if (mediaRendition.hasUri()) {
                        errors.add(PlaylistError.CLOSE_CAPTIONS_WITH_URI);
                    }

                    if (mediaRendition.getInStreamId() == null) {
                        errors.add(PlaylistError.CLOSE_CAPTIONS_WITHOUT_IN_STREAM_ID);
                    }
                } else if (mediaRendition.getType() != MediaType.CLOSED_CAPTIONS && mediaRendition.getInStreamId() != null) {
                    errors.add(PlaylistError.IN_STREAM_ID_WITHOUT_CLOSE_CAPTIONS);
                }

                // A default rendition must also be auto-selectable, and FORCED is accepted only on
                // subtitle renditions.
                if (mediaRendition.isDefault() && !mediaRendition.isAutoSelect()) {
                    errors.add(PlaylistError.DEFAULT_WITHOUT_AUTO_SELECT);
                }

                if (mediaRendition.getType() != MediaType.SUBTITLES && mediaRendition.isForced()) {
                    errors.add(PlaylistError.FORCED_WITHOUT_SUBTITLES);
                }
            }
        }

        if (playlist.hasMediaPlaylist()) {
            playlist.MediaPlaylist mediaPlaylist = playlist.getMediaPlaylist();
            boolean extended = playlist.isExtended();
            // A NaN time offset means the start tag gave none; this is checked only for extended
            // playlists.
            if (extended && mediaPlaylist.hasStartData() && Float.isNaN(mediaPlaylist.getStartData().getTimeOffset())) {
                errors.add(PlaylistError.START_DATA_WITHOUT_TIME_OFFSET);
            }

            // A byte range without an offset needs an earlier byte range with an offset for the same URI
            List tracks = mediaPlaylist.getTracks();
            HashSet<String> urisWithOffset = new HashSet<>();
            // For segments a.ts with an offset, then a.ts without one, then b.ts without one, only
            // the b.ts segment is flagged, because no earlier offset range was seen for b.ts; an
            // offset range appearing later does not excuse an earlier one.
            for (M3u8Segment segment : (List<M3u8Segment>) tracks) {
                if (!segment.hasByteRange()) {
                    continue;
                }
                if (segment.getByteRange().hasOffset()) {
                    urisWithOffset.add(segment.getUri());
                    continue;
                }
                if (!urisWithOffset.contains(segment.getUri())) {
                    errors.add(PlaylistError.BYTERANGE_WITH_UNDEFINED_OFFSET);
                }
            }

            for (M3u8Segment segment : (List<M3u8Segment>) mediaPlaylist.getTracks()) {
                if ((segment.getUri() == null) || (segment.getUri().isEmpty())) {
                    (errors).add(PlaylistError.TRACK_DATA_WITHOUT_URI);
                }

                // In an extended playlist every segment needs its track info.
                if (extended && !(segment.hasTrackInfo())) {
                    (errors).add(PlaylistError.EXTENDED_TRACK_DATA_WITHOUT_TRACK_INFO);
                }

                if (segment.hasEncryptionData() && (segment.getEncryptionData().getMethod() == null)) {
                    (errors).add(PlaylistError.ENCRYPTION_DATA_WITHOUT_METHOD);
                }

                // The config flag can switch off the negative-duration check, and a duration of
                // exactly 0 passes.
                if (segment.hasTrackInfo() && !config.disableValidateNegativeDuration) {
                    segment.getTrackInfo().getClass();
                    if (segment.getTrackInfo().duration < 0.0F) {
                        (errors).add(PlaylistError.TRACK_INFO_WITH_NEGATIVE_DURATION);
                    }
                }

                if ((segment.hasMapInfo()) && ((segment.getMapInfo().getUri() == null) || (segment.getMapInfo().getUri().isEmpty()))) {
                    (errors).add(PlaylistError.MAP_INFO_WITHOUT_URI);
                }
            }
        }

        // Wraps the collected errors in the result form; an empty set means the playlist is valid.
        return new PlaylistValidation(errors);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "(PlaylistValidation valid=" + this.isValid() + " errors=" + (Set<?>) this.value + ")";
            default:
                return super.toString();
        }
    }

    public PlaylistValidation(HashSet<PlaylistError> errors) {
        this.kind = 1;
        // Callers get a read-only view, so the error set cannot be changed through this object.
        this.value = Collections.unmodifiableSet(errors);
    }

    public final boolean isValid() {
        // Valid means no errors were recorded; on the parser form this cast throws
        // ClassCastException.
        return ((Set<?>) value).isEmpty();
    }

    @Override
    public final Playlist parse() throws ParseException, PlaylistException, EOFException {
        // On a validation result this cast throws ClassCastException, so only the parser form can
        // parse.
        return ((PlaylistParser) value).parse();
    }
}
