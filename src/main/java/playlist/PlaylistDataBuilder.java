/*
 * Makes a StreamInfoEntry from a URI and stream info; a field never set stays null, so
 * hasStreamInfo then gives false.
 */
package playlist;

public final class PlaylistDataBuilder {
    private String uri;
    private StreamInfoEntry.StreamInfo info;

    public PlaylistDataBuilder setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public PlaylistDataBuilder setInfo(StreamInfoEntry.StreamInfo info) {
        this.info = info;
        return this;
    }

    public StreamInfoEntry build() {
        return new StreamInfoEntry(uri, info);
    }
}
