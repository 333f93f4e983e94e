/*
 * Holds one snapshot of encoding progress for an execution id. update merges a newer snapshot into
 * this one field by field, so values survive reports that leave some fields at zero.
 */
package com.arthenica.mobileffmpeg;

public final class Statistics {
    private long executionId;

    private int videoFrameNumber;
    private float videoFps;
    private float videoQuality;
    private long size;
    private int time;
    private double bitrate;
    private double speed;

    /**
     * All values start at zero, the same value that update treats as not reported.
     */
    public Statistics() {
        executionId = 0;

        videoFrameNumber = 0;
        videoFps = 0;
        videoQuality = 0;
        size = 0;
        time = 0;
        bitrate = 0;
        speed = 0;
    }

    public Statistics(final long executionId, final int videoFrameNumber, final float videoFps, final float videoQuality, final long size, final int time, final double bitrate, final double speed) {
        this.executionId = executionId;

        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    // Takes the execution id and every positive value from the given statistics
    public final void update(final Statistics statistics) {
        // The id is copied unconditionally, even when it is 0, while the measures below are only
        // replaced by strictly positive values.
        executionId = statistics.executionId;

        // For example, if this holds size=5000 and the incoming snapshot has size=0 and time=1200,
        // size stays 5000 and time becomes 1200; a negative value is ignored the same way.
        if (statistics.videoFrameNumber > 0) {
            videoFrameNumber = statistics.videoFrameNumber;
        }
        if (statistics.videoFps > 0) {
            videoFps = statistics.videoFps;
        }
        if (statistics.videoQuality > 0) {
            videoQuality = statistics.videoQuality;
        }
        if (statistics.size > 0) {
            size = statistics.size;
        }
        if (statistics.time > 0) {
            time = statistics.time;
        }
        if (statistics.bitrate > 0) {
            bitrate = statistics.bitrate;
        }
        if (statistics.speed > 0) {
            speed = statistics.speed;
        }
    }

    @Override
    public final String toString() {
        // Lists every field, zeros included, so it shows the merged state rather than only the
        // last reported values.
        return "Statistics{" +
                "executionId=" + executionId +
                ", videoFrameNumber=" + videoFrameNumber +
                ", videoFps=" + videoFps +
                ", videoQuality=" + videoQuality +
                ", size=" + size +
                ", time=" + time +
                ", bitrate=" + bitrate +
                ", speed=" + speed +
                '}';
    }
}
