package com.lorbevel.browser.m3u8;

import java.io.EOFException;
import java.io.FileInputStream;

import parser.ParserConfig;
import playlist.MediaPlaylistBuilder;
import playlist.Playlist;
import playlist.PlaylistBuilder;

/**
 * An implementation of {@code PlaylistParser} for parsing M3U text
 * playlists.
 */
final class M3u8Parser extends PlaylistParserBase {
    /**
     * Creates a new instance which parses the given data source with the
     * default character encoding.
     *
     * @param is The underlying data source
     */
    M3u8Parser(final FileInputStream is) {
        super(is);
    }

    /**
     * Reads data from the underlying data source and parses the playlist.
     *
     * @return An object with information about the playlist
     * @throws EOFException If the end of the data is reached
     * @throws ParseException If a line contains invalid content
     * @throws PlaylistException If an error in the structure of the playlist
     *         occurs
     */
    @Override
    public final Playlist parse() throws ParseException, PlaylistException, EOFException {
        // An empty source fails at once. This also guarantees that the first readLine() in the
        // loop has a line to return.
        if (!reader.hasMoreLines()) {
            throw new EOFException();
        }

        /**
         * The state for parsing.
         */
        final ParseState state = new ParseState(encoding);

        /**
         * Parser for the track lines.
         */
        final LineParser lp = new LineParser(1);
        String line;
        try {
            // This must run before any line is parsed, because LineParser uses the track builder
            // without a null check.
            state.ensureTrackBuilder();
            do {
                line = reader.readLine();
                // Comment lines are exempt from the whitespace check. Any other line with leading
                // or trailing whitespace fails, including a blank-looking line of spaces. For
                // example, " a.ts" fails with extra "5". An empty line passes the check and is
                // then skipped.
                final boolean trimmed = line.indexOf("#") == 0;
                if (!trimmed && line.length() != line.trim().length())
                    throw ParseException.create(ParseExceptionType.WHITESPACE_IN_TRACK,
                            line,
                            "" + line.length()
                    );
                if (line.length() == 0 || line.indexOf("#") == 0) {
                    continue;
                }
                lp.parseLine(line, state);
            } while (reader.hasMoreLines());
            // Only a media playlist is built, holding every track collected from the non-comment
            // lines.
            final PlaylistBuilder pb = new PlaylistBuilder();
            final MediaPlaylistBuilder mediaPlaylistBuilder = new MediaPlaylistBuilder();
            mediaPlaylistBuilder.setTracks( state.getTrackBuilder().tracks);
            pb.setMediaPlaylist( mediaPlaylistBuilder.build() );
            Playlist playlist = pb.build();
            // Validation runs on the finished playlist, so structural errors surface only after
            // all lines have been read.
            if (!PlaylistValidation.validate(
                    playlist,
                    ParserConfig.DEFAULT).isValid()) {
                reader.getText();
                throw new PlaylistException();
            }
            return playlist;
        } catch (ParseException pex) {
            reader.getText();
            throw pex;
        }
    }
}
