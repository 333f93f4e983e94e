/*
 * Lazily built singleton owning three started HandlerThreads, each wrapped as an Executor over its
 * Looper, plus factories for main-thread executors. Each Handler-backed executor runs its tasks
 * one at a time on its own thread in posting order, so long work delays later tasks on that
 * executor but not on the other two.
 */
package work.exec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.core.os.ExecutorCompat;

import java.util.concurrent.Executor;

public final class WorkExecutors {
    private static WorkExecutors instance = null;
    private final Executor backgroundExecutor;
    private final Executor highPriorityExecutor;
    private final Executor longRunningExecutor;

    private WorkExecutors() {
        HandlerThread handlerThread = new HandlerThread("BackgroundThread");
        HandlerThread handlerThread2 = new HandlerThread("LongRunningBackgroundThread");
        // Priority -2 is above the default 0 on Android's thread priority scale, where lower
        // values are favoured.
        HandlerThread handlerThread3 = new HandlerThread("HighPriorityHandlerThread", -2);
        // Threads are started before getLooper is called, since getLooper returns the looper only
        // for a running thread.
        handlerThread.start();
        handlerThread2.start();
        handlerThread3.start();
        this.backgroundExecutor = ExecutorCompat.create(new Handler(handlerThread.getLooper()));
        this.longRunningExecutor = ExecutorCompat.create(new Handler(handlerThread2.getLooper()));
        this.highPriorityExecutor = ExecutorCompat.create(new Handler(handlerThread3.getLooper()));
    }

    public static synchronized WorkExecutors getInstance() {
        WorkExecutors workExecutors;
        synchronized (WorkExecutors.class) {
            // The class lock makes the null check and the creation atomic, so at most one instance
            // and one set of threads is created.
            if (instance == null) {
                instance = new WorkExecutors();
            }
            workExecutors = instance;
        }
        return workExecutors;
    }

    public final Executor getBackgroundExecutor() {
        return this.backgroundExecutor;
    }

    public final Executor getHighPriorityExecutor() {
        return this.highPriorityExecutor;
    }

    public final Executor getLongRunningExecutor() {
        return this.longRunningExecutor;
    }

    /**
     * Each call wraps a new Handler, but all of them post to the main looper, so their tasks run
     * on the main thread.
     */
    public static Executor getMainThreadExecutor() { return ExecutorCompat.create(new Handler(Looper.getMainLooper())); }

    // The callers name the same executors in other words: background work on the background
    // thread, results on the main thread.
    public final Executor background() { return getBackgroundExecutor(); }

    public final Executor getWorkExecutor() { return getBackgroundExecutor(); }

    public static Executor mainThread() { return getMainThreadExecutor(); }

    public static Executor createMainExecutor() { return getMainThreadExecutor(); }

    public static Executor getResultExecutor() { return getMainThreadExecutor(); }
}
