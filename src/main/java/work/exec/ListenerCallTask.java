/*
 * Runnable that WorkCompleter posts to its executor so the listener's onCancelled or onStopped
 * call runs on that executor's thread rather than the caller's.
 */
package work.exec;

final class ListenerCallTask implements Runnable {
    // 0 reports cancellation, any other value reports a stop
    public final int kind;
    final WorkCompleter completer;

    public ListenerCallTask(WorkCompleter workCompleter, int kind) {
        this.kind = kind;
        this.completer = workCompleter;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        WorkCompleter workCompleter = this.completer;
        switch (kind) {
            case 0:
                // The listener is read from the completer when the task runs, not when it is
                // queued.
                WorkCompleter.getOutputFuture(workCompleter).onCancelled();
                return;
            default:
                WorkCompleter.getOutputFuture(workCompleter).onStopped();
                return;
        }
    }
}
