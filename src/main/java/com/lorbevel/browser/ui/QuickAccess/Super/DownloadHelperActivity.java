/*
 * Shows a three-page swipeable guide in a ViewPager2 and keeps a row of dot indicators and a hint
 * layout in step with the current page. onCreate styles the status bar from the night mode and an
 * optional incognito extra, builds the page list, creates one dot per adapter item, and then draws
 * page 0's state. Page changes reach the private updateIndicators through an IndicatorPageCallback
 * of type 0 and the static handlePageSelected. The overridden finish gives every exit the same
 * slide animation.
 */
package com.lorbevel.browser.ui.QuickAccess.Super;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadHelperBeans;

import app.speeddial.ui.HomeAdapter;
import app.ui.actions.ClickActionListener;

import java.util.ArrayList;

public class DownloadHelperActivity extends AppCompatActivity {
    private HomeAdapter pagerAdapter;
    /**
     * indicatorLayout holds the dots, one child ImageView per page; updateIndicators casts every
     * child to ImageView, so no other view type may be added to it.
     */
    private LinearLayout indicatorLayout, indicationLayout;
    /**
     * Only an alias of this, used to read string resources while the pages are built.
     */
    private DownloadHelperActivity activity;
    /**
     * Stays false when the launching intent carries no extras, which selects the white light-mode
     * status bar.
     */
    private boolean isIncognito;

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including those triggered from listeners, so each exit uses the
        // same slide transition.
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_helper);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isIncognito = extras.getBoolean("IsIncognito");
        }
        activity = this;
        // Only the night bits of uiMode are compared; if they are undefined, neither case matches
        // and the window keeps its theme colours.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                if (isIncognito) {
                    // Clearing the visibility flags drops the light-status-bar flag, so the icons
                    // stay light on the incognito colour.
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
        }
        indicatorLayout = findViewById(R.id.layoutOnboardingIndicators);
        indicationLayout = findViewById(R.id.action_indication_layout);
        ImageView backView = findViewById(R.id.image_back);
        backView.setOnClickListener(new ClickActionListener(DownloadHelperActivity.this, 2));

        ArrayList<DownloadHelperBeans> beansList = new ArrayList<>();
        beansList.add(new DownloadHelperBeans(R.drawable.download_help_1, activity.getResources().getString(R.string.help_download_heading_1), activity.getResources().getString(R.string.help_download_title_1), activity.getResources().getString(R.string.help_download_sub_title_1)));
        beansList.add(new DownloadHelperBeans(R.drawable.download_help_2, activity.getResources().getString(R.string.help_download_heading_2), activity.getResources().getString(R.string.help_download_title_2), activity.getResources().getString(R.string.help_download_sub_title_2)));
        // The third page passes an empty heading rather than a string resource.
        beansList.add(new DownloadHelperBeans(R.drawable.download_help_3, "", activity.getResources().getString(R.string.help_download_title_3), activity.getResources().getString(R.string.help_download_sub_title_3)));
        pagerAdapter = new HomeAdapter(0, beansList);
        ViewPager2 onboardingViewPager = findViewById(R.id.onboardingViewPager);
        onboardingViewPager.setAdapter(pagerAdapter);

        int itemCount = pagerAdapter.getItemCount();
        ImageView[] indicators = new ImageView[itemCount];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, and the one params object is shared by every dot.
        layoutParams.setMargins(8, 0, 8, 0);
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getApplicationContext());
            // updateIndicators(0) replaces this starting drawable straight away with one of the
            // two drawables whose names end in "_two".
            indicators[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.onboarding_indicator_inactive));
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }
        // Marks page 0 before the callback is registered, so the first screen is correct before
        // any selection event is handled.
        updateIndicators(0);
        onboardingViewPager.registerOnPageChangeCallback(new IndicatorPageCallback(this, 0));
    }

    private void updateIndicators(int index) {
        final int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            if (i == index) {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.onboarding_indicator_active_two));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.onboarding_indicator_inactive_two));
            }
        }
        // The indication layout shows only on the second page (index 1); INVISIBLE rather than
        // GONE keeps its space reserved on the other pages.
        if (index == 1) {
            indicationLayout.setVisibility(View.VISIBLE);
        } else {
            indicationLayout.setVisibility(View.INVISIBLE);
        }
    }

    // Called by IndicatorPageCallback when the pager selects a page
    static void handlePageSelected(DownloadHelperActivity activity, int position) {
        activity.updateIndicators(position);
    }
}
