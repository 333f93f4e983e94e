/*
 * Starts FFmpeg runs in the background and hands out a numeric id per run, which cancel later
 * takes. Each overload wraps its input in an a_2 task, starts it on the caller's executor and
 * returns at once, before the run finishes.
 */
package com.arthenica.mobileffmpeg;

import app.download.FfmpegCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public abstract class FFmpeg {
    /**
     * The FFmpeg execution was completed successfully
     */
    public static final int b = 0;

    /**
     * Shared id counter; incrementAndGet makes the first id 3001 and keeps ids unique across
     * threads.
     */
    private static final AtomicLong a = new AtomicLong(3000);

    public static long executeAsync(final String command, final FfmpegCallback executeCallback, final ExecutorService threadPool) {
        final long executionId = a.incrementAndGet();
        final a_2 task = new a_2(executionId, command, executeCallback);
        task.executeOnExecutor(threadPool);
        return executionId;
    }

    /**
     * As above, with the arguments already split.
     */
    public static long executeAsync(final String[] arguments, final FfmpegCallback executeCallback, final ExecutorService threadPool) {
        final long executionId = a.incrementAndGet();
        final a_2 task = new a_2(executionId, arguments, executeCallback);
        task.executeOnExecutor(threadPool);
        return executionId;
    }

    /**
     * Cancels by the id that executeAsync returned.
     */
    public static void cancel(final long executionId) {
        Config.nativeFFmpegCancel(executionId);
    }

}
