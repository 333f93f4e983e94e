/*
 * Looks up the home toolbar's views once and exposes them through static accessors that take the
 * holder. Code in this package can attach listeners and change the views without the private
 * fields being visible.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class HomeToolbarViewHolder extends RecyclerView.ViewHolder {
    private final View topView;
    private final ImageView searchIcon;
    private final ImageView appIcon;
    private final ImageView adBlockIcon;
    private final ImageView clearHistoryIcon;
    private final ImageView voiceSearchIcon;
    private final TextView searchBar;

    public HomeToolbarViewHolder(View view) {
        super(view);
        // All seven views are resolved here; an id missing from the layout leaves a null that its
        // accessor returns as is.
        appIcon = view.findViewById(R.id.app_icon);
        voiceSearchIcon = view.findViewById(R.id.voice_search_imageView);
        searchBar = view.findViewById(R.id.home_searchToolbar);
        searchIcon = view.findViewById(R.id.searchIcon);
        clearHistoryIcon = view.findViewById(R.id.clear_browsing_history_Icon);
        adBlockIcon = view.findViewById(R.id.ad_block_icon);
        topView = view.findViewById(R.id.viewHomeSearchTopView);
    }

    /**
     * Each accessor only returns the view found in the constructor; none looks it up again.
     */
    static ImageView getSearchIcon(HomeToolbarViewHolder holder) {
        return holder.searchIcon;
    }

    static View getTopView(HomeToolbarViewHolder holder) {
        return holder.topView;
    }

    static ImageView getAppIcon(HomeToolbarViewHolder holder) {
        return holder.appIcon;
    }

    static ImageView getAdBlockIcon(HomeToolbarViewHolder holder) {
        return holder.adBlockIcon;
    }

    static ImageView getClearHistoryIcon(HomeToolbarViewHolder holder) {
        return holder.clearHistoryIcon;
    }

    static TextView getSearchBar(HomeToolbarViewHolder holder) {
        return holder.searchBar;
    }

    static ImageView getVoiceSearchIcon(HomeToolbarViewHolder holder) {
        return holder.voiceSearchIcon;
    }
}
