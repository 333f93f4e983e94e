package renmedex;

import callbacks.NotificationCallback;

public interface RenmeDexScheduler {
  /**
   * The delay is a boxed Long, so callers must allow for null.
   */
  public Long getScheduleRenmeDexIn();
  public Object renmeDex(NotificationCallback callback);
}
