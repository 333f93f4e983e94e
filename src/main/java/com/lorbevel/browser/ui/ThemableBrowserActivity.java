/*
 * Reads the stored theme mode and the tabs-in-drawer setting on create. It applies the dark or
 * black style before the window is built. On every resume it reads both again and recreates the
 * concrete subclass if either has changed. Subclasses get a hook through onFocusGained.
 */
package com.lorbevel.browser.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import app.browser.data2.SettingsStore;

/**
 * Base activity that applies the selected theme and restarts itself when the theme settings change.
 */
public abstract class ThemableBrowserActivity extends AppCompatActivity {

    SettingsStore settings;
    /**
     * Theme mode seen at creation; onResume compares it with the current stored value.
     */
    private int savedThemeMode;
    private boolean savedLargeScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(BrowserApplication.getComponent() != null) BrowserApplication.getComponent().getClass();
        this.settings = SettingsStore.getInstance(this);
        savedThemeMode = settings.getTheme();
        // The tabs-in-drawer setting is queried with the negation of isLargeScreen as its
        // argument, both here and in onResume.
        savedLargeScreen = settings.getShowTabsInDrawer(!isLargeScreen());

        // Mode 1 selects the dark style and mode 2 the black style; any other value keeps the
        // manifest theme.
        if (savedThemeMode == 1) {
            this.setTheme(R.style.Theme_DarkTheme);
        } else if (savedThemeMode == 2) {
            this.setTheme(R.style.Theme_BlackTheme);
        }
        // setTheme must run before super.onCreate so AppCompat builds the window and its views
        // with the chosen style.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int currentThemeMode = settings.getTheme();
        boolean currentLargeScreen = settings.getShowTabsInDrawer(!isLargeScreen());

        if (currentThemeMode != savedThemeMode
                || savedLargeScreen != currentLargeScreen) {
            // reload the activity because the theme settings changed
            finish();
            // getClass() restarts the concrete subclass, not this base. The new intent carries
            // none of the original extras.
            startActivity(new Intent(this, this.getClass()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus triggers the hook; losing focus is ignored.
        if (hasFocus) {
            onFocusGained();
        }
    }

    /**
     * @return a boolean, indicating if the current screen is extra large.
     */
    final boolean isLargeScreen() {
        final Configuration configuration = getResources().getConfiguration();
        // Only SIZE_XLARGE counts; a large screen returns false.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    void onFocusGained() {
        // exists for subclasses to override.
    }

}
