/*
 * Supplies the two pages of a ViewPager2 for the downloads screen. Position 0 gets a
 * completed-downloads list fragment, and any other position gets a pending-downloads list
 * fragment.
 */
package app.download.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment;
import com.lorbevel.browser.ui.Download.PendingDownloadListFragment;

public final class DownloadPagerAdapter extends FragmentStateAdapter {
    @Override
    public int getItemCount() {
        // Must stay in step with createFragment, which has one case per page.
        return 2; // completed and pending downloads.
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter asks only for positions below getItemCount, so default here means
        // position 1. Each call builds a new fragment, which the adapter then keeps and restores
        // by position.
        switch (position) {
            case 0: // completed downloads.
                return new CompletedDownloadedListFragment();
            default: // pending downloads.
                return new PendingDownloadListFragment();
        }
    }

    /**
     * The fragment manager and lifecycle are handed to FragmentStateAdapter, which uses them to
     * add the page fragments and follow their state.
     */
    public DownloadPagerAdapter(@NonNull FragmentManager fragmentManager,
                                @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
