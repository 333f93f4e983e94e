package deferred;

/**
 * Takes a flag that a DeferredAction delivers after a delay.
 */
public abstract class DeferredReceiver {
    protected abstract void applyFlag(boolean value);

    public static void onDeferredFlag(DeferredReceiver receiver, boolean value) {
        receiver.applyFlag(value);
    }
}
