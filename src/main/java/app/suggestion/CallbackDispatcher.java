/*
 * Adapts a SuggestionAdapter to the CompleterListener callback, choosing by kind which static
 * adapter routine receives the LoadController: kind 0 reloads everything, and any other value
 * clears everything.
 */
package app.suggestion;

import work.exec.CompleterListener;
import work.exec.LoadController;

public final class CallbackDispatcher implements CompleterListener {
    public final int kind;
    public final SuggestionAdapter adapter;

    public CallbackDispatcher(SuggestionAdapter suggestionAdapter, int i) {
        kind = i;
        this.adapter = suggestionAdapter;
    }

    @Override
    public final void subscribe(LoadController loadController) {
        int kind = this.kind;
        SuggestionAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                SuggestionAdapter.reloadAll(adapter, loadController);
                return;
            default:
                SuggestionAdapter.clearAll(adapter, loadController);
                return;
        }
    }
}
