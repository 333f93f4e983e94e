package app.suggestion;

/**
 * What the trending grid (ClickDispatchTask) is handed as its panel: the search panel,
 * app.search.SearchSuggestionPanel, which the grid casts back. It declares no members.
 */
public interface QuickAccessSectionItem {
}
