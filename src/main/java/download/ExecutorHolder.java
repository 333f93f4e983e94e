package download;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor DownloadTaskManager hands the download engine: one background thread on which the
 * engine removes the files of deleted tasks.
 */
public final class ExecutorHolder {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private ExecutorHolder() {
    }

    public static Executor getExecutor() {
        return executor;
    }
}
