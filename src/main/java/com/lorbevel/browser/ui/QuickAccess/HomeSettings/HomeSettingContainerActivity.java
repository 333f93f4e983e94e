/*
 * Shows one settings screen inside this activity's container, chosen by the "FRAGMENT TAG" string
 * extra: "About", "Clear" or "Debug" each creates its fragment, replaces the contents of
 * home_settings_container with it and pushes that step onto the back stack. A hosted screen can
 * change the header text through updateTitle. A back press is first handled by the superclass, and
 * the number of back-stack entries left then decides whether the activity finishes or another
 * entry is popped.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Settings.AboutSettingsFragment;
import com.lorbevel.browser.ui.Settings.ClearHistorySettingsFragment;
import com.lorbevel.browser.ui.Settings.DebugSettingsFragment;
import app.ui.actions.ClickActionListener;

public class HomeSettingContainerActivity extends AppCompatActivity {

    public static final int DEFAULT_PAGE = 0;
    private TextView titleView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The count is read after super.onBackPressed() has already handled the press, so it
        // reflects the stack that remains.
        int fragmentcount = getSupportFragmentManager().getBackStackEntryCount();
        // One remaining entry means only the first fragment is on screen, so the activity closes
        // instead of leaving an empty container.
        if(fragmentcount == 1){//When on backstack only one fragment is left
            finish();
        } else if(fragmentcount > 1){
            getSupportFragmentManager().popBackStack();//Show the previous fragment on back stack
        } else{
            // With no entries left, the press goes to the superclass a second time.
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_setting_container);
        titleView = findViewById(R.id.home_settings_container_title);
        final LinearLayout back_layout = findViewById(R.id.home_settings_container_back_layout);

        FragmentTransaction transaction;
        // The caller must supply this extra, because switching on a null String throws
        // NullPointerException; matching is exact and case-sensitive.
        switch (getIntent().getStringExtra("FRAGMENT TAG")){
            case "About":
                AboutSettingsFragment aboutSettingsFragment = new AboutSettingsFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.home_settings_container, aboutSettingsFragment, null);
                // Putting the first fragment on the back stack gives a count of one, which is what
                // onBackPressed checks to finish the activity.
                transaction.addToBackStack("About Settings");
                // Unlike commit(), this does not throw if the activity state was already saved,
                // but the step may then be lost on restore.
                transaction.commitAllowingStateLoss();
                break;
            case "Clear":
                ClearHistorySettingsFragment clearHistorySettingsFragment = new ClearHistorySettingsFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.home_settings_container, clearHistorySettingsFragment, null);
                transaction.addToBackStack("Clear History Settings");
                transaction.commitAllowingStateLoss();
                break;
            case "Debug":
                DebugSettingsFragment debugSettingsFragment = new DebugSettingsFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.home_settings_container, debugSettingsFragment, null);
                transaction.addToBackStack("Debug Settings");
                transaction.commitAllowingStateLoss();
                break;
            // An unknown tag leaves the container empty and the back stack at zero.
            default:
                break;
        }

        // The header's back area is handled by ClickActionListener, given this activity and
        // DEFAULT_PAGE (0).
        back_layout.setOnClickListener(new ClickActionListener(this, DEFAULT_PAGE));
    }

    /**
     * titleView is assigned in onCreate, so this works only after onCreate has run.
     */
    public final void updateTitle(String string) {
        titleView.setText(string);
    }

}
