/*
 * Joins sized collection operations with the Reactive Streams Subscription contract and adds no
 * members.
 */
package altavo;

import org.reactivestreams.Subscription;

public interface SizedMutableCollection extends SizedCollection, Subscription {
}
