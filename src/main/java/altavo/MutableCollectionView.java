/*
 * Joins sized collection operations with RxJava's Disposable contract and declares no members of
 * its own.
 */
package altavo;

import io.reactivex.disposables.Disposable;

public interface MutableCollectionView extends SizedCollection, Disposable {
}
