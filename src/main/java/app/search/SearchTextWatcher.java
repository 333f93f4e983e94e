/*
 * Updates the search panel's controls each time the query text changes. Empty text restores the
 * idle state: voice search and the trending area show, and the suggestion layout takes full width
 * and wrapped height. It also clears the ad suggestions, the stored URL and the pending query, and
 * offers a clipboard entry that contains a dot as a copied URL. Any non-empty text shows the
 * delete button and hides voice search and trending.
 */
package app.search;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

final class SearchTextWatcher implements TextWatcher {

	final SearchSuggestionPanel host;

	@Override
	public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
		String text;
		final int length = sequence.length();
		if (length == 0) {
			SearchSuggestionPanel.getCancelButton(host).setVisibility(View.GONE);
			SearchSuggestionPanel.getUrlDeleteButton(host).setVisibility(View.GONE);
			SearchSuggestionPanel.getVoiceSearchLayout(host).setVisibility(View.VISIBLE);

			SearchSuggestionPanel.getLayoutParams(host).height = LayoutParams.WRAP_CONTENT;
			SearchSuggestionPanel.getLayoutParams(host).width = LayoutParams.MATCH_PARENT;
			SearchSuggestionPanel.getSuggestionLayout(host).setLayoutParams(SearchSuggestionPanel.getLayoutParams(host));
			// If the clipboard read throws any exception, the text stays empty, so the copied-URL
			// row is hidden and typing is not interrupted.
			try {
				final ClipboardManager clipboardManager = (ClipboardManager) SearchSuggestionPanel.getActivity(host).getSystemService(Service.CLIPBOARD_SERVICE);
				final ClipData primaryClip = clipboardManager.getPrimaryClip();
				if (primaryClip != null) {
					// Only the first clip item is read, and a null item or null text counts as
					// empty.
					final ClipData.Item itemAt = primaryClip.getItemAt(0);
					if (itemAt == null || itemAt.getText() == null) {
						text = "";
					} else {
						text = itemAt.getText().toString();
					}
				} else {
					text = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				text = "";
			}
			if (!text.isEmpty() && text.contains(".")) {
				if (text.startsWith("https://")) {
					text = text.replaceFirst("https://", "");
				}

				if (text.startsWith("http://")) {
					text = text.replaceFirst("http://", "");
				}
				host.copiedUrlText.setText(text);
				SearchSuggestionPanel.getClipDataLayout(host).setVisibility(View.VISIBLE);
				SearchSuggestionPanel.getTrendingLayout(host).setVisibility(View.VISIBLE);
			} else {
				SearchSuggestionPanel.getClipDataLayout(host).setVisibility(View.GONE);
				SearchSuggestionPanel.getTrendingLayout(host).setVisibility(View.VISIBLE);
			}

			SearchSuggestionPanel.getAdSuggestions(host).clear();
			// The emptied list is pushed to the app config so the config holds no earlier ads.
			SearchSuggestionPanel.getAppConfig(host).setAds(SearchSuggestionPanel.getAdSuggestions(host));
			SearchSuggestionPanel.clearLastUrl(host);
			SearchSuggestionPanel.clearPendingQuery(host);
		} else if (sequence.length() < 5) {
			SearchSuggestionPanel.getCancelButton(host).setVisibility(View.GONE);
			SearchSuggestionPanel.getUrlDeleteButton(host).setVisibility(View.VISIBLE);
			SearchSuggestionPanel.getVoiceSearchLayout(host).setVisibility(View.GONE);
			SearchSuggestionPanel.getTrendingLayout(host).setVisibility(View.GONE);
		} else {
			SearchSuggestionPanel.getCancelButton(host).setVisibility(View.GONE);
			SearchSuggestionPanel.getUrlDeleteButton(host).setVisibility(View.VISIBLE);
			SearchSuggestionPanel.getVoiceSearchLayout(host).setVisibility(View.GONE);
			SearchSuggestionPanel.getTrendingLayout(host).setVisibility(View.GONE);
		}
	}

	SearchTextWatcher(final SearchSuggestionPanel searchSuggestionPanel) {
		host = searchSuggestionPanel;
	}

	@Override
	public void afterTextChanged(final Editable editable) {
	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
	}
}
