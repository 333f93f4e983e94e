/*
 * Holds one shared list of ad beans and turns it into suggestion beans on request. setAds stores
 * the list as given. getSuggestions copies it under the instance lock and maps each ad's URLs,
 * brand and image onto a new SuggestionBean. It returns null until a list has been set.
 */
package app.browser.data;

import com.lorbevel.browser.beans.AdsSuggestionsSuggestBean;
import com.lorbevel.browser.beans.SuggestionBean;

import java.util.ArrayList;
import java.util.List;

public final class AdsSuggestionCache {
    private List ads;
    private static AdsSuggestionCache instance;

    private AdsSuggestionCache() {
    }

    public final synchronized ArrayList getSuggestions() {
        if(ads!=null ){
            ArrayList fetchedAds = new ArrayList(ads);
            ArrayList suggestions = new ArrayList();
            // The loop runs over a copy, not the stored list. Each element must be an
            // AdsSuggestionsSuggestBean.AdsBean or the cast throws.
            for (Object object:fetchedAds) {
                AdsSuggestionsSuggestBean.AdsBean ad = (AdsSuggestionsSuggestBean.AdsBean) object;
                SuggestionBean suggestion = new SuggestionBean();
                suggestion.setUrl(ad.getAd().getDurl());
                suggestion.setTitle(ad.getAd().getBrand());
                suggestion.setRedirectUrl(ad.getAd().getRurl());
                suggestion.setImageUrl(ad.getAd().getImage());
                suggestion.setImageId(0);
                suggestions.add(suggestion);
            }
            return suggestions;
        }
        else
            return null;
    }
    public final void setAds(ArrayList adsSuggestions) {
        // The result of size() is discarded, but a null list throws NullPointerException here, so
        // the field is never set to null by this method.
        adsSuggestions.size();
        this.ads = adsSuggestions;
    }

    /**
     * The object is created on the first call, and every later call returns it.
     */
    public static AdsSuggestionCache getInstance() {
        if (instance == null) {
            instance = new AdsSuggestionCache();
        }
        return instance;
    }
}
