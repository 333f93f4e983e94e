// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The general settings screen: an "Ad blocking" switch and
// the entry that opens the whitelisted domains.
package org.adblockplus.libadblockplus.android.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class GeneralSettingsFragment extends BaseSettingsFragment<GeneralSettingsFragment.Listener> {

    public static GeneralSettingsFragment newInstance() {
        return new GeneralSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener != null) {
            listener.onLoadStarted();
        }
        // The screen is built in code with fixed English labels and only these two entries; the
        // library's screen comes from its resources and offers more choices, such as filter lists.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        Switch enabled = new Switch(inflater.getContext());
        enabled.setText("Ad blocking");
        enabled.setChecked(settings.isAdblockEnabled());
        enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                settings.setAdblockEnabled(isChecked);
                settingsChanged();
            }
        });
        root.addView(enabled);

        TextView whitelisted = new TextView(inflater.getContext());
        whitelisted.setText("Whitelisted domains");
        whitelisted.setPadding(0, padding, 0, padding);
        whitelisted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWhitelistedDomainsClicked(GeneralSettingsFragment.this);
                }
            }
        });
        root.addView(whitelisted);
        if (listener != null) {
            listener.onLoadFinished();
        }
        return root;
    }

    public interface Listener extends BaseSettingsFragment.Listener {
        void onWhitelistedDomainsClicked(GeneralSettingsFragment fragment);

        void onLoadStarted();

        void onLoadFinished();
    }
}
