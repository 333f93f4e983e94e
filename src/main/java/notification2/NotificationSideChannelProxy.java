/*
 * Writes the arguments in the order the receiving side reads them. Because the call is one way, no
 * reply parcel is used and the call returns without waiting for the other process.
 */
package notification2;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a NotificationSideChannel in another process: transaction 1, one way, with the package,
 * id, tag and notification written after the interface token.
 */
final class NotificationSideChannelProxy implements NotificationSideChannel {
    private final IBinder remote;

    NotificationSideChannelProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void postNotification(int id, Notification notification, String pkg, String tag) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
            data.writeString(pkg);
            data.writeInt(id);
            data.writeString(tag);
            // The leading 1 or 0 tells the receiver whether a notification follows, so a null one
            // is sent as 0 alone.
            if (notification != null) {
                data.writeInt(1);
                notification.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws.
            data.recycle();
        }
    }
}
