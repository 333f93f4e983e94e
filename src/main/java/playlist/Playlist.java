package playlist;

/**
 * A parsed m3u8 playlist: either a master playlist (the variant streams) or a media playlist (the
 * segments).
 */
public final class Playlist {
    private final MasterPlaylist masterPlaylist;
    private final MediaPlaylist mediaPlaylist;
    private final boolean extended;
    private final int compatibilityVersion;

    Playlist(MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist, boolean extended, int compatibilityVersion) {
        this.masterPlaylist = masterPlaylist;
        this.mediaPlaylist = mediaPlaylist;
        this.extended = extended;
        this.compatibilityVersion = compatibilityVersion;
    }

    public boolean hasMasterPlaylist() {
        return masterPlaylist != null;
    }

    public MasterPlaylist getMasterPlaylist() {
        return masterPlaylist;
    }

    public boolean hasMediaPlaylist() {
        return mediaPlaylist != null;
    }

    public MediaPlaylist getMediaPlaylist() {
        return mediaPlaylist;
    }

    /** Whether the playlist starts with #EXTM3U. */
    public boolean isExtended() {
        return extended;
    }

    /** The EXT-X-VERSION, 1 when the playlist gives none. */
    public int getCompatibilityVersion() {
        return compatibilityVersion;
    }
}
