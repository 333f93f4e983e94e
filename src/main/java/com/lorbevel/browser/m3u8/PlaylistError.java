package com.lorbevel.browser.m3u8;

/**
 * This enumeration contains a list with all the different kind of checks
 * that enable the parser to identify a playlist as Not valid
 */
public enum PlaylistError {

    /** an error raised if no playlist is detected **/
    NO_PLAYLIST,
    /** an error raised if the compatibility level is too low **/
    COMPATIBILITY_TOO_LOW,
    /** an error raised if no master or media playlist is detected **/
    NO_MASTER_OR_MEDIA,
    /** an error raised if both playlist types are detected **/
    BOTH_MASTER_AND_MEDIA,

    /** an error raised if master playlist is not extended **/
    MASTER_NOT_EXTENDED,

    /** An error raised when EXT-X-START attributes don't contain OFFSET **/
    START_DATA_WITHOUT_TIME_OFFSET,

    /** An error raised when EXT-X-KEY attributes don't contain METHOD **/
    ENCRYPTION_DATA_WITHOUT_METHOD,

    /** An error raised when EXT-X-MEDIA attributes don't contain TYPE **/
    MEDIA_DATA_WITHOUT_TYPE,
    /** An error raised when EXT-X-MEDIA attributes don't contain GROUP-ID **/
    MEDIA_DATA_WITHOUT_GROUP_ID,
    /** An error raised when EXT-X-MEDIA attributes don't contain NAME **/
    MEDIA_DATA_WITHOUT_NAME,

    /** An error raised when EXT-X-MEDIA attributes contain URI with CC tag **/
    CLOSE_CAPTIONS_WITH_URI,
    /** An error raised when EXT-X-MEDIA attributes don't contain INSTREAM-ID with CC tag **/
    CLOSE_CAPTIONS_WITHOUT_IN_STREAM_ID,
    /** An error raised when EXT-X-MEDIA attributes contain  INSTREAM-ID without CC tag**/
    IN_STREAM_ID_WITHOUT_CLOSE_CAPTIONS,

    /** An error raised when EXT-X-MEDIA attributes correspond to a default track without AUTOSELECT field **/
    DEFAULT_WITHOUT_AUTO_SELECT,
    /** An error raised when EXT-X-MEDIA attributes correspond to a forced playlist without SUBTITLES field **/
    FORCED_WITHOUT_SUBTITLES,

    /** An error raised when 'Track' doesn't contain a URI **/
    TRACK_DATA_WITHOUT_URI,
    /** An error raised when extended track data has no track info **/
    EXTENDED_TRACK_DATA_WITHOUT_TRACK_INFO,
    /** An error raised when a negative duration is detected **/
    TRACK_INFO_WITH_NEGATIVE_DURATION,

    /** An error raised when a playlist doesn't contain an URI field **/
    PLAYLIST_DATA_WITHOUT_URI,
    /** An error raised when the stream info doesn't contain the BANDWIDTH field **/
    STREAM_INFO_WITH_NO_BANDWIDTH,
    /** An error raised when the average bandwidth of the stream info is invalid **/
    STREAM_INFO_WITH_INVALID_AVERAGE_BANDWIDTH,

    /** An error raised when an I-frame stream doesn't contain an URI field **/
    I_FRAME_STREAM_WITHOUT_URI,
    /** An error raised when an I-frame stream doesn't contain the BANDWIDTH field **/
    I_FRAME_STREAM_WITH_NO_BANDWIDTH,
    /** An error raised when the average bandwidth of an I-frame stream is invalid **/
    I_FRAME_STREAM_WITH_INVALID_AVERAGE_BANDWIDTH,

    /** An error raised when an Init Map Info doesn't contain an URI field  **/
    MAP_INFO_WITHOUT_URI,
    /** An error raised when the byte range is found but not the initial offset  **/
    BYTERANGE_WITH_UNDEFINED_OFFSET,

}
