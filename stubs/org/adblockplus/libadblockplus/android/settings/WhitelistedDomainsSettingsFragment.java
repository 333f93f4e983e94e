// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The whitelisted domains screen: the list (a tap removes a
// domain) and a field to add one, checked by the listener.
package org.adblockplus.libadblockplus.android.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WhitelistedDomainsSettingsFragment extends BaseSettingsFragment<WhitelistedDomainsSettingsFragment.Listener> {
    private LinearLayout list;

    public static WhitelistedDomainsSettingsFragment newInstance() {
        return new WhitelistedDomainsSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen is built in code with fixed English labels; the library's screen comes from
        // its own layout and string resources.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        final EditText domain = new EditText(inflater.getContext());
        domain.setHint("Domain");
        root.addView(domain);
        Button add = new Button(inflater.getContext());
        add.setText("Add");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = domain.getText().toString().trim();
                if (listener != null && listener.isValidDomain(WhitelistedDomainsSettingsFragment.this, text, settings)
                        && !settings.getWhitelistedDomains().contains(text)) {
                    List<String> domains = new ArrayList<>(settings.getWhitelistedDomains());
                    domains.add(text);
                    settings.setWhitelistedDomains(domains);
                    settingsChanged();
                    domain.setText("");
                    showDomains();
                }
            }
        });
        root.addView(add);
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        showDomains();
        return root;
    }

    private void showDomains() {
        list.removeAllViews();
        for (final String item : settings.getWhitelistedDomains()) {
            TextView row = new TextView(list.getContext());
            row.setText(item);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> domains = new ArrayList<>(settings.getWhitelistedDomains());
                    domains.remove(item);
                    settings.setWhitelistedDomains(domains);
                    settingsChanged();
                    showDomains();
                }
            });
            list.addView(row);
        }
    }

    public interface Listener extends BaseSettingsFragment.Listener {
        boolean isValidDomain(WhitelistedDomainsSettingsFragment fragment, String domain, AdblockSettings settings);
    }
}
