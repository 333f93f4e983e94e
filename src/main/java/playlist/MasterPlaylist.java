/*
 * Stores the three lists as given and returns them as they are. No copy is made, so changes to a
 * list passed in show through the getters.
 */
package playlist;

import java.util.List;

/**
 * A master playlist: its variant streams, I-frame streams and EXT-X-MEDIA renditions.
 */
public final class MasterPlaylist {
    /**
     * The variant stream entries, kept apart from the I-frame-only streams in iFramePlaylists.
     */
    private final List<StreamInfoEntry> playlists;
    private final List<IFrameStreamInfo> iFramePlaylists;
    private final List<MediaRendition> mediaData;

    public MasterPlaylist(List<StreamInfoEntry> playlists, List<IFrameStreamInfo> iFramePlaylists, List<MediaRendition> mediaData) {
        this.playlists = playlists;
        this.iFramePlaylists = iFramePlaylists;
        this.mediaData = mediaData;
    }

    public List<StreamInfoEntry> getPlaylists() {
        return playlists;
    }

    public List<IFrameStreamInfo> getIFramePlaylists() {
        return iFramePlaylists;
    }

    public List<MediaRendition> getMediaData() {
        return mediaData;
    }
}
