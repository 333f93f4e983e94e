/*
 * Declares basic collection operations: clearing, testing membership, checking emptiness and
 * taking a snapshot.
 */
package altavo;

public interface BaseCollection {
  public void clear();
  public boolean contains(Object value);
  public boolean isEmpty();
  public Object snapshot();
}
