// Stand-in for mobile-ffmpeg's native entry (com.arthenica.mobileffmpeg.Config with its JNI
// library), which no registry serves for this machine. It hands the same arguments to Debian's
// ffmpeg program (package ffmpeg), returns its exit code, and cancels an execution by ending its
// process.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {
    private static final int RETURN_CODE_CANCEL = 255;

    private static final String FFMPEG = "ffmpeg";

    private static final Map<Long, Process> PROCESSES = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> CANCELLED = new ConcurrentHashMap<>();

    private Config() {
    }

    /** Runs ffmpeg with the arguments; returns its exit code, or RETURN_CODE_CANCEL if cancelled. */
    static int ffmpegExecute(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        int returnCode;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            PROCESSES.put(executionId, process);
            if (CANCELLED.remove(executionId) != null) {
                process.destroy();
            }
            returnCode = process.waitFor();
            if (CANCELLED.remove(executionId) != null) {
                returnCode = RETURN_CODE_CANCEL;
            }
        } catch (IOException e) {
            returnCode = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            returnCode = RETURN_CODE_CANCEL;
        } finally {
            Process process = PROCESSES.remove(executionId);
            if (process != null && process.isAlive()) {
                process.destroyForcibly();
            }
        }
        return returnCode;
    }

    /** Cancels the execution with this id: its ffmpeg process is ended. */
    static void nativeFFmpegCancel(long executionId) {
        CANCELLED.put(executionId, Boolean.TRUE);
        Process process = PROCESSES.get(executionId);
        if (process != null) {
            process.destroy();
        }
    }
}
