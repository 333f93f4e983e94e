/*
 * Keeps one shared instance of itself and one ServiceLocator, both created when the class is
 * initialized.
 */
package app.service;

public final class LocatorHolder {
    static final LocatorHolder INSTANCE = new LocatorHolder();
    private static final ServiceLocator LOCATOR = new ServiceLocator();

    public static ServiceLocator getLocator() {
        return LOCATOR;
    }
}
