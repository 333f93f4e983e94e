/*
 * Adds a size query to the base collection operations.
 */
package altavo;

public interface SizedCollection extends BaseCollection {
  public int size();
}
