package com.lorbevel.browser.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingContainerActivity;

/**
 * About page, hosted by SettingsActivity or HomeSettingContainerActivity. The privacy row opens the
 * policy page; taps on the app row count toward turning on the debug settings
 * (AboutSettingsClickListener), and tapCount is that count.
 */
public class AboutSettingsFragment extends Fragment {
    public int tapCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        // As in the other settings pages, a host that is not a SettingsActivity must be a
        // HomeSettingContainerActivity.
        if (getActivity() != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.about));
        } else if (getActivity() != null) {
            ((HomeSettingContainerActivity) getActivity()).updateTitle(getActivity().getResources().getString(R.string.about));
        }

        TextView versionText = rootView.findViewById(R.id.about_app_version);
        versionText.setText(getString(R.string.app_name));
        versionText.setOnClickListener(new AboutSettingsClickListener(this, 1));
        rootView.findViewById(R.id.about_privacy_policy).setOnClickListener(new AboutSettingsClickListener(this, 0));
        return rootView;
    }
}
