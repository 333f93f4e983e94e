package playlist;

/**
 * A variant stream of a master playlist: its URI and its EXT-X-STREAM-INF attributes.
 */
public final class StreamInfoEntry {
    private final String uri;
    private final StreamInfo streamInfo;

    StreamInfoEntry(String uri, StreamInfo streamInfo) {
        this.uri = uri;
        this.streamInfo = streamInfo;
    }

    public String getUri() {
        return uri;
    }

    public boolean hasStreamInfo() {
        return streamInfo != null;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    /** EXT-X-STREAM-INF: BANDWIDTH and AVERAGE-BANDWIDTH, -1 where not given. */
    public static final class StreamInfo {
        private final int bandwidth;
        private final int averageBandwidth;

        public StreamInfo(int bandwidth, int averageBandwidth) {
            this.bandwidth = bandwidth;
            this.averageBandwidth = averageBandwidth;
        }

        public int getBandwidth() {
            return bandwidth;
        }

        public int getAverageBandwidth() {
            return averageBandwidth;
        }
    }
}
