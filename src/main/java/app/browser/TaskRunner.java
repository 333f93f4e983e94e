package app.browser;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a job on a background thread and hands its result to the callback on the main thread. A
 * job that throws gives the callback null.
 */
public final class TaskRunner {
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(Callable callable, ResultCallback callback) {
        executor.execute(() -> {
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Object delivered = result;
            handler.post(() -> callback.onResult(delivered));
        });
    }
}
