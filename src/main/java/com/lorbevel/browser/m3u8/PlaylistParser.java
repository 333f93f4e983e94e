package com.lorbevel.browser.m3u8;

import java.io.EOFException;

import playlist.Playlist;

/**
 * An interface defining parsers for the various playlist classes.
 */
interface PlaylistParser {
    /**
     * Parses the playlist from the underlying data source.
     *
     * @return The M3U playlist object
     * @throws ParseException If an error occurs while parsing a line
     * @throws PlaylistException If the playlist object cannot be created
     * @throws EOFException If the end of file has been reached during parsing
     */
    Playlist parse() throws ParseException, PlaylistException, EOFException;
}
