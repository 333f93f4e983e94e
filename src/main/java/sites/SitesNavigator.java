package sites;

/**
 * The bookmarks and history screen as its fragments see it (SitesActivity, which they cast to
 * for showBookmarkEditor and onBookmarkUpdated). It declares no members.
 */
public interface SitesNavigator {
}
