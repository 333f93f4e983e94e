/*
 * Wraps a media playlist as a Playlist with no master playlist, not extended, at compatibility
 * version 1.
 */
package playlist;

public final class PlaylistBuilder {
    private MediaPlaylist mediaPlaylist;

    public PlaylistBuilder setMediaPlaylist(MediaPlaylist mediaPlaylist) {
        this.mediaPlaylist = mediaPlaylist;
        return this;
    }

    public Playlist build() {
        return new Playlist(null, mediaPlaylist, false, 1);
    }
}
