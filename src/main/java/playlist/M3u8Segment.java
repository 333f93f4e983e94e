package playlist;

/**
 * One segment (track) of a media playlist: its URI and what the tags before it said about it.
 */
public final class M3u8Segment {
    private final String uri;
    private final Float targetDuration;
    private final Long size;
    private final String title;
    private final boolean trackInfoPending;
    private final String checksum;
    private final EncryptionData encryptionData;
    private final ByteRange byteRange;
    private final MapInfo mapInfo;

    M3u8Segment(String uri, Float targetDuration, Long size, String title, boolean trackInfoPending,
                String checksum, EncryptionData encryptionData, ByteRange byteRange, MapInfo mapInfo) {
        this.uri = uri;
        this.targetDuration = targetDuration;
        this.size = size;
        this.title = title;
        this.trackInfoPending = trackInfoPending;
        this.checksum = checksum;
        this.encryptionData = encryptionData;
        this.byteRange = byteRange;
        this.mapInfo = mapInfo;
    }

    public String getUri() {
        return uri;
    }

    /** Whether an #EXTINF (duration and title) was given for the segment. */
    public boolean hasTrackInfo() {
        return targetDuration != null;
    }

    public TrackInfo getTrackInfo() {
        return hasTrackInfo() ? new TrackInfo(targetDuration, title) : null;
    }

    public boolean hasEncryptionData() {
        return encryptionData != null;
    }

    public EncryptionData getEncryptionData() {
        return encryptionData;
    }

    public boolean hasByteRange() {
        return byteRange != null;
    }

    public ByteRange getByteRange() {
        return byteRange;
    }

    public boolean hasMapInfo() {
        return mapInfo != null;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /** #EXTINF: duration in seconds and title. */
    public static final class TrackInfo {
        public final float duration;
        public final String title;

        public TrackInfo(float duration, String title) {
            this.duration = duration;
            this.title = title;
        }
    }

    /** EXT-X-KEY: METHOD is null when the tag gives none. */
    public static final class EncryptionData {
        private final String method;

        public EncryptionData(String method) {
            this.method = method;
        }

        public String getMethod() {
            return method;
        }
    }

    /** EXT-X-BYTERANGE: length, and the offset when one is given (-1 otherwise). */
    public static final class ByteRange {
        private final long length;
        private final long offset;

        public ByteRange(long length, long offset) {
            this.length = length;
            this.offset = offset;
        }

        public boolean hasOffset() {
            return offset >= 0;
        }
    }

    /** EXT-X-MAP: the URI of the initialization section. */
    public static final class MapInfo {
        private final String uri;

        public MapInfo(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }
}
