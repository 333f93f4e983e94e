/*
 * Binder interface for handing a notification, with its id, package and tag, to another component.
 */
package notification2;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    void postNotification(int id, Notification notification, String pkg, String tag) throws RemoteException;
}
