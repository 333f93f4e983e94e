/*
 * Routes one result list into mergeResults, in the slot that its kind selects. onResult sends
 * every kind straight to dispatchResults.
 */
package app.suggestion;

import util.FileUtils;

import java.util.List;

final class SuggestionCallback extends FileUtils {

    public final int kind;
    final SuggestionFilter owner;

    @Override
    public final void onResult(Object result) {
int kind = this.kind;
        switch (kind) {
			case 0: {
				dispatchResults((List) result);
			}
			break;

			case 1: {
				dispatchResults((List) result);
			}
			break;

			default: {
				dispatchResults((List) result);
			}
			break;
		}
    }

    public final void dispatchResults(List list) {
int kind = this.kind;
        SuggestionAdapter adapter = SuggestionFilter.getAdapter(owner);
        // Kind 0 fills the third slot (searchItems), kind 1 the first (bookmarkItems), and any
        // other kind the second (historyItems). The other slots get null, so their stored lists
        // stay as they are.
        switch (kind) {
			case 0: {
				SuggestionAdapter.mergeResults(adapter, null, null, list);
			}
			break;

			case 1: {
				SuggestionAdapter.mergeResults(adapter, list, null, null);
			}
			break;

			default: {
				SuggestionAdapter.mergeResults(adapter, null, list, null);
			}
			break;
		}
    }

    public SuggestionCallback(SuggestionFilter owner, int k) {
        super();
kind = k;
        this.owner = owner;
    }
}
