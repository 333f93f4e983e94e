/*
 * Receives binder calls, checks each call's interface token, reads an int argument where the call
 * carries one, and dispatches on the transaction code. The first code goes to the abstract
 * nowPlaying, the next two go to the caching methods of CacheTask, and any other code falls back
 * to Binder. Each handled call writes a no-exception header into the reply and returns true.
 */
package com.velsalin.fireworklibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.velsalin.fireworklibrary.views.CacheTask;

/** Local-side IPC implementation stub class. */
public abstract class CacheServiceStub extends Binder implements CacheService2{
    /**
     * Callers must write this token first, because enforceInterface rejects a call whose token
     * differs; an INTERFACE_TRANSACTION query is answered with it.
     */
    private static final String DESCRIPTOR = "com.velsalin.fireworklibrary.ICacheService";

    /** Construct the stub and attach it to the interface. */
    public CacheServiceStub() { this.attachInterface(this, DESCRIPTOR); }

    @Override
    public final IBinder asBinder() { return this;}

    /**
     * The codes count up from FIRST_CALL_TRANSACTION, so a proxy must send the same offsets: 0 for
     * nowPlaying, 1 for the played position, 2 for stop.
     */
    static final int TRANSACTION_nowPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_nowPlayed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);


    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_nowPlaying: {
                data.enforceInterface(DESCRIPTOR);

                final int position = data.readInt();

                nowPlaying(position);
                reply.writeNoException();
                return true;
            }

            // This case and the stop case cast this to CacheTask, so they work only when the
            // concrete subclass is a CacheTask.
            case TRANSACTION_nowPlayed: {
                data.enforceInterface(DESCRIPTOR);
                final int playingTrackPosition = data.readInt();

                ((CacheTask) this).scheduleCaching(playingTrackPosition);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);

                ((CacheTask) this).stopCaching();
                reply.writeNoException();
                return true;
            }
            // Anything unrecognised, including codes above the three above, is left to Binder's
            // default handling.
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
