package common;

/**
 * The dependencies the application holds after injection.
 */
public interface AppDependency {
}
