package work.exec;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.work.impl.c_2;

public final class WorkExecutors {
    private static WorkExecutors instance = null;
    private final c_2 backgroundExecutor;
    private final c_2 highPriorityExecutor;
    private final c_2 longRunningExecutor;

    /**
     * Each thread is started before getLooper, which waits for the looper and gives null on an
     * unstarted thread. The threads run for the life of the instance.
     */
    private WorkExecutors() {
        HandlerThread handlerThread = new HandlerThread("BackgroundThread");
        HandlerThread handlerThread2 = new HandlerThread("LongRunningBackgroundThread");
        // -2 is THREAD_PRIORITY_FOREGROUND, above the default priority of the other two threads.
        HandlerThread handlerThread3 = new HandlerThread("HighPriorityHandlerThread", -2);
        handlerThread.start();
        handlerThread2.start();
        handlerThread3.start();
        this.backgroundExecutor = new c_2(handlerThread.getLooper());
        this.longRunningExecutor = new c_2(handlerThread2.getLooper());
        this.highPriorityExecutor = new c_2(handlerThread3.getLooper());
    }

    /**
     * Lazily creates one instance; the method lock and the inner block share the class monitor,
     * which is reentrant.
     */
    public static synchronized WorkExecutors getInstance() {
        WorkExecutors workExecutors;
        synchronized (WorkExecutors.class) {
            if (instance == null) {
                instance = new WorkExecutors();
            }
            workExecutors = instance;
        }
        return workExecutors;
    }

    public final c_2 getBackgroundExecutor() {
        return this.backgroundExecutor;
    }

    public final c_2 getHighPriorityExecutor() {
        return this.highPriorityExecutor;
    }

    public final c_2 getLongRunningExecutor() {
        return this.longRunningExecutor;
    }

    /**
     * Creates a new wrapper on every call instead of caching it.
     */
    public static c_2 getMainThreadExecutor() { return new c_2(Looper.getMainLooper()); }
}
