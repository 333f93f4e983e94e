package app.suggestion;

import android.app.Application;

import com.lorbevel.browser.search.SuggestionsManager$Source;
import com.lorbevel.browser.search.TrendingSearchManager$Source;

import work.exec.LoadController;

/**
 * Runs the loaders of a SearchTask on its worker thread: the search suggestions of the chosen
 * engine (SuggestionLoader: Google's XML in mode 0, DuckDuckGo's JSON in mode 1) and the trending
 * searches (TrendingRssLoader). Each hands its list to the task's controller through
 * ResultDelivery.
 */
public final class SetupUtils {
    private static volatile boolean loading;
    private static volatile boolean trendingLoaded;

    private SetupUtils() {
    }

    static void loadSuggestions(SuggestionsManager$Source source, String query, Application application, LoadController controller) {
        loading = true;
        try {
            new SuggestionLoader(query, application, new ResultDelivery(controller, 0),
                    source == SuggestionsManager$Source.GOOGLE ? 0 : 1).loadSuggestions();
        } finally {
            loading = false;
        }
    }

    static void loadTrending(TrendingSearchManager$Source source, String query, Application application, LoadController controller) {
        new TrendingRssLoader(query, application, new ResultDelivery(controller, 1)).loadSuggestions();
        trendingLoaded = true;
    }

    /** A suggestion load is running; the search field asks for no other until it ends. */
    public static boolean isLoaded() {
        return loading;
    }

    /** The trending searches were loaded once in this process. */
    public static boolean isSetupComplete() {
        return trendingLoaded;
    }
}
