/*
 * Starts a suggestion lookup or a trending lookup for one query when a load request subscribes it,
 * and passes the controller on so the lookup can report results. The source enum must match kind,
 * or the cast in subscribe fails.
 */
package app.suggestion;

import android.app.Application;

import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.search.SuggestionsManager$Source;
import com.lorbevel.browser.search.TrendingSearchManager$Source;

import work.exec.CompleterListener;
import work.exec.LoadController;

public final class SearchTask implements CompleterListener {

    public final int kind;
    public final String query;
    public final Enum source;
    public final Application application;

    @Override
    public void subscribe(LoadController controller) {
int kind = this.kind;
        String query = this.query;
        Application application = this.application;
        Enum source = this.source;
        // Kind 0 treats source as a SuggestionsManager$Source, and createSuggestionTask passes
        // GOOGLE or DUCK here. Any other kind treats it as a TrendingSearchManager$Source.
        switch (kind) {
			case 0: {
				SetupUtils.loadSuggestions((SuggestionsManager$Source) source, query, application, controller);
			}
			break;

			default: {
                SetupUtils.loadTrending((TrendingSearchManager$Source) source, query, application, controller);
			}
			break;
		}
    }

    public SearchTask(Enum source, String query, BrowserApplication application, int kind) {
        super();
this.kind = kind;
        this.query = query;
        this.application = application;
        this.source = source;
    }
}
