/*
 * Runnable that WorkCompleter posts to its executor to deliver onFailed or onSucceeded on that
 * executor's thread; value carries the Throwable or the result.
 */
package work.exec;

final class ResultNotifyTask implements Runnable {
    // 0 reports failure, any other value reports success with the value
    public final int kind;
    final WorkCompleter completer;
    final Object value;

    public ResultNotifyTask(WorkCompleter workCompleter, Object obj, int kind) {
        this.kind = kind;
        this.completer = workCompleter;
        this.value = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        WorkCompleter workCompleter = this.completer;
        switch (kind) {
            case 0:
                WorkCompleter.getOutputFuture(workCompleter).onFailed();
                return;
            default:
                // The listener is looked up at run time, so it is whatever the completer holds at
                // that moment.
                WorkCompleter.getOutputFuture(workCompleter).onSucceeded(this.value);
                return;
        }
    }
}
