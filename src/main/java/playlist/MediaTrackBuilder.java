/*
 * Gathers one segment's fields through chained setters and makes an M3u8Segment from them on
 * build; the builder keeps its values, so a later build makes another segment with the same fields
 * unless a setter changes them.
 */
package playlist;

public final class MediaTrackBuilder {
    private String uri;
    /**
     * Boxed, like size below, so that a value never set reaches the segment as null rather than 0.
     */
    private Float targetDuration;
    private Long size;
    private String title;
    private boolean trackInfoPending;
    private String checksum;
    private M3u8Segment.EncryptionData encryptionData;

    public MediaTrackBuilder setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public MediaTrackBuilder setTargetDuration(Float targetDuration) {
        this.targetDuration = targetDuration;
        return this;
    }

    public MediaTrackBuilder setSize(Long size) {
        this.size = size;
        return this;
    }

    public MediaTrackBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MediaTrackBuilder setTrackInfoPending(boolean trackInfoPending) {
        this.trackInfoPending = trackInfoPending;
        return this;
    }

    public MediaTrackBuilder setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public MediaTrackBuilder setEncryptionData(M3u8Segment.EncryptionData encryptionData) {
        this.encryptionData = encryptionData;
        return this;
    }

    public M3u8Segment build() {
        // The two trailing constructor arguments are always null here, and trackInfoPending is
        // false unless it was set.
        return new M3u8Segment(uri, targetDuration, size, title, trackInfoPending, checksum, encryptionData, null, null);
    }
}
