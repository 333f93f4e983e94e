/*
 * Hosts a bookmarks tab and a history tab in a ViewPager2 linked to a TabLayout, plus an overlay
 * holder where a bookmark editor fragment is stacked. onCreate reads the incognito flag and the
 * starting tab from intent extras, themes the status bar and background, builds the two tabs and
 * attaches the pager through TabLayoutMediator; selecting a tab moves the pager. Fragments reach
 * back into this state: HistoryFragment uses the package-visible viewPager, and getToolbar exposes
 * the toolbar. onBackPressed treats a hidden main toolbar as a selection state and restores the
 * normal tab view instead of leaving.
 */
package com.lorbevel.browser.ui.Sites;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.BookMarkBean;
import com.lorbevel.browser.ui.ThemableBrowserActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import activity.MultiTypeHelper;
import app.browser.data.BookmarkManager;
import app.browser.data2.SettingsStore;
import app.ui.actions.ClickActionListener;
import interstitial.InterstitialAdController;

import sites.SitesNavigator;

import java.util.ArrayList;
import java.util.Objects;

public class SitesActivity extends ThemableBrowserActivity implements TabLayout.OnTabSelectedListener, SitesNavigator {
    public static final int DEFAULT_TAB = 0;
    /**
     * Read from the "IsIncognito" extra before the status bar and background are styled, and false
     * when there are no extras.
     */
    boolean isIncognito;
    LinearLayout rootView;
    Toolbar selectAllToolbar;
    SettingsStore settings5;
    private Toolbar toolbar;
    TabLayout tabLayout;
    private BookmarksEditFragment editFragment;
    private SitesPagerAdapter pagerAdapter;
    /**
     * Package-visible so that HistoryFragment can switch off swiping while selecting.
     */
    ViewPager2 viewPager;

    /**
     * Shows the holder and pushes a new editor fragment for the given bookmark. The fragment is
     * kept in editFragment, so the menu's save action can reach it, and each call replaces the
     * previous reference.
     */
    public void showBookmarkEditor(BookMarkBean bookMarkBean) {
        findViewById(R.id.fragment_holder).setVisibility(View.VISIBLE);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        editFragment = new BookmarksEditFragment();
        editFragment.setBookmark(bookMarkBean);
        editFragment.setHasOptionsMenu(true);
        // Putting the editor on the back stack lets popBackStack later remove it.
        transaction.add(R.id.fragment_holder, editFragment).addToBackStack(null);
        transaction.commit();
    }

    /**
     * In night mode the status bar is black with the light-icon flag cleared. In day mode,
     * incognito gets its own color; otherwise the bar is white with dark icons. Undefined night
     * values leave the bar unchanged.
     */
    public void applyStatusBarTheme() {
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                if (isIncognito) {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
        }
    }


    /**
     * Saves the bookmark through BookmarkManager. createFragment is then called for the current
     * page, and that result's adapter is updated only when it is a BookmarkFragment. Finally the
     * editor is popped, the holder hidden and a toast shown.
     */
    public void onBookmarkUpdated(BookMarkBean bookmark) {
        BookmarkManager.getInstance(this).updateBookmark(bookmark);
        Fragment historyfragment = pagerAdapter.createFragment(viewPager.getCurrentItem());

        if (historyfragment instanceof BookmarkFragment) {
            BookmarkFragment fr = (BookmarkFragment) historyfragment;
            fr.adapter.updateBookmark(bookmark);
        }

        getSupportFragmentManager().popBackStack();
        findViewById(R.id.fragment_holder).setVisibility(View.GONE);
        Toast.makeText(this, getResources().getString(R.string.one_item_updated), Toast.LENGTH_SHORT).show();
    }


