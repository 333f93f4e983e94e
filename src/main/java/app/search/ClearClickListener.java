/*
 * Handles a click by emptying the host panel's history store and then asking the panel to refresh
 * its history list later.
 */
package app.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

	final SearchSuggestionPanel host;

	@Override
	public void onClick(final View view) {
		SearchSuggestionPanel.getHistoryStore(host).clearAll();
		SearchSuggestionPanel.refreshHistoryLater(host);
	}

	ClearClickListener(final SearchSuggestionPanel searchSuggestionPanel) {
		host = searchSuggestionPanel;
	}
}
