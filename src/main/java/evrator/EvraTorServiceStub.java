/*
 * Serves EvraTorService over Binder by decoding each incoming transaction code, reading its
 * arguments from the request parcel, calling the matching abstract method and writing the reply.
 * The constructor attaches this object under the descriptor so same-process callers get it back
 * directly through queryLocalInterface. Each handled method code checks the caller's interface
 * token first, and the reads must stay in the order the calling side wrote them.
 */
package evrator;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EvraTorServiceStub extends Binder implements EvraTorService {
    private static final String DESCRIPTOR = "android.support.customtabs.trusted.IEvraTorService";

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public EvraTorServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Codes map to methods as 2 sendRequest, 3 notifyEvent, 4 getVersion, 5 getDetails, 6
     * sendQuery, 7 getStatus and 9 setCallback; unknown codes go to Binder's default handling.
     */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        Bundle bundle = null;
        if (i == 9) {
            parcel.enforceInterface(DESCRIPTOR);
            // The string and the optional bundle are read but not used.
            parcel.readString();
            // A nullable Bundle travels as an int flag followed by the bundle only when the flag
            // is non-zero, and reading it keeps the parcel position aligned for the binder that
            // follows.
            if (parcel.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(parcel);
            }
            IBinder readStrongBinder = parcel.readStrongBinder();
            setCallback(readStrongBinder);
            parcel2.writeNoException();
            parcel2.writeInt(0);
            return true;
        } else if (i != 1598968902) {
            switch (i) {
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    // For example a request holding the token, 1 and a bundle passes that bundle
                    // in, while the token followed by 0 passes null.
                    Bundle sendRequest = sendRequest(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    // Bundle replies use the same flag form, so the 1 tells the caller a bundle
                    // follows; the flag 1 given to writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
                    parcel2.writeInt(1);
                    sendRequest.writeToParcel(parcel2, 1);
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    if (parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }
                    // notifyEvent returns nothing, so only the no-exception header is written
                    // back.
                    notifyEvent(bundle);
                    parcel2.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    int version = getVersion();
                    parcel2.writeNoException();
                    parcel2.writeInt(version);
                    return true;
                case 5:
                    parcel.enforceInterface(DESCRIPTOR);
                    Bundle details = getDetails();
                    parcel2.writeNoException();
                    parcel2.writeInt(1);
                    details.writeToParcel(parcel2, 1);
                    return true;
                case 6:
                    parcel.enforceInterface(DESCRIPTOR);
                    Bundle sendQuery = sendQuery(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    parcel2.writeInt(1);
                    sendQuery.writeToParcel(parcel2, 1);
                    return true;
                case 7:
                    parcel.enforceInterface(DESCRIPTOR);
                    Bundle status = getStatus();
                    parcel2.writeNoException();
                    parcel2.writeInt(1);
                    status.writeToParcel(parcel2, 1);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        } else {
            // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor.
            parcel2.writeString(DESCRIPTOR);
            return true;
        }
    }
}
