/*
 * Coroutine-style control over background service runs, with a job-reschedule flag and a call to
 * cancel a run.
 */
package renmedex;

import kotlin.coroutines.Continuation;

public interface RenmeDexController {
  public Object runBackgroundServices(Continuation callback);
  public boolean getNeedsJobReschedule();
  public void setNeedsJobReschedule(boolean value);
  public boolean cancelRunBackgroundServices();
}
