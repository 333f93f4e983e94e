package altavo;

import flowable.ItemSubscriber;

/**
 * An item subscriber that can also test whether a value matches.
 */
public interface ItemMatcher extends ItemSubscriber {
  public boolean matches(Object value);
}
