/*
 * A coroutine-style store for OneSignal in-app messages: saveInAppMessage, listTaldeZo and
 * cleanCachedTaldeZo each take a Continuation.
 */
package taldezo;

import com.onesignal.inAppMessages.internal.InAppMessage;

import kotlin.coroutines.Continuation;

public interface InAppMessageRepository {
  public Object saveInAppMessage(InAppMessage message, Continuation callback);
  public Object listTaldeZo(Continuation callback);
  public Object cleanCachedTaldeZo(Continuation callback);
}
