/*
 * Lists the two playlist kinds, each tied to its tag text, and fills a static map from that text
 * to the constant when the class loads.
 */
package com.lorbevel.browser.m3u8.data;

import java.util.HashMap;

public enum PlaylistType {

    EVENT("EVENT"),
    VOD("VOD");

    private final String value;
    private final static HashMap<String, PlaylistType> lookup = new HashMap<>();

    static {
        for (PlaylistType t : values())
            lookup.put(t.value, t);
    }

    private PlaylistType(String value) {
        this.value = value;
    }

}
