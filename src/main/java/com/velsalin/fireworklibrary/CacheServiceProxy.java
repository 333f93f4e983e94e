/*
 * Client-side Binder proxy: nowPlaying writes the interface token and a position into a pooled
 * Parcel, makes a blocking transact call on the wrapped IBinder, then checks the reply for a
 * remote exception.
 */
package com.velsalin.fireworklibrary;

import android.os.IBinder;
import android.os.Parcel;

final class CacheServiceProxy implements CacheService2 {
    @Override
    public void nowPlaying(int pos) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.velsalin.fireworklibrary.ICacheService");
                _data.writeInt(pos);
                // Transaction code 1 is the nowPlaying call.
                mRemote.transact(1, _data, _reply, 0);
                // Rethrows any exception the remote side wrote into the reply.
                _reply.readException();
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    private IBinder mRemote;

    CacheServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
