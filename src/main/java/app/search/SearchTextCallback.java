/*
 * Receives a string from a data source and sets it as the host panel's search hint.
 */
package app.search;

import app.webview.DataListener;

final class SearchTextCallback implements DataListener {

	final SearchSuggestionPanel host;

	SearchTextCallback(final SearchSuggestionPanel searchSuggestionPanel) {
		host = searchSuggestionPanel;
	}

	@Override
	public void data(final String data) {
		host.setSearchHint(data);

	}
}
