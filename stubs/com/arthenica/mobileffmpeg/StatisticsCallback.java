// Stand-in for mobile-ffmpeg's Java layer (com.arthenica:mobile-ffmpeg): the callback told of each
// progress report of a running execution.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
