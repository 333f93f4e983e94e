/*
 * Hosts the settings screens in one container. onCreate reads the incognito extra, colors the
 * status bar, and either seeds the back stack with a BaseSettingsFragment tagged "BaseSettings"
 * or, after a restore, looks that fragment up. Back presses use the back-stack depth to choose
 * between popping a screen and finishing. The default-browser activity result is forwarded to the
 * base fragment.
 */
package com.lorbevel.browser.ui.Settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.actions.ClickActionListener;
import app.browser.BrowserUtils;
import com.bharat.browser.R;
import com.lorbevel.browser.ui.ThemableBrowserActivity;
import app.browser.data2.SettingsStore;
import interstitial.InterstitialAdController;

public class SettingsActivity extends ThemableBrowserActivity {
    /**
     * Read from the "IsIncognito" extra and left false when there are no extras; it must be set
     * before updateStatusBarColor runs.
     */
    boolean isIncognito;
    public static final int defaultState = 0;
    private TextView toolbarTitleView;
    SettingsStore settings4;

    /**
     * Null if a restore finds no fragment with the tag; the instanceof check in onActivityResult
     * then skips the update.
     */
    Fragment currentFragment;

    public void setToolbarTitle(String title){
        toolbarTitleView.setText(title);
    }

    // update the status bar to match the night mode and incognito state
    public void updateStatusBarColor(){
        // Masking keeps only the night bits. UI_MODE_NIGHT_UNDEFINED matches neither case and
        // leaves the bar unchanged. In night mode, flags 0 clear the light-status-bar flag, so
        // icons stay light on black.
        int state = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (state) {
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                if (isIncognito) {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_main_incognito_color));
                }else{
                    // make sure the fullscreen flag is cleared
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // light status bar with dark icons
                    getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                }
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 29999) {
            boolean isDefault = BrowserUtils.isDefaultBrowser(this);

            // The base fragment's image is refreshed whether or not the browser became the
            // default; only success shows a toast.
            if (this.currentFragment instanceof BaseSettingsFragment){
                ((BaseSettingsFragment) currentFragment).updateDefaultBrowserImage();
            }

            // Make a Toast if I was successful!
            if (isDefault) {
                Toast.makeText(this, getResources().getString(R.string.set_default_browser_success_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When backStack is 1, the activity finishes. When it is above 1, getSupportFragmentManager().popBackStack() runs instead.
        // Otherwise the default back handling applies. Each exit path checks a different ad flag
        // before calling InterstitialAdController.showAd.
        int backStack = getSupportFragmentManager().getBackStackEntryCount();
        // The base screen's own back-stack entry from onCreate makes the count 1 while it is
        // shown, so finishing here avoids popping to an empty container. Example: adding one
        // screen with addToBackStack makes the count 2, and back pops it, returning to 1.
        if (backStack == 1) {
            finish();
            if (settings4.isNewsActivityAd()){
                InterstitialAdController.showAd(this);
            }

        } else if (backStack > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
            if (settings4.isInterstitialAdEnable()){
                InterstitialAdController.showAd(this);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only runs for configuration changes the activity handles itself without being recreated.
        updateStatusBarColor();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        // Are we incognito mode?
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            isIncognito = extras.getBoolean("IsIncognito");
        }


        // Must follow the isIncognito read, since the non-night branch depends on it.
        updateStatusBarColor();

        // onBackPressed reads this, so it has to be assigned before any back press.
        settings4 = SettingsStore.getInstance(this);

        toolbarTitleView = findViewById(R.id.settings_toolbar_title_textview);
        ImageView backImage = findViewById(R.id.back);

        // check if activity is restored from previous state
        // otherwise initialize a new fragment

        if (savedInstanceState != null){
            // The fragment manager re-adds restored fragments itself, so the fragment is only
            // looked up by tag here; adding a new one would stack a duplicate.
            this.currentFragment = this.getSupportFragmentManager().findFragmentByTag("BaseSettings");

        } else {
            this.currentFragment = new BaseSettingsFragment();
            // initializing the fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.settings_container, this.currentFragment, "BaseSettings");
            fragmentTransaction.addToBackStack("Base Settings");
            fragmentTransaction.commitAllowingStateLoss();

        }

        backImage.setOnClickListener(new ClickActionListener(this, 4));

    }

}
