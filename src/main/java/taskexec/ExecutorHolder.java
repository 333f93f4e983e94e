package taskexec;

import java.util.concurrent.Executor;

/**
 * An Executor over TaskExecutor's threads: kind 0 posts to the main thread, any other kind runs
 * on the disk pool.
 */
public final class ExecutorHolder implements Executor {
    private final int kind;

    ExecutorHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        if (kind == 0) {
            TaskExecutor.getInstance().postToMainThread(runnable);
        } else {
            TaskExecutor.getInstance().executeOnDiskIO(runnable);
        }
    }
}
