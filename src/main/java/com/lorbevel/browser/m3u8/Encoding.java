package com.lorbevel.browser.m3u8;

import java.util.HashMap;

/**
 * This class represents known character encodings for M3U playlists or
 * auxiliary files.
 */
public enum Encoding {
    /**
     * The <i>UTF-8</i> Unicode character encoding.
     */
    UTF_8("utf-8", true),

    /**
     * The <i>windows-1252</i> character encoding.
     */
    WINDOWS_1252("windows-1252", false);

    /**
     * A map for resolving an encoding from its name.
     */
    private static final HashMap<String, Encoding> encodingsByName;

    static {
        // The map is filled once, when the class is initialised. Keys are charsetName values, so
        // two constants sharing a name would leave only the later one.
        encodingsByName = new HashMap<>();
        for (Encoding e : Encoding.values()) {
            encodingsByName.put(e.charsetName, e);
        }
    }

    /**
     * The charset name which can be used for a charset decoder.
     */
    final String charsetName;

    /**
     * Creates a new instance with the specified standard charset name.
     *
     * @param charsetName A value for the {@code charsetName} property
     * @param bomSupported A flag whether this encoding supports a BOM.
     */
    Encoding(String charsetName, boolean bomSupported) {
        // bomSupported is accepted but not stored. Only the charset name is kept.
        this.charsetName = charsetName;
    }
}
