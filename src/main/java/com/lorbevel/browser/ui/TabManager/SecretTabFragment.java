/*
 * Secret-tab counterpart of the normal tab page. It lists tabs from the activity's
 * getIncognitoTabManager store in a two-column grid and records position 1 in SettingsStore, which
 * TabManagerView reads to pick what delete-all and new-tab act on. Unlike the normal page, it uses
 * one fixed status-bar colour regardless of night mode. It is subscribed to the event dispatcher
 * only between onStart and onStop.
 */
package com.lorbevel.browser.ui.TabManager;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.lorbevel.browser.view.CustomLinearLayoutManager;

import events.EventDispatcher;

public class SecretTabFragment extends Fragment {
    private BrowserHost browserHost;
    EventDispatcher eventBus;
    SecretTabAdapter tabAdapter;
    private LaunchActivity tabStore;
    private LinearLayout noItemView;
    private View rootView;
    private RecyclerView recyclerView;
    CustomGridLayoutManager layoutManager;

    public SecretTabFragment() {
        // Runs injection at construction. eventBus, which onStart registers on, is given no value
        // anywhere else in this class.
        BrowserApplication.getComponent().injectSecretTab(this);
    }

    /**
     * Same lookup as the normal page, but against the private_tab_image view. A null from
     * findViewByPosition or findViewById ends in a caught, logged NullPointerException.
     */
    public static void locateTabImage(SecretTabFragment secretTabFragment,int pos) {
        try {
            int[] location = new int[2];
            secretTabFragment.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(R.id.private_tab_image).getLocationOnScreen(location);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        browserHost = (BrowserHost) getActivity();
        SettingsStore.getInstance(getActivity()).setTabLayoutPosition(1);
        tabStore = browserHost != null ? ((BrowserMainActivity) browserHost).getIncognitoTabManager() : null;
        // Visibility 0 clears the light-status-bar flag, so the icons draw light whatever the
        // night mode.
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        requireActivity().getWindow().setStatusBarColor(Color.parseColor("#141614"));
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_secret_tab, container, false);
        rootView = view;
        recyclerView = view.findViewById(R.id.recyclerView);
        noItemView = view.findViewById(R.id.no_item);
        // requireActivity throws if the fragment is detached, unlike the null-guarded call in
        // onDestroyView.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        boolean isEmpty;
        new CustomLinearLayoutManager(getActivity());
        tabAdapter = new SecretTabAdapter(this,getContext(), browserHost);
        layoutManager = new CustomGridLayoutManager(getActivity(),2);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.space_decoration);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpace));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        ImageLoader.getInstance(getActivity());
        isEmpty = tabAdapter.getItemCount() == 0;
        setEmptyState(isEmpty);
        // Scrolls to the tab whose ID equals the current incognito tab's ID. With IDs 3 and 9 and
        // current tab 9, it scrolls to position 1 and stops.
        for (int i = 0; i < tabStore.getTabCount(); i++) {
            if (tabStore.getTab(i) != null && tabStore.getCurrentTab() != null) {
                if (tabStore.getTab(i).getTabId() == tabStore.getCurrentTab().getTabId()) {
                    recyclerView.scrollToPosition(i);
                    int finalI = i;
                    // Delayed 20 ms so the scrolled-to item can be laid out before the lookup.
                    recyclerView.postDelayed(()-> locateTabImage(SecretTabFragment.this, finalI),20);
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the portrait lock taken in onCreateView.
        if (getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onResume() {
        super.onResume();
        tabAdapter.attachToRecyclerView(recyclerView);
        // Re-scrolls on every resume to the store's current index.
        recyclerView.scrollToPosition(tabStore.getCurrentIndex());
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Paired with eventBus.unregister in onStop. Keep the two calls symmetric.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Between onStop and the next onStart the fragment receives no events.
        eventBus.unregister(this);
    }

    /**
     * Unlike the normal page, the non-empty branch does not call notifyDataSetChanged;
     * onCreateView already does so just before calling this.
     */
    final void setEmptyState(boolean empty){
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noItemView.setVisibility(View.GONE);
        }
    }

}
