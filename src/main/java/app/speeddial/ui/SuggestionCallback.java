/*
 * Takes a list of SuggestionBean objects as a result callback, stores the first one's title as
 * today's trending tag through the owner's preferences and redraws the owner adapter; a null or
 * empty list changes nothing.
 */
package app.speeddial.ui;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.SuggestionBean;

import java.util.List;

import util.FileUtils;

final class SuggestionCallback extends FileUtils {
    final HomeAdapter2 owner;

    SuggestionCallback(HomeAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        List sources = (List) result;
        HomeAdapter2 owner = this.owner;
        owner.context.getResources().getString(R.string.url_search_url);
        try {
            if (sources != null && sources.size() > 0) {
                // A first element that is not a SuggestionBean throws here and is caught below,
                // leaving the stored tag as it was.
                SuggestionBean trendingSuggestionDetailsBean = (SuggestionBean) sources.get(0);
                String tag = trendingSuggestionDetailsBean.getTitle();
                HomeAdapter2.getPrefs(owner).setTodayTrendingTag(tag);
                owner.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPrepare() {
    }
}
