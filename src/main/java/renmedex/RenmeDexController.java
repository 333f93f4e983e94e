package renmedex;

import callbacks.NotificationCallback;

/**
 * Runs background services and tracks whether the job must be rescheduled.
 */
public interface RenmeDexController {
  public Object runBackgroundServices(NotificationCallback callback);
  public boolean getNeedsJobReschedule();
  public void setNeedsJobReschedule(boolean value);
  public boolean cancelRunBackgroundServices();
}
