package com.lorbevel.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.OnBoardingItem;

import java.util.ArrayList;

import app.browser.data2.SettingsStore;
import app.databinding.ActivityOnBoardingBinding;
import download.DownloadTaskManager;

/**
 * The on-boarding pages (OnBoardingAdapter type 1) in front of the browser, and the screen that a
 * download notification opens (BrowserUtils.showDownloadNotification): its extras are routed by
 * MultiTaskRunnable kind 6 to the finished file or to the download manager. Once on-boarding has
 * been done it shows no pages and, like the splash screen, waits for the app-open ad
 * (OnBoardingCountDownTimer kind 0) before opening the browser.
 */
public class OnBoardingActivity extends AppCompatActivity {
    public OnBoardingAdapter onBoardingItemsAdapter;
    public DownloadTaskManager mDownloadUIController;
    private ActivityOnBoardingBinding binding;
    private SettingsStore appPreferences;
    private OnBoardingCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnBoardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appPreferences = SettingsStore.getInstance(this);
        mDownloadUIController = DownloadTaskManager.getInstance(getApplicationContext());
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(getIntent(), this));
        if (!appPreferences.isFirstTimeUsers()) {
            timer = new OnBoardingCountDownTimer(this, appPreferences.getSplashScreenTime());
            timer.start();
            return;
        }
        ArrayList<OnBoardingItem> items = new ArrayList<>();
        items.add(new OnBoardingItem(R.drawable.video, getString(R.string.onboarding_title_1), getString(R.string.onboarding_description_1)));
        items.add(new OnBoardingItem(R.drawable.speed, getString(R.string.onboarding_title_2), getString(R.string.onboarding_description_2)));
        items.add(new OnBoardingItem(R.drawable.private_feature, getString(R.string.onboarding_title_3), getString(R.string.onboarding_description_3)));
        onBoardingItemsAdapter = new OnBoardingAdapter(1, items);
        binding.viewPager.setAdapter(onBoardingItemsAdapter);
        binding.viewPager.registerOnPageChangeCallback(new OnBoardPageChangeListener(this, 1));
        binding.actionButton.setOnClickListener(new OnBoardingClickListener(this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    public final ActivityOnBoardingBinding getBinding() {
        return binding;
    }

    public final SettingsStore getAppPreferences() {
        return appPreferences;
    }

    /**
     * Opens the browser, unless a notification launch has already finished this screen.
     */
    public static void moveToNextScreen(OnBoardingActivity activity) {
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity.getApplicationContext(), BrowserMainActivity.class));
            activity.finish();
        }
    }

    /**
     * The last page's button opens the browser, the others page forward.
     */
    public static void onPageChanged(OnBoardingActivity activity, int position) {
        boolean last = position == activity.onBoardingItemsAdapter.getItemCount() - 1;
        activity.binding.actionButton.setText(last ? R.string.get_started : R.string.next);
    }
}
