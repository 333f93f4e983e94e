package tasks;

import callbacks.CompletionListener;

/**
 * Listener of a LoadRequestBuilder run: onPrepare when it starts, onResult for each value, and
 * onComplete once it has ended, whether it completed, stopped or failed.
 */
public abstract class FileUtils implements CompletionListener {
    public void onPrepare() {
    }

    public void onResult(Object value) {
    }

    public void onComplete() {
    }

    @Override
    public final void onSucceeded(Object value) {
        onResult(value);
    }

    @Override
    public final void onCancelled() {
        onComplete();
    }

    @Override
    public final void onStopped() {
        onComplete();
    }

    @Override
    public final void onFailed() {
        onComplete();
    }
}
