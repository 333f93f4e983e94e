package altavo;

import streams.StreamSubscription;

/**
 * A sized collection that is also a stream subscription; adds no members.
 */
public interface SizedMutableCollection extends SizedCollection, StreamSubscription {
}
