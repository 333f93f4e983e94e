package playlist;

import java.util.List;

/**
 * The segments of a media playlist, in playlist order, and its EXT-X-START data if any.
 */
public final class MediaPlaylist {
    private final List<M3u8Segment> tracks;
    private final StartData startData;

    MediaPlaylist(List<M3u8Segment> tracks, StartData startData) {
        this.tracks = tracks;
        this.startData = startData;
    }

    public List<M3u8Segment> getTracks() {
        return tracks;
    }

    public boolean hasStartData() {
        return startData != null;
    }

    public StartData getStartData() {
        return startData;
    }

    /** EXT-X-START: where playback starts, NaN when the tag gives no offset. */
    public static final class StartData {
        private final float timeOffset;

        public StartData(float timeOffset) {
            this.timeOffset = timeOffset;
        }

        public float getTimeOffset() {
            return timeOffset;
        }
    }
}
