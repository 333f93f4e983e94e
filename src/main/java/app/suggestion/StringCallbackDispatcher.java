/*
 * Works like CallbackDispatcher but also carries a text string. When subscribed with a
 * LoadController, kind 0 sends the text to the adapter's remote loading routine, and any other
 * kind sends it to the local filtering routine.
 */
package app.suggestion;

import work.exec.CompleterListener;
import work.exec.LoadController;

public final class StringCallbackDispatcher implements CompleterListener {
    public final int kind;
    public final SuggestionAdapter adapter;
    /**
     * The query text captured at construction, passed unchanged to whichever routine runs.
     */
    public final String text;

    public StringCallbackDispatcher(SuggestionAdapter suggestionAdapter, String str, int i) {
        kind = i;
        this.adapter = suggestionAdapter;
        text = str;
    }

    @Override
    public final void subscribe(LoadController loadController) {
        int kind = this.kind;
        String str = this.text;
        SuggestionAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                SuggestionAdapter.loadRemote(adapter, str, loadController);
                return;
            default:
                SuggestionAdapter.filterLocal(adapter, str, loadController);
                return;
        }
    }
}
