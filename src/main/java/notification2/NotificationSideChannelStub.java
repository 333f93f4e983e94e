/*
 * Turns a binder into a NotificationSideChannel: null gives null, a local object registered under
 * the side-channel descriptor is returned as is, and any other binder is wrapped in a
 * NotificationSideChannelProxy.
 */
package notification2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class NotificationSideChannelStub extends Binder implements NotificationSideChannel {
    public static NotificationSideChannel asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
        if (queryLocalInterface != null && (queryLocalInterface instanceof NotificationSideChannel)) {
            return (NotificationSideChannel) queryLocalInterface;
        }
        return new NotificationSideChannelProxy(binder);
    }
}
