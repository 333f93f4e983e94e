/*
 * Handles taps on two controls of an about screen, chosen by kind. Kind 0 opens the privacy policy
 * page in WebViewActivity. Any other kind counts taps on the fragment's tapCount and turns on
 * debug settings once the count reaches four. The same code serves two hosts, SettingsActivity and
 * HomeSettingContainerActivity, and each branch runs only when the fragment's activity is of that
 * type. Every tap in the counting branch also posts a ResetDebugCounterTask to run five seconds
 * later.
 */
package com.lorbevel.browser.ui.Settings;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingContainerActivity;

import app.browser.data2.SettingsStore;
import jobs.ResetDebugCounterTask;

public final class AboutSettingsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for the privacy policy link, and any other value for the
     * debug tap counter.
     */
    public final int kind;
    public final AboutSettingsFragment fragment;

    public AboutSettingsClickListener(AboutSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Under SettingsActivity the page title comes from a string resource, while under
                // HomeSettingContainerActivity below it is a fixed English string. Both pass the
                // page address, that title and a webview_title_update flag of false to
                // WebViewActivity.
                if (fragment.getActivity() instanceof SettingsActivity) {
                    SettingsActivity settingsActivity = (SettingsActivity) fragment.getActivity();
                    if (settingsActivity != null) {
                        String privacyPolicy = settingsActivity.getResources().getString(R.string.fragment_about_policyText_message);
                        Intent activityIntent = new Intent(settingsActivity, WebViewActivity.class);
                        activityIntent.putExtra("webview_url", "https://browser.example/privacy/policy.html");
                        activityIntent.putExtra("webview_title", privacyPolicy);
                        activityIntent.putExtra("webview_title_update", false);
                        settingsActivity.startActivity(activityIntent);
                    }
                }
                if (fragment.getActivity() instanceof HomeSettingContainerActivity) {
                    HomeSettingContainerActivity settingsActivity = (HomeSettingContainerActivity) fragment.getActivity();
                    if (settingsActivity != null) {
                        Intent activityIntent = new Intent(settingsActivity, WebViewActivity.class);
                        activityIntent.putExtra("webview_url", "https://browser.example/privacy/policy.html");
                        activityIntent.putExtra("webview_title", "Privacy Policy");
                        activityIntent.putExtra("webview_title_update", false);
                        settingsActivity.startActivity(activityIntent);
                    }
                }
                break;
            }
            default: {
                // Enables the debug settings once the tap counter has reached four
                if (fragment.tapCount == 4) {
                    // Trace from a count of 0: taps one to four raise it to 4. The fifth tap sees
                    // 4, resets it to 0 and enables debug settings, and the increment below then
                    // leaves it at 1.
                    fragment.tapCount = 0;
                    if (fragment.getActivity() instanceof SettingsActivity) {
                        SettingsActivity settingsActivity = (SettingsActivity) fragment.getActivity();
                        SettingsStore.getInstance(settingsActivity).enableDebugSettings();
                        Toast.makeText(fragment.getActivity().getApplicationContext(),
                                fragment.getActivity().getResources().getString(R.string.debug_settings_enabled),
                                Toast.LENGTH_SHORT).show();
                    }
                    if (fragment.getActivity() instanceof HomeSettingContainerActivity) {
                        HomeSettingContainerActivity settingsActivity = (HomeSettingContainerActivity) fragment.getActivity();
                        SettingsStore.getInstance(settingsActivity).enableDebugSettings();
                        Toast.makeText(fragment.getActivity().getApplicationContext(),
                                fragment.getActivity().getResources().getString(R.string.debug_settings_enabled),
                                Toast.LENGTH_SHORT).show();
                    }
                    // After debug settings are enabled, the host activity is sent back, which
                    // leaves the about screen.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().onBackPressed();
                    }
                }
                fragment.tapCount++;
                // The no-argument Handler binds to the looper of the thread running onClick, so
                // the task runs there after 5000 ms. Every tap posts its own task.
                new Handler().postDelayed(new ResetDebugCounterTask(fragment, 10), 5000);
            }
        }

    }
}
