/*
 * Receives a loaded suggestion list and routes it by kind; onResult forwards only kinds 2 and 3
 * and ignores all others. Kind 2 hands the list to SuggestionAdapter.updateItems. The other kind
 * replaces the static ClickDispatchTask.suggestions list, saves the first title as today's
 * trending tag, sends that title to the trending target, and then gives the list to the
 * ClickDispatchTask.
 */
package app.suggestion;

import util.FileUtils;

import com.lorbevel.browser.beans.SuggestionBean;

import java.util.List;

final class SuggestionsCallback extends FileUtils {
    public final int kind;
    final Object target;

    public final void onSuggestionsLoaded(List list) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 2:
                SuggestionAdapter.updateItems((SuggestionAdapter) obj, list);
                return;
            default:
                if (list != null) {
                    try {
                        ClickDispatchTask.suggestions.clear();
                        ClickDispatchTask.suggestions.addAll(list);
                        // With an empty list, get(0) throws after the shared list was cleared, so
                        // the error is printed and the shared list stays empty. A null list skips
                        // this block, and setSuggestions still receives null.
                        if (!((SuggestionBean) list.get(0)).getTitle().isEmpty()) {
                            ((ClickDispatchTask) obj).settings.setTodayTrendingTag(((SuggestionBean) list.get(0)).getTitle());
                            ClickDispatchTask.getTrendingTarget((ClickDispatchTask) obj).data(((SuggestionBean) list.get(0)).getTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((ClickDispatchTask) obj).setSuggestions(list);
                return;
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object obj) {
        switch (kind) {
            case 2:
                onSuggestionsLoaded((List) obj);
                return;
            case 3:
                onSuggestionsLoaded((List) obj);
                return;
            default:
                return;
        }
    }

    public SuggestionsCallback(Object obj, int i) {
        super();
        kind = i;
        target = obj;
    }
}
