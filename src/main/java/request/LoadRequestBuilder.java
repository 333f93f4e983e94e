package request;

import java.util.concurrent.Executor;

import callbacks.CompletionListener;
import util.FileUtils;
import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;

/**
 * A one-shot job: the source runs on the work executor once a listener is set, and reports through
 * a WorkCompleter whose calls reach the listener on the result executor. Without executors both
 * run on the calling thread.
 */
public final class LoadRequestBuilder {
    private final CompleterListener source;
    private Executor workExecutor;
    private Executor resultExecutor;

    public LoadRequestBuilder(CompleterListener source) {
        this.source = source;
    }

    public final void setExecutor(Executor executor) {
        this.workExecutor = executor;
    }

    public final void runOn(Executor executor) {
        setExecutor(executor);
    }

    public final void setMainExecutor(Executor executor) {
        this.resultExecutor = executor;
    }

    public final void notifyOn(Executor executor) {
        setMainExecutor(executor);
    }

    public final void setCallbackExecutor(Executor executor) {
        setMainExecutor(executor);
    }

    public final void setListener(CompletionListener listener) {
        start(listener);
    }

    public final void setCallback(CompletionListener listener) {
        start(listener);
    }

    /**
     * Runs the builder's source with the controller that takes its results (ActionRunnable kind
     * 11, the work of a run).
     */
    public static void attachController(LoadRequestBuilder builder, LoadController controller) {
        builder.source.subscribe(controller);
    }

    /**
     * A source that throws ends the run as failed.
     */
    public final void start(CompletionListener listener) {
        if (listener instanceof FileUtils) {
            ((FileUtils) listener).onPrepare();
        }
        WorkCompleter completer = new WorkCompleter(resultExecutor != null ? resultExecutor : Runnable::run, listener);
        Runnable run = () -> {
            try {
                source.subscribe(completer);
            } catch (RuntimeException e) {
                completer.notifyFailed(e);
            }
        };
        if (workExecutor != null) {
            workExecutor.execute(run);
        } else {
            run.run();
        }
    }
}
