package taldezo;

import com.onesignal.inAppMessages.internal.InAppMessage;

import callbacks.NotificationCallback;

/**
 * Saves, lists and clears cached in-app messages; each call takes a callback.
 */
public interface InAppMessageRepository {
  public Object saveInAppMessage(InAppMessage message, NotificationCallback callback);
  public Object listTaldeZo(NotificationCallback callback);
  public Object cleanCachedTaldeZo(NotificationCallback callback);
}
