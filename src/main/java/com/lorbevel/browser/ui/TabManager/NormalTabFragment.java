/*
 * Shows the tabs from the host activity's getNormalTabManager store as a two-column grid, or a
 * placeholder when the adapter has no items. onCreateView does all of the setup. It records
 * position 0 in SettingsStore, which TabManagerView reads to decide what delete-all and new-tab
 * act on. It then styles the status bar for the night mode, locks portrait, wires the adapter and
 * scrolls to the current tab. onResume re-attaches the adapter and scrolls again, and
 * onDestroyView lifts the portrait lock.
 */
package com.lorbevel.browser.ui.TabManager;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.data.ImageLoader;
import decoration.SpacingItemDecoration;
import app.browser.data2.LaunchActivity;
import app.browser.data2.SettingsStore;
import app.webview.BrowserHost;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.view.CustomGridLayoutManager;

public class NormalTabFragment extends Fragment{
    private BrowserHost browserHost;
    public NormalTabAdapter tabAdapter;
    private LaunchActivity tabStore;
    private LinearLayout noItemView;
    private View rootView;
    private RecyclerView recyclerView;
    CustomGridLayoutManager layoutManager;

    public NormalTabFragment() {
        BrowserApplication.getComponent();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        browserHost = (BrowserHost) getActivity();
        SettingsStore.getInstance(getActivity()).setTabLayoutPosition(0);
        tabStore = browserHost != null ? ((BrowserMainActivity) browserHost).getNormalTabManager() : null;
        // Masking uiMode keeps only the night bits. For UI_MODE_NIGHT_UNDEFINED neither case
        // matches, so the window is left as it was.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                // Clearing all system UI flags also drops the light-status-bar flag, so the status
                // icons draw light on the black bar.
                requireActivity().getWindow().getDecorView().setSystemUiVisibility(0);
                requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireActivity(),R.color.original_black));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The light-status-bar flag makes the icons dark so they stay visible on the white
                // bar.
                requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireActivity(),R.color.white));
                break;
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_normal_tab, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        noItemView = view.findViewById(R.id.no_item);
        rootView = view;
        // Portrait stays locked while this page exists; onDestroyView sets it back to unspecified.
        if (getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        boolean isEmpty;
        tabAdapter = new NormalTabAdapter(this,getContext(), browserHost);
        layoutManager = new CustomGridLayoutManager(getActivity(),2);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.space_decoration);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpace));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        ImageLoader.getInstance(getActivity());
        // The empty state follows the adapter's item count once the adapter is attached.
        isEmpty = tabAdapter.getItemCount() == 0;
        setEmptyState(isEmpty);
        // Finds the grid position whose tab ID matches the current tab. For example, with IDs 5, 8
        // and 12 and current tab 8, it stops at i = 1. Null tabs are skipped and the loop ends at
        // the first match.
        for (int i = 0; i < tabStore.getTabCount(); i++) {
            if (tabStore.getTab(i) != null && tabStore.getCurrentTab() != null) {
                if (tabStore.getTab(i).getTabId() == tabStore.getCurrentTab().getTabId()) {
                    recyclerView.scrollToPosition(i);
                    int finalI = i;
                    // The 20 ms delay gives the scroll time to lay out the target item, because
                    // findViewByPosition returns null for items that are not laid out.
                    recyclerView.postDelayed(()->locateTabImage(NormalTabFragment.this,finalI),20);
                    break;
                }
            }
        }
        return view;
    }

    /**
     * Looks up the laid-out item at index through the layout manager and reads its tab image's
     * screen position. A missing item or image throws NullPointerException, which is caught and
     * only logged.
     */
    public static void locateTabImage(NormalTabFragment normalTabFragment,int index) {
        try {
            int[] location = new int[2];
            normalTabFragment.recyclerView.getLayoutManager().findViewByPosition(index).findViewById(R.id.tab_image).getLocationOnScreen(location);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Undoes the portrait lock from onCreateView so the activity may rotate again.
        if (getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onResume() {
        super.onResume();
        tabAdapter.attachToRecyclerView(recyclerView);
        // Runs on every resume, so the grid jumps back to the store's current index even if the
        // current tab changed while paused.
        recyclerView.scrollToPosition(tabStore.getCurrentIndex());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Toggles between the grid and the placeholder; only the non-empty branch asks the adapter to
     * rebind.
     */
    final void setEmptyState(boolean empty){
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noItemView.setVisibility(View.GONE);
            tabAdapter.notifyDataSetChanged();

        }
    }
}
