/*
 * A process-wide singleton that forwards disk and main-thread work to a single HandlerExecutor and
 * does its own main-thread check. It also exposes one shared ExecutorHolder.
 */
package taskexec;

import android.os.Looper;


public final class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    private static volatile TaskExecutor instance;
    /**
     * Created once when the class loads and shared by every caller of getDefaultExecutor.
     */
    private static final ExecutorHolder defaultExecutor = new ExecutorHolder(1);
    private HandlerExecutor handlerExecutor = new HandlerExecutor();

    private TaskExecutor() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls return without taking the lock,
     * and the second null check stops two threads from each creating an instance.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }


    public final boolean isMainThread() {
        this.handlerExecutor.getClass();
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static ExecutorHolder getDefaultExecutor() {
        return defaultExecutor;
    }

    public final void executeOnDiskIO(Runnable runnable) {
        this.handlerExecutor.executeOnDiskIO(runnable);
    }

    public final void postToMainThread(Runnable runnable) {
        this.handlerExecutor.postToMainThread(runnable);
    }
}
