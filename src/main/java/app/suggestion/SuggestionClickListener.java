/*
 * Handles clicks for one SuggestionBean in a SuggestionAdapter row. Kind 0 passes the bean and the
 * clicked view to fillSearchText, and any other kind opens the suggestion through openSuggestion.
 * The bean is fixed at construction, so a row bound to another bean needs a new listener.
 */
package app.suggestion;

import android.view.View;

import com.lorbevel.browser.beans.SuggestionBean;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int kind;
    public final SuggestionBean suggestion;
    public final SuggestionAdapter adapter;

    public SuggestionClickListener(SuggestionAdapter suggestionAdapter, SuggestionBean suggestionBean, int i) {
        kind = i;
        this.adapter = suggestionAdapter;
        suggestion = suggestionBean;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SuggestionBean suggestionBean = this.suggestion;
        SuggestionAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                SuggestionAdapter.fillSearchText(adapter, suggestionBean, view);
                return;
            default:
                SuggestionAdapter.openSuggestion(adapter, suggestionBean);
                return;
        }
    }
}
