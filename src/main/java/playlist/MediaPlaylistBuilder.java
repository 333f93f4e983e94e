/*
 * Collects the segment list for a MediaPlaylist; build never sets start data, so hasStartData on
 * the result is false.
 */
package playlist;

import java.util.ArrayList;
import java.util.List;

public final class MediaPlaylistBuilder {
    private List<M3u8Segment> tracks = new ArrayList<>();

    public MediaPlaylistBuilder setTracks(List<M3u8Segment> tracks) {
        this.tracks = tracks;
        return this;
    }

    public MediaPlaylist build() {
        return new MediaPlaylist(tracks, null);
    }
}
