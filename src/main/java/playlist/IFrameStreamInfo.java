/*
 * Holds the values of one I-frame stream entry, fixed at construction; MasterPlaylist keeps a list
 * of them.
 */
package playlist;

/**
 * EXT-X-I-FRAME-STREAM-INF of a master playlist: URI, BANDWIDTH and AVERAGE-BANDWIDTH (-1 where
 * not given).
 */
public final class IFrameStreamInfo {
    private final String uri;
    /**
     * Bandwidth is in bits per second, as the HLS tag gives it.
     */
    private final int bandwidth;
    private final int averageBandwidth;

    public IFrameStreamInfo(String uri, int bandwidth, int averageBandwidth) {
        this.uri = uri;
        this.bandwidth = bandwidth;
        this.averageBandwidth = averageBandwidth;
    }

    public String getUri() {
        return uri;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public int getAverageBandwidth() {
        return averageBandwidth;
    }
}
