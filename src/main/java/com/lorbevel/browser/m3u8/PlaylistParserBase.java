package com.lorbevel.browser.m3u8;

import java.io.FileInputStream;

/**
 * A base class for playlist parsers.
 * <p>
 * This base class takes care of correctly creating the {@code LineReader}
 * to read the data source. Concrete subclasses implement the
 * {@code parse()} method.
 * </p>
 */
abstract class PlaylistParserBase implements PlaylistParser {

    /**
     * The line reader for parsing the playlist.
     */
    protected final LineReader reader;

    /**
     * The encoding of the playlist.
     */
    protected final Encoding encoding;

    /**
     * Creates a new parser instance working on the given data source with
     * UTF-8 encoding.
     *
     * @param is The data source from which the parser receives its data
     */
    PlaylistParserBase(final FileInputStream is) {
        // The encoding is always UTF_8, which matches the UTF-8 decoding that LineReader always
        // uses.
        this.reader = new LineReader(is);
        this.encoding = Encoding.UTF_8;
    }
}
