/*
 * Pairs a data flow for reading with a mutate call that applies a write task.
 */
package app.store;

import async.ResumeCallback;
import flows.DataFlow;
import tasks.DatabaseWriteTask;

public interface ValueStore {
   DataFlow getFlow();

   Object mutate(DatabaseWriteTask transform, ResumeCallback callback);
}
