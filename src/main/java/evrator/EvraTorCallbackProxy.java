package evrator;

import android.os.IBinder;

/**
 * An EvraTorCallback living in another process, reached through its binder.
 */
final class EvraTorCallbackProxy implements EvraTorCallback {
    private final IBinder remote;

    EvraTorCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
