package app.suggestion;

/**
 * Marks the search panel as the owner that history rows report their clicks to.
 */
public interface SortKeySource {
}
