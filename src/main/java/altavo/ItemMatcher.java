/*
 * Combines a Flowable subscriber with a predicate that tests a value.
 */
package altavo;

import io.reactivex.FlowableSubscriber;

public interface ItemMatcher extends FlowableSubscriber {
  public boolean matches(Object value);
}
