/*
 * Settings screen with two tabs, "General" and "Themes", whose pages come from a ViewPager backed
 * by SettingsPagerAdapter. HomeSettingsPageListener and HomeSettingsTabListener keep the pager and
 * the tab strip in step, and they reach the private fields through the static getters. A back
 * press sets result code 39 before closing, so the calling activity can tell that this screen was
 * left by going back.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bharat.browser.R;
import com.google.android.material.tabs.TabLayout;
import app.ui.actions.ClickActionListener;
import app.ui.actions.SettingsPagerAdapter;

public class HomeSettingsActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleView;
    public static final int INITIAL_TAB = 0;

    @Override
    public final void onBackPressed() {
        // The result is set before super.onBackPressed() so that it is already in place when the
        // activity finishes.
        setResult(39);
        super.onBackPressed();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_settings);

        final androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.home_settings_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() may return null, so the check prevents a crash; hiding the default
        // title leaves the header to titleView.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        
        final LinearLayout back_layout = toolbar.findViewById(R.id.home_settings_back_layout);
        titleView = findViewById(R.id.home_settings_title);
        tabLayout = findViewById(R.id.home_settings_tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
        tabLayout.setTabTextColors(getResources().getColor(R.color.incognito_grey), getResources().getColor(R.color.app_color));
        
        viewPager = findViewById(R.id.home_settings_viewPager);

        TabLayout.Tab generalTab = tabLayout.newTab();
        generalTab.setText("General");
        tabLayout.addTab(generalTab);
        TabLayout.Tab themesTab = tabLayout.newTab();
        themesTab.setText("Themes");
        tabLayout.addTab(themesTab);
        // With GRAVITY_FILL, the two tabs share the full width of the strip.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // With two pages, a limit of 2 keeps both pages alive, so switching tabs does not rebuild
        // a page.
        viewPager.setOffscreenPageLimit(2);
        // The adapter receives the tab count (2 here), so the tabs must be added before this line.
        final SettingsPagerAdapter adapter = new SettingsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(INITIAL_TAB);
        viewPager.addOnPageChangeListener(new HomeSettingsPageListener(this));
        tabLayout.addOnTabSelectedListener(new HomeSettingsTabListener(this));
        // The back area receives page value INITIAL_TAB + 1, which is 1, while the container
        // activity passes 0.
        back_layout.setOnClickListener(new ClickActionListener(this, INITIAL_TAB + 1));
    }

    public final void updateTitle(String string) {
        titleView.setText(string);
    }

    /**
     * These static getters let the listener classes in this package read the private widgets of a
     * given activity.
     */
    static TabLayout getTabLayout(HomeSettingsActivity home_setting) {
        return home_setting.tabLayout;
    }

    static ViewPager getViewPager(HomeSettingsActivity home_setting) {
        return home_setting.viewPager;
    }
}
