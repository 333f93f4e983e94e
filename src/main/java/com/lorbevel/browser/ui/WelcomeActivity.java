/*
 * First screen a new user sees. onCreate styles the status bar by night mode, shows the welcome
 * layout and seeds the quick-website and country lists. It then wires the conditions text and
 * enter button to WelcomeClickListener with ids 0 and 1. finishWelcome stores the first-run state
 * in SettingsStore, moves on to AppGuideActivity, finishes this screen and subscribes to country
 * push topics. settingsStore is assigned in onCreate, so finishWelcome must run only after that.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.browser.BrowserUtils;
import app.browser.data.SourceSeeder;
import app.browser.data2.SettingsStore;
import push.messaging.PushTopicManager;
import util.FileUtils;

import com.bharat.browser.R;

public class WelcomeActivity extends AppCompatActivity {

    Button enterButton;
    TextView conditionsText;
    ImageView appIcon;
    ImageView safetyIcon;

    private SettingsStore settingsStore;

    public static final int DEFAULT_MODE = 0;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        /*
         * Light mode: dark status bar icons over a full-screen layout.
         * Dark mode: default system UI flags.
         * */
        switch (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) {
            // A night mode that is neither yes nor no matches no case and keeps the current decor
            // flags.
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
        }


        setContentView(R.layout.welcome_internet);


        // The status bar color is set after setContentView and is the same in both night modes.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.welcome_bg_white));
        // Seeding runs each time this screen is created, before any view is looked up. Quick
        // websites go through the SourceSeeder instance, and countries through a static call.
        SourceSeeder.getInstance(this).seedQuickWebsites(this);
        SourceSeeder.seedCountries(this);

        conditionsText = findViewById(R.id.conditions);
        enterButton = findViewById(R.id.enter_mi);
        appIcon = findViewById(R.id.app_icon);
        safetyIcon = findViewById(R.id.safety_icon);

        // Kept in a field because finishWelcome reads it from the activity passed in.
        settingsStore = SettingsStore.getInstance(getApplicationContext());

        int defaultState = BrowserUtils.DEFAULT_STATE;
        appIcon.setImageResource(R.drawable.super_icon_n);
        safetyIcon.setImageResource(R.drawable.security_icon);

        // Id 0 goes to the conditions text and id 1 to the enter button; what each id does is
        // decided in WelcomeClickListener.
        conditionsText.setOnClickListener(new WelcomeClickListener(this, 0));
        enterButton.setOnClickListener(new WelcomeClickListener(this, 1));
    }

    public static void finishWelcome(WelcomeActivity welcomeActivity) {
        // Resets the country change flag and the selected country position, stamps the current
        // time and turns off the first-time flag. All of this is stored before AppGuideActivity
        // starts.
        welcomeActivity.settingsStore.resetChangeCountry();
        welcomeActivity.settingsStore.setCurrentSystemTime(FileUtils.currentTimeMillis());
        welcomeActivity.settingsStore.resetCountrySelectedPosition();
        welcomeActivity.settingsStore.disableFirstTimeUsers();
        welcomeActivity.startActivity(new Intent(welcomeActivity, AppGuideActivity.class));
        welcomeActivity.finish();
        // Subscribing comes after finish and uses the application context rather than the
        // finishing activity.
        PushTopicManager.getInstance(welcomeActivity.getApplicationContext()).subscribeCountryTopics();
    }
}
