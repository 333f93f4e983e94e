package altavo;

import lifecycle.Disposable;

/**
 * A sized collection that is also Disposable; it declares no members of its own.
 */
public interface MutableCollectionView extends SizedCollection, Disposable {
}
