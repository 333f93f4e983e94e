/*
 * Routes clicks from several panel controls through one listener. The index given at construction
 * picks the action: 0 and 1 both hide the search bar, 2 to 5 call the panel's clear-text,
 * copied-URL, cancel and clear-history handlers, and any other index opens the ad-block dialog.
 */
package app.search;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {

    public final int index;
    public final SearchSuggestionPanel host;

    public IndexClickListener(SearchSuggestionPanel host, int index) {
        this.index = index;
        this.host = host;
    }
    @Override
    public void onClick(View view) {

        switch (index) {
            case 0:

                host.hideSearchBar();
                break;

            case 1:
                host.hideSearchBar();
                break;

            case 2:
                SearchSuggestionPanel.clearSearchText(host);
                break;

            case 3:
                SearchSuggestionPanel.searchCopiedUrl(host);
                break;

            case 4:
                SearchSuggestionPanel.onCancelClicked(host);
                break;

            case 5:
                SearchSuggestionPanel.showClearHistoryDialog(host);
                break;

            default:
                SearchSuggestionPanel.showAdBlockDialog(host);
        }
    }
}
