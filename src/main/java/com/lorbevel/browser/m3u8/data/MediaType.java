package com.lorbevel.browser.m3u8.data;

/**
 * The TYPE of an EXT-X-MEDIA rendition that playlist validation tells apart.
 */
public enum MediaType {
    CLOSED_CAPTIONS,
    SUBTITLES
}
