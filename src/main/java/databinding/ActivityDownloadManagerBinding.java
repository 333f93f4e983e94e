/*
 * Inflates activity_download_manager without a parent and looks up each named view under its root
 * once, so callers reach the views through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_download_manager: the toolbar with its back button, the selection toolbar,
 * the two tabs and their pager.
 */
public final class ActivityDownloadManagerBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final Toolbar selectionToolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final View headerButton;

    private ActivityDownloadManagerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup is made under the root, so a field is null if the layout has no view with
        // that id.
        this.toolbar = rootView.findViewById(R.id.top_toolbar);
        this.selectionToolbar = rootView.findViewById(R.id.select_all_toolbar);
        this.tabLayout = rootView.findViewById(R.id.download_tab_layout);
        this.viewPager = rootView.findViewById(R.id.download_view_pager);
        this.headerButton = rootView.findViewById(R.id.download_header_button);
    }

    public static ActivityDownloadManagerBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attach false leaves the root detached; the caller attaches
        // it, for example through setContentView(getRoot()).
        return new ActivityDownloadManagerBinding((LinearLayout) inflater.inflate(R.layout.activity_download_manager, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
