/*
 * Orders suggestions by image id alone.
 */
package app.suggestion;

import com.lorbevel.browser.beans.SuggestionBean;

import java.util.Comparator;

/**
 * Orders bookmarks first, then history entries, then everything else.
 */
final class ImageIdComparator implements Comparator<SuggestionBean> {

    @Override
    public int compare(SuggestionBean a1, SuggestionBean a2) {
       // (bookmark, history) gives -1, (history, search) gives -1 and (search, bookmark) gives 1.
       // The order is therefore bookmark, history, then every other id, and equal ids tie.
       if (a1.getImageId() == a2.getImageId())
           return 0;
       else if (a1.getImageId() != com.bharat.browser.R.drawable.ic_bookmark && ( a2.getImageId() == com.bharat.browser.R.drawable.ic_bookmark || a1.getImageId() != com.bharat.browser.R.drawable.icons_history_dark)) 
       return 1;
       else
       return -1;
    }
}
