/*
 * Returns the single LocatorHolder instance kept in LocatorHolder.INSTANCE.
 */
package app.service;

public final class ServiceLocator {

	public static LocatorHolder getInstance() {
		return LocatorHolder.INSTANCE;
	}
}
