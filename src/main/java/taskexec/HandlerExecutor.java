/*
 * Supplies the arch-core TaskExecutor operations. Main-thread work is posted through a lazily
 * created asynchronous Handler, and disk work runs on a fixed pool of four threads. The handler is
 * created at most once, through double-checked locking on lock. The volatile field makes it
 * visible to other threads once it is set.
 */
package taskexec;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.arch.core.executor.TaskExecutor;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends TaskExecutor {
    private volatile Handler mainHandler;
    private final Object lock = new Object();
    /**
     * The four threads come from DiskThreadFactory. When all four are busy, further tasks wait in
     * the pool's queue.
     */
    private final ExecutorService diskIo = Executors.newFixedThreadPool(4, new DiskThreadFactory());

    // Creates an asynchronous handler, through the hidden constructor before API 28
    private static Handler createHandler(Looper looper) {
        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(looper);
        } else {
            try {
                handler = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, true});
            } catch (IllegalAccessException e) {
                return new Handler(looper);
            } catch (InstantiationException e) {
                return new Handler(looper);
            } catch (NoSuchMethodException e) {
                return new Handler(looper);
            } catch (InvocationTargetException e) {
                return new Handler(looper);
            }
        }
        return handler;
    }

    public final void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public final boolean isMainThread() {
        // True only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void executeOnDiskIO(Runnable runnable) {
        diskIo.execute(runnable);
    }
}
