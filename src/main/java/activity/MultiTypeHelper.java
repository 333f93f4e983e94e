package activity;

import com.bharat.browser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import work.exec.CompleterListener;
import work.exec.LoadController;
import work.exec.WorkCompleter;

/**
 * classId picks the branch each switch below takes, so one class serves many callback roles.
 * The app uses two: the tab labels of SitesActivity and a suggestion load that completes with
 * nothing (SuggestionAdapter).
 */
public final class MultiTypeHelper implements CompleterListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int classId;

    public MultiTypeHelper(int classId) {
        this.classId = classId;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position 0 is labelled bookmarks and 1 history; any other position keeps its current
        // text.
        if (position == 0) {
            tab.setText(R.string.bookmarks);
        } else {
            if (position != 1) {
                return;
            }
            tab.setText(R.string.history);
        }
    }

    @Override
    public void subscribe(LoadController loadController) {
        ((WorkCompleter) loadController).notifyCancelled();
    }
}