    /**
     * When the main toolbar is hidden, back restores the toolbar and tabs, re-enables swiping,
     * reattaches the pager adapter and reselects the previous tab. It also asks the current page's
     * adapter to reset its selection bar. Otherwise it performs the normal back action, followed
     * by an interstitial ad when the setting allows.
     */
    @Override
    public void onBackPressed() {
        if (!toolbar.isShown()) {
            selectAllToolbar.setVisibility(View.GONE);
            selectAllToolbar.invalidate();
            toolbar.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            // The position is read before the adapter is set again, so the same tab can be
            // restored afterwards.
            int tabPosition = viewPager.getCurrentItem();
            if (viewPager != null) viewPager.setUserInputEnabled(true);
            viewPager.setAdapter(pagerAdapter);
            // Only positions 0 and 1 are handled, which matches the two tabs built in onCreate.
            if (tabPosition == 0) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                viewPager.setCurrentItem(0, true);

            } else if (tabPosition == 1) {
                Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                viewPager.setCurrentItem(1, true);
            }
            Fragment historyfragment = pagerAdapter.createFragment(tabPosition);
            if (historyfragment instanceof BookmarkFragment) {
                final BookmarkFragment fr = (BookmarkFragment) historyfragment;
                if (fr.adapter != null) fr.adapter.setupSelectAllBar();
                pagerAdapter.bookmarkFragment.setMenuVisibility(true);

            } else if (historyfragment instanceof HistoryFragment) {
                final HistoryFragment fr = (HistoryFragment) historyfragment;
                if (fr.adapter != null) fr.adapter.bindViews();
                pagerAdapter.historyFragment.setMenuVisibility(true);

            }
            pagerAdapter.notifyDataSetChanged();

        } else {
            super.onBackPressed();
            if (settings5.isInterstitialAdEnable())
                InterstitialAdController.showAd(this);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Recomputes the status bar from the current uiMode whenever a configuration change is
        // delivered here.
        applyStatusBarTheme();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sites);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            isIncognito = bundle.getBoolean("IsIncognito");

        applyStatusBarTheme();

        settings5 = SettingsStore.getInstance(this);

        new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        selectAllToolbar = findViewById(R.id.select_all);
        rootView = findViewById(R.id.rootView);


        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        if (isIncognito) {
            rootView.setBackgroundResource(R.drawable.custom_fullscreen_rounded_corner_private);
        } else {
            rootView.setBackgroundResource(R.drawable.custom_fullscreen_rounded_corner);
        }

        RelativeLayout back_button = toolbar.findViewById(R.id.sites_back_button);
        back_button.setOnClickListener(new ClickActionListener(this, 5));

        tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab tabOne = tabLayout.newTab();
        tabOne.setText(R.string.bookmarks);
        tabLayout.addTab(tabOne);
        TabLayout.Tab tabSec = tabLayout.newTab();
        tabSec.setText(R.string.history);
        tabLayout.addTab(tabSec);
        // The initial selection below happens before viewPager exists. This activity is registered
        // as a listener only at the end of onCreate, so onTabSelected cannot run against a null
        // pager.
        tabLayout.clearOnTabSelectedListeners();

        int tabPos = DEFAULT_TAB;
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null)
            tabPos = bundle1.getInt("FragmentPos");
        Objects.requireNonNull(tabLayout.getTabAt(tabPos)).select();
        viewPager = findViewById(R.id.vpPager);


        // The pager adapter gets the fragment manager, the lifecycle cast to LifecycleRegistry,
        // and the tab count, which is 2 here.
        pagerAdapter = new SitesPagerAdapter(getSupportFragmentManager(), ((LifecycleRegistry) getLifecycle()), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, new MultiTypeHelper(2)).attach();
        // Moving the pager after the mediator is attached keeps the selected tab and the shown
        // page in agreement.
        viewPager.setCurrentItem(tabPos, true);
        viewPager.registerOnPageChangeCallback(new SitesPageChangeCallback(this));
        tabLayout.addOnTabSelectedListener(this);


    }

    /**
     * Save stores the edit and then runs the back logic. Cancel pops the editor and hides the
     * holder before running the back logic. Both paths return false.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int menuId = item.getItemId();
        if (menuId == R.id.btn_save) {
            editFragment.saveBookmark();
            onBackPressed();
        } else if (menuId == R.id.btn_cancel) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.fragment_holder).setVisibility(View.GONE);
            onBackPressed();
        }
        return false;
    }

    /**
     * Static accessor that gives same-package code the private toolbar.
     */
    static Toolbar getToolbar(SitesActivity activity) {
        return activity.toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Tab selections move the pager with a smooth scroll; unselect and reselect are ignored.
        viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
