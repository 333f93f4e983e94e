/*
 * Forwards a task's outcome to a CompletionListener by posting a small task to the given executor
 * for each notification, so listener methods run on that executor. A failure marks the run
 * completed, after which cancellation and success are dropped.
 */
package work.exec;

import java.util.concurrent.Executor;

import callbacks.CompletionListener;

public final class WorkCompleter implements LoadController {
    private boolean completed;
    private Executor executor;
    private CompletionListener outputFuture;

    public WorkCompleter(Executor executor, CompletionListener outputFuture) {
        this.executor = executor;
        this.outputFuture = outputFuture;
    }

    public final void notifyCancelled() {
        // Dropped once the executor is detached or after notifyFailed.
        if (this.executor != null && !this.completed) {
            this.executor.execute(new ListenerCallTask(this, 0));
        }
    }

    public final void notifyFailed(Throwable th) {
        if (this.executor != null) {
            // Set before posting and never reset; repeated failures still post each time.
            this.completed = true;
            this.executor.execute(new ResultNotifyTask(this, th, 0));
        }
    }

    public final void notifySucceeded(Object obj) {
        if (this.executor != null && !this.completed) {
            this.executor.execute(new ResultNotifyTask(this, obj, 1));
        }
    }

    public final void notifyStopped() {
        if (this.executor != null) {
            this.executor.execute(new ListenerCallTask(this, 1));
        }
    }

    /**
     * Ends the run without a value: the listener hears onCancelled, as after notifyCancelled.
     */
    public final void complete() {
        notifyCancelled();
    }

    static CompletionListener getOutputFuture(WorkCompleter workCompleter) {
        return workCompleter.outputFuture;
    }

    /**
     * After this every notify method does nothing, including complete.
     */
    public final void detachExecutor() {
        this.executor = null;
    }
}
