package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevel.browser.view.SearchView;

/**
 * The search bar of toolbar_content. The main screen reads its views under the names of what they
 * do: the voice icon is also the action button, the delete icon also the stop button, and the
 * refresh frame is the menu button.
 */
public final class DownloadBinding {
    private final LinearLayout rootView;
    public final ImageView gifIcon;
    public final ImageView greenBackground;
    public final FrameLayout menuButton;
    public final RelativeLayout adBlockContainer;
    public final SearchView searchView;
    public final LinearLayout searchLayout;
    public final ImageView secureIcon;
    public final TextView tabCount;
    public final ImageView insecureIcon;
    public final ImageView clearIcon;
    public final ImageView stopButton;
    public final ImageView refreshButton;
    public final ImageView voiceIcon;
    public final ImageView actionButton;

    public DownloadBinding(LinearLayout rootView, ImageView gifIcon, ImageView greenBackground, FrameLayout menuButton,
            RelativeLayout adBlockContainer, SearchView searchView, LinearLayout searchLayout, ImageView secureIcon,
            TextView tabCount, ImageView insecureIcon, ImageView deleteIcon, ImageView refreshIcon, ImageView voiceIcon) {
        this.rootView = rootView;
        this.gifIcon = gifIcon;
        this.greenBackground = greenBackground;
        this.menuButton = menuButton;
        this.adBlockContainer = adBlockContainer;
        this.searchView = searchView;
        this.searchLayout = searchLayout;
        this.secureIcon = secureIcon;
        this.tabCount = tabCount;
        this.insecureIcon = insecureIcon;
        this.clearIcon = deleteIcon;
        this.stopButton = deleteIcon;
        this.refreshButton = refreshIcon;
        this.voiceIcon = voiceIcon;
        this.actionButton = voiceIcon;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
