package com.lorbevel.browser.m3u8;

/**
 * An exception class indicating an error in the overall structure
 * of the playlist object.
 * <p>
 * This exception is thrown if the parsed playlist does not pass validation.
 * In contrast, {@link ParseException} describes errors during parsing of
 * individual lines.
 * </p>
 */
public class PlaylistException extends Exception {

}
