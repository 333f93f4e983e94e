/*
 * Reports an optional Long delay and exposes renmeDex as a coroutine-style call.
 */
package renmedex;

import kotlin.coroutines.Continuation;

public interface RenmeDexScheduler {
  public Long getScheduleRenmeDexIn();
  public Object renmeDex(Continuation callback);
}
