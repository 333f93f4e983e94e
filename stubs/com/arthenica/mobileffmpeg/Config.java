// Stand-in for mobile-ffmpeg's native entry (com.arthenica.mobileffmpeg.Config with its JNI
// library), which no registry serves for this machine. It hands the same arguments to Debian's
// ffmpeg program (package ffmpeg), returns its exit code, reads its progress lines
// ("frame= ... fps= ... q= ... size= ... time= ... bitrate= ... speed=") into Statistics as the
// native library reports them, and cancels an execution by ending its process.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final String FFMPEG = "ffmpeg";
    private static final Pattern STATS = Pattern.compile(
            "(?:frame=\\s*(\\d+)\\s+fps=\\s*([\\d.]+)\\s+q=\\s*(-?[\\d.]+)\\s+)?L?size=\\s*(\\d+)\\s*[kK]i?B\\s+"
                    + "time=\\s*(-?\\d+):(\\d+):([\\d.]+)\\s+bitrate=\\s*([\\d.]+|N/A)\\S*\\s+.*?speed=\\s*([\\d.]+|N/A)");

    private static final Map<Long, Process> PROCESSES = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> CANCELLED = new ConcurrentHashMap<>();
    private static volatile StatisticsCallback statisticsCallback;
    private static final Statistics lastReceivedStatistics = new Statistics();
    private static volatile int lastReturnCode;
    private static volatile String lastCommandOutput = "";

    private Config() {
    }

    /** Runs ffmpeg with the arguments; returns its exit code, or RETURN_CODE_CANCEL if cancelled. */
    static int ffmpegExecute(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        int returnCode;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            PROCESSES.put(executionId, process);
            if (CANCELLED.remove(executionId) != null) {
                process.destroy();
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    // progress lines end with \r, log lines with \n
                    if (c == '\r' || c == '\n') {
                        handleLine(executionId, line.toString());
                        output.append(line).append('\n');
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
                handleLine(executionId, line.toString());
                output.append(line);
            }
            returnCode = process.waitFor();
            if (CANCELLED.remove(executionId) != null) {
                returnCode = RETURN_CODE_CANCEL;
            }
        } catch (IOException e) {
            output.append(e);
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
        lastReturnCode = returnCode;
        lastCommandOutput = output.toString();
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

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** The progress of the executions so far, merged (a field keeps its last positive value). */
    public static Statistics getLastReceivedStatistics() {
        return lastReceivedStatistics;
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    private static void handleLine(long executionId, String line) {
        Matcher m = STATS.matcher(line);
        if (!m.find()) {
            return;
        }
        int frame = m.group(1) != null ? Integer.parseInt(m.group(1)) : 0;
        float fps = m.group(2) != null ? Float.parseFloat(m.group(2)) : 0;
        float quality = m.group(3) != null ? Float.parseFloat(m.group(3)) : 0;
        long size = Long.parseLong(m.group(4)) * 1024;
        int timeMs = (int) Math.round((Integer.parseInt(m.group(5)) * 3600 + Integer.parseInt(m.group(6)) * 60
                + Double.parseDouble(m.group(7))) * 1000);
        double bitrate = "N/A".equals(m.group(8)) ? 0 : Double.parseDouble(m.group(8));
        double speed = "N/A".equals(m.group(9)) ? 0 : Double.parseDouble(m.group(9));
        statistics(executionId, frame, fps, quality, size, timeMs, bitrate, speed);
    }

    // As the native library calls it with each progress report.
    private static void statistics(long executionId, int videoFrameNumber, float videoFps, float videoQuality,
            long size, int time, double bitrate, double speed) {
        Statistics newStatistics = new Statistics(executionId, videoFrameNumber, videoFps, videoQuality, size, time,
                bitrate, speed);
        synchronized (lastReceivedStatistics) {
            lastReceivedStatistics.update(newStatistics);
        }
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(newStatistics);
        }
    }
}
