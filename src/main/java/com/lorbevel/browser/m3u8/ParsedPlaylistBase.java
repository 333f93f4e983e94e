package com.lorbevel.browser.m3u8;

/**
 * Base class for a playlist that is being parsed.
 */
abstract class ParsedPlaylistBase {
}
