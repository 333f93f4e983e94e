package video.download;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the video-probe tasks a few at a time: each task it runs holds a slot until it calls
 * onTaskFinished, and tasks beyond the free slots wait in order. getExecutor is the shared pool
 * for loads that hold no slot.
 */
public final class LoadingManager implements Executor {
    private static final int SLOTS = 4;
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final LoadingManager instance = new LoadingManager();

    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private int running = 0;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return instance;
    }

    public static Executor getExecutor() {
        return pool;
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (running < SLOTS) {
            running++;
            pool.execute(task);
        } else {
            waiting.add(task);
        }
    }

    /**
     * Frees the slot of a task that has ended and starts the next waiting one.
     */
    public synchronized void onTaskFinished() {
        Runnable next = waiting.poll();
        if (next != null) {
            pool.execute(next);
        } else if (running > 0) {
            running--;
        }
    }
}
