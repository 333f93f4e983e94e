/*
 * An event notifier that can prompt for a permission as a coroutine-style call, taking a
 * fallbackToSettings flag, and can report whether a request is currently possible.
 */
package permissionprompt;

import com.onesignal.common.events.IEventNotifier;

import kotlin.coroutines.Continuation;

public interface PermissionPromptSource extends IEventNotifier {
  public Object prompt(boolean fallbackToSettings, Continuation callback);
  public boolean getCanRequestPermission();

  @Override
  public boolean getHasSubscribers();

  @Override
  public void subscribe(Object handler);

  @Override
  public void unsubscribe(Object handler);
}
