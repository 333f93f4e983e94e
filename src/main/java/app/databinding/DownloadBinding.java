/*
 * One class holding two unrelated layouts: the search bar of the toolbar and a row of the pending
 * downloads list. Which constructor built the object decides which fields hold views; every field
 * of the other layout is null. Callers must know which form they hold before they read any field.
 */
package app.databinding;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorbevel.browser.view.SearchView;

/**
 * The search bar of toolbar_content. The main screen reads its views under the names of what they
 * do: the voice icon is also the action button, the delete icon also the stop button, and the
 * refresh frame is the menu button. The same binding also holds a row of the pending downloads
 * list (adapter_downloading_item_new); each constructor fills the fields of its own layout.
 */
public final class DownloadBinding {
    /**
     * Typed as ViewGroup so that both the LinearLayout root of the search bar and the
     * ConstraintLayout root of the download row fit.
     */
    private final ViewGroup rootView;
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
    /**
     * The same object as clearIcon, so a listener or visibility set through either name changes
     * the other.
     */
    public final ImageView stopButton;
    public final ImageView refreshButton;
    public final ImageView voiceIcon;
    /**
     * The same object as voiceIcon; changing one changes the other.
     */
    public final ImageView actionButton;

    /**
     * Search bar form. deleteIcon fills both clearIcon and stopButton, and voiceIcon fills both
     * voiceIcon and actionButton, so call sites must pass views in exactly this order.
     */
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
        // Every final field must be assigned in each constructor, so all the download row fields
        // are set to null here.
        this.checkbox = null;
        this.downloadingProgressBar = null;
        this.ivDelete = null;
        this.ivPauseResume = null;
        this.ivPlayMedia = null;
        this.ivThumbnail = null;
        this.itemLayout = null;
        this.layoutProgressBars = null;
        this.tvFullSize = null;
        this.tvSize = null;
        this.tvTimeLeft = null;
        this.tvTitle = null;
    }

    /**
     * These are declared after the first constructor but are still final, and both constructors
     * assign them.
     */
    public final AppCompatCheckBox checkbox;
    public final ProgressBar downloadingProgressBar;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivPauseResume;
    public final AppCompatImageView ivPlayMedia;
    public final AppCompatImageView ivThumbnail;
    public final ConstraintLayout itemLayout;
    public final LinearLayout layoutProgressBars;
    public final AppCompatTextView tvFullSize;
    public final AppCompatTextView tvSize;
    public final AppCompatTextView tvTimeLeft;
    public final AppCompatTextView tvTitle;

    /**
     * Download row form. Each view maps to the field of the same name; the root and itemLayout are
     * separate parameters and may be different views.
     */
    public DownloadBinding(ConstraintLayout rootView, AppCompatCheckBox checkbox, ProgressBar downloadingProgressBar,
            AppCompatImageView ivDelete, AppCompatImageView ivPauseResume, AppCompatImageView ivPlayMedia,
            AppCompatImageView ivThumbnail, ConstraintLayout itemLayout, LinearLayout layoutProgressBars,
            AppCompatTextView tvFullSize, AppCompatTextView tvSize, AppCompatTextView tvTimeLeft, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.downloadingProgressBar = downloadingProgressBar;
        this.ivDelete = ivDelete;
        this.ivPauseResume = ivPauseResume;
        this.ivPlayMedia = ivPlayMedia;
        this.ivThumbnail = ivThumbnail;
        this.itemLayout = itemLayout;
        this.layoutProgressBars = layoutProgressBars;
        this.tvFullSize = tvFullSize;
        this.tvSize = tvSize;
        this.tvTimeLeft = tvTimeLeft;
        this.tvTitle = tvTitle;
        // The search bar fields are null in this form; reading them from a row binding gives null,
        // not a view.
        this.gifIcon = null;
        this.greenBackground = null;
        this.menuButton = null;
        this.adBlockContainer = null;
        this.searchView = null;
        this.searchLayout = null;
        this.secureIcon = null;
        this.tabCount = null;
        this.insecureIcon = null;
        this.clearIcon = null;
        this.stopButton = null;
        this.refreshButton = null;
        this.voiceIcon = null;
        this.actionButton = null;
    }

    /**
     * Returns the root of whichever form was built; a caller that needs the concrete layout type
     * must cast it.
     */
    public final ViewGroup getRoot() {
        return rootView;
    }
}
