/*
 * Builds two fixed guide pages, hands them to a pager adapter, and wires the pager's page-change
 * callback and the action button to helper listeners that are given this activity. onPageChanged
 * relabels the button from the adapter's count, so the adapter has to be set before any page
 * change arrives. The public adapter field and getBinding expose this screen's state to other
 * classes.
 */
package com.lorbevel.browser.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadOnBoardItem;

import java.util.ArrayList;

import app.databinding.ActivityOnBoardingBinding;

/**
 * The download guide (BrowserMainClickListener kind 4): pages of DownloadOnBoardItems
 * (OnBoardingAdapter type 0); the button pages forward and, on the last page, opens the browser
 * (GuideClickListener kind 1). Started with the extra IsIncognito.
 */
public class DownloadOnBoardActivity extends AppCompatActivity {
    /**
     * Read by onPageChanged to find the last page; it is null until onCreate runs.
     */
    public OnBoardingAdapter downloadOnBoardAdapter;
    private ActivityOnBoardingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnBoardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both pages share the title and done text and differ in the subtitle, the step number "1"
        // or "2", and the order of help images; the second page passes an empty method line.
        ArrayList<DownloadOnBoardItem> items = new ArrayList<>();
        items.add(new DownloadOnBoardItem(getString(R.string.download_guide_title), getString(R.string.download_guide_social),
                getString(R.string.download_guide_method), getString(R.string.download_guide_any_post), R.drawable.download_help_1,
                "1", getString(R.string.download_guide_step_1), R.drawable.download_help_2, getString(R.string.download_guide_done),
                R.drawable.download_help_3, R.drawable.video_downloader_su));
        items.add(new DownloadOnBoardItem(getString(R.string.download_guide_title), getString(R.string.download_guide_website),
                "", getString(R.string.download_guide_any_page), R.drawable.download_help_2,
                "2", getString(R.string.download_guide_step_2), R.drawable.download_help_3, getString(R.string.download_guide_done),
                R.drawable.download_help_1, R.drawable.video_downloader_su));
        downloadOnBoardAdapter = new OnBoardingAdapter(0, items);
        binding.viewPager.setAdapter(downloadOnBoardAdapter);
        binding.viewPager.registerOnPageChangeCallback(new OnBoardPageChangeListener(this, 0));
        binding.actionButton.setOnClickListener(new GuideClickListener(this, 1));
    }

    public final ActivityOnBoardingBinding getBinding() {
        return binding;
    }

    /**
     * The last page's button opens the browser, the others page forward.
     */
    public static void onPageChanged(DownloadOnBoardActivity activity, int position) {
        // With two pages the count is 2, so position 1 is last and shows get_started, while
        // position 0 shows next.
        boolean last = position == activity.downloadOnBoardAdapter.getItemCount() - 1;
        activity.binding.actionButton.setText(last ? R.string.get_started : R.string.next);
    }
}
