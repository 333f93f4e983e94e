/*
 * Submits the query typed in the panel's search view, either from the keyboard's action button or
 * from an Enter key press, and hides the soft keyboard when the view loses focus. Both submit
 * paths close the keyboard, mark search inactive in preferences and clear the ad suggestions. They
 * then open the stored last URL in a web view if one is set, or else run a search on the typed
 * text. Finally they clear the text and log an analytics event.
 */
package app.search;

import android.app.Service;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import analytics.AnalyticsHelper;
import com.lorbevel.browser.view.SearchView;

final class SearchKeyListener implements View.OnKeyListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	final SearchSuggestionPanel host;

	@Override
	public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
		// Action IDs 2 to 6 are the Android editor actions go, search, send, next and done. An
		// Enter key-down also counts, but the event may be null, so it is checked first.
		if (actionId == 2 || actionId == 6 || actionId == 5 || actionId == 4 || actionId == 3 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			final InputMethodManager inputManager = (InputMethodManager) SearchSuggestionPanel.getActivity(host).getSystemService(Service.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(SearchSuggestionPanel.getSearchView(host).getWindowToken(), 0);
			}
			// Here the bar is hidden before the query is dispatched, while onKey hides it only
			// after dispatching.
			host.hideSearchBar();

			SearchSuggestionPanel.getPreferences(host).setSearchActive(false);
			SearchSuggestionPanel.getAdSuggestions(host).clear();
			if (SearchSuggestionPanel.getLastUrl(host) != null && !SearchSuggestionPanel.getLastUrl(host).isEmpty()) {
				SearchSuggestionPanel.getActivity(host).openWebView(SearchSuggestionPanel.getLastUrl(host), SearchSuggestionPanel.getPendingQuery(host), false, false, false, 0, 0, 0, 1, false, null);
			} else if (SearchSuggestionPanel.getSearchView(host).getText().toString().equals("") && SearchSuggestionPanel.getSuggestionAdapter(host) != null) {
				SearchSuggestionPanel.getSuggestionAdapter(host).selectItem(0);
			} else {
				SearchSuggestionPanel.getActivity(host).performSearch(SearchSuggestionPanel.getSearchView(host).getText().toString());
			}

			// The text is read before this clear, so the query already passed on is unaffected.
			SearchSuggestionPanel.getSearchView(host).getText().clear();
			AnalyticsHelper.logEventAsync("search", "Search");
			// Returning true consumes the action so the editor's default handling does not also
			// run.
			return true;
		}

		return false;
	}

	@Override
	public void onFocusChange(final View view, final boolean hasFocus) {
		// Selecting all on focus lets new typing replace the previous query.
		if (hasFocus) {
			((SearchView) view).selectAll();
			return;
		}
		final InputMethodManager systemService = (InputMethodManager) SearchSuggestionPanel.getActivity(host).getSystemService(Service.INPUT_METHOD_SERVICE);
		if (systemService != null) {
			systemService.hideSoftInputFromWindow(SearchSuggestionPanel.getSearchView(host).getWindowToken(), 0);
		}
	}

	@Override
	public boolean onKey(final View view, final int key, final KeyEvent keyEvent) {
		// Only key-down is handled, so the matching key-up returns false and does not submit a
		// second time.
		if (key == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			final InputMethodManager inputManager = (InputMethodManager) SearchSuggestionPanel.getActivity(host).getSystemService(Service.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(SearchSuggestionPanel.getSearchView(host).getWindowToken(), 0);
			}

			SearchSuggestionPanel.getPreferences(host).setSearchActive(false);
			SearchSuggestionPanel.getAdSuggestions(host).clear();
			// Unlike onEditorAction, this path has no empty-text suggestion case, so empty text
			// goes to performSearch.
			if (SearchSuggestionPanel.getLastUrl(host) != null && !SearchSuggestionPanel.getLastUrl(host).isEmpty()) {
				SearchSuggestionPanel.getActivity(host).openWebView(SearchSuggestionPanel.getLastUrl(host), SearchSuggestionPanel.getPendingQuery(host), false, false, false, 0, 0, 0, 1, false, null);
			} else {
				SearchSuggestionPanel.getActivity(host).performSearch(SearchSuggestionPanel.getSearchView(host).getText().toString());
			}
			host.hideSearchBar();
			SearchSuggestionPanel.getSearchView(host).getText().clear();
			AnalyticsHelper.logEventAsync("search", "Search");
			return true;
		}
		return false;
	}

	SearchKeyListener(final SearchSuggestionPanel searchSuggestionPanel) {
		host = searchSuggestionPanel;
	}
}
