/*
 * Presents three image pages in a ViewPager2 with one dot per page and a single action button.
 * onCreate fills the adapter, builds the dots, marks page 0, and then registers an
 * IndicatorPageCallback of type 1, so each selection reaches updateIndicators through
 * handlePageSelected. updateIndicators relabels the button on the last page. onActionButtonClicked
 * either advances the pager or opens BrowserMainActivity and closes this screen. Both methods read
 * pagerAdapter's item count, so onCreate must have set the adapter first.
 */
package com.lorbevel.browser.ui.QuickAccess.Super;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.android.material.button.MaterialButton;

import app.suggestion.ClickDispatcher;
import app.speeddial.ui.HomeAdapter;

import java.util.ArrayList;

public class OnBoardingActivity extends AppCompatActivity {
    private HomeAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    private MaterialButton actionButton;

    // Moves to the next page, or opens the browser after the last page
    public static void onActionButtonClicked(OnBoardingActivity activity, ViewPager2 pager) {
        if (pager.getCurrentItem() + 1 < activity.pagerAdapter.getItemCount()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), BrowserMainActivity.class));
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        indicatorLayout = findViewById(R.id.layoutOnboardingIndicators);
        actionButton = findViewById(R.id.buttonOnBoardingAction);

        ArrayList<Integer> pagerIdsList = new ArrayList<>();
        pagerIdsList.add(R.drawable.video);
        pagerIdsList.add(R.drawable.speed);
        pagerIdsList.add(R.drawable.private_feature);
        // The adapter receives plain drawable ids here, with a different first argument from the
        // bean list in DownloadHelperActivity.
        pagerAdapter = new HomeAdapter(1, pagerIdsList);
        ViewPager2 onBoardingViewPager = findViewById(R.id.onboardingViewPager);
        onBoardingViewPager.setAdapter(pagerAdapter);

        int itemCount = pagerAdapter.getItemCount();
        ImageView[] indicators = new ImageView[itemCount];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, and the single params object is shared by all dots.
        layoutParams.setMargins(8, 0, 8, 0);
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getApplicationContext());
            indicators[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.onboarding_indicator_inactive));
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }

        // Sets the first dot and the button text now, because no selection event has been handled
        // yet.
        updateIndicators(0);

        onBoardingViewPager.registerOnPageChangeCallback(new IndicatorPageCallback(this, 1));

        actionButton.setOnClickListener(new ClickDispatcher(4, this, onBoardingViewPager));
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
        // The label follows the adapter's size rather than a fixed index: with three pages, only
        // index 2 shows "Get Started".
        if (index == pagerAdapter.getItemCount() - 1) {
            actionButton.setText("Get Started");
        } else {
            actionButton.setText("Next");
        }
    }

    // Called by IndicatorPageCallback when the pager selects a page
    static void handlePageSelected(OnBoardingActivity activity, int position) {
        activity.updateIndicators(position);
    }

}
