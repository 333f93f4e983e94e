/*
 * Holds one shared store instance, built when the class initializes.
 */
package app.store;

public abstract class StoreHolder {
   public static final androidx.datastore.core.b_2 store = new androidx.datastore.core.b_2();
}
