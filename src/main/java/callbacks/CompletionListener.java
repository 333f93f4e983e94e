package callbacks;

/**
 * Hears how a WorkCompleter's run ends, on the completer's executor.
 */
public interface CompletionListener {
    void onCancelled();

    void onStopped();

    void onFailed();

    void onSucceeded(Object value);
}
