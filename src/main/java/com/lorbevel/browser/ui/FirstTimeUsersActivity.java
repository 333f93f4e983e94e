/*
 * Runs the first-launch welcome screen and the step that hands off to onboarding. onCreate sets
 * status bar styling by night mode, seeds default quick access entries, styles and fills the
 * texts, fetches the SettingsStore, and attaches FirstTimeClickListener to the conditions link and
 * the enter button. goToOnBoarding uses that stored SettingsStore, so it depends on onCreate
 * having run first.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.browser.data.QuickAccessController;
import util.FileUtils;
import push.messaging.PushTopicManager;
import app.browser.data2.SettingsStore;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.QuickAccess.Super.OnBoardingActivity;

public class FirstTimeUsersActivity extends AppCompatActivity {

    public static final int POS_CANCEL = 0;
    public static final int INITIAL_VALUE = 0;
    ImageView logoView;
    TextView welcomeText, descriptionText, conditionsText, agreeText;
    Button enterButton;
    private SettingsStore settingsManager;

    /**
     * Resets the country-change and selected-country state, stores the current time and turns off
     * the first-time flag. It then finishes this screen, starts OnBoardingActivity with a
     * changeCountry extra of 36, and subscribes to country push topics.
     */
    public static void goToOnBoarding(FirstTimeUsersActivity activity) {
        activity.settingsManager.resetChangeCountry();
        activity.settingsManager.setCurrentSystemTime(FileUtils.currentTimeMillis());
        activity.settingsManager.resetCountrySelectedPosition();
        activity.settingsManager.disableFirstTimeUsers();
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.putExtra("changeCountry", 36);
        // Finishing before starting still launches the next activity, and keeps this screen off
        // the back stack so Back does not return to it.
        activity.finish();
        activity.startActivity(intent);
        PushTopicManager.getInstance(activity.getApplicationContext()).subscribeCountryTopics();
    }
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Reads the current flags and ORs in the light status bar bit, so flags already
                // set on the decor view are kept.
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // In dark mode only, the status bar is set to black.
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
        }
        setContentView(R.layout.ftu_activity);
        logoView = findViewById(R.id.blueSkyLogo);
        enterButton = findViewById(R.id.enter_mi);
        logoView.setImageResource(R.drawable.super_logo);
        QuickAccessController qaController = QuickAccessController.getInstance(this);
        qaController.seedDefaultQuickAccess(this);
        conditionsText = findViewById(R.id.conditions);
        agreeText = findViewById(R.id.agree_text);
        welcomeText = findViewById(R.id.welcome_txt);
        descriptionText = findViewById(R.id.desc);
        // Each createFromAsset call loads its font file separately, so Roboto-Regular is read
        // three times here.
        welcomeText.setTypeface(Typeface.createFromAsset(this.getAssets(), "Roboto-Medium.ttf"));
        descriptionText.setTypeface(Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf"));
        conditionsText.setTypeface(Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf"));
        agreeText.setTypeface(Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf"));
        String welcomeTxt = getResources().getString(R.string.welcome_to,
                getResources().getString(R.string.app_name));
        welcomeText.setText(welcomeTxt);
        // Assigned before the listeners below are attached, so a click that reaches goToOnBoarding
        // finds it set.
        settingsManager = SettingsStore.getInstance(getApplicationContext());
        conditionsText.setPaintFlags(conditionsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        conditionsText.setOnClickListener(new FirstTimeClickListener(this, 0));
        enterButton.setOnClickListener(new FirstTimeClickListener(this, 1));
    }
}
