// Stand-in for mobile-ffmpeg's Java layer (com.arthenica:mobile-ffmpeg), which no registry here
// serves for this machine: the callback told of an execution's end. The project holds the rest of
// that layer (FFmpeg, a_2, Statistics).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
