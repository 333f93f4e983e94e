/*
 * Turns a raw binder into an EvraTorCallback: null stays null, a binder whose local interface for
 * the descriptor already implements EvraTorCallback is returned as is, and any other binder is
 * wrapped in an EvraTorCallbackProxy.
 */
package evrator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class EvraTorCallbackStub extends Binder implements EvraTorCallback {
    private static final String DESCRIPTOR = "android.support.customtabs.trusted.IEvraTorCallback";

    public static EvraTorCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface != null && (queryLocalInterface instanceof EvraTorCallback)) {
            return (EvraTorCallback) queryLocalInterface;
        }
        return new EvraTorCallbackProxy(binder);
    }
}
