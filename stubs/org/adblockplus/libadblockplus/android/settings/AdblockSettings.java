// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The ad blocking settings.
package org.adblockplus.libadblockplus.android.settings;

import java.util.ArrayList;
import java.util.List;

public class AdblockSettings {
    private volatile boolean adblockEnabled;
    private List<String> whitelistedDomains = new ArrayList<>();

    public boolean isAdblockEnabled() {
        return adblockEnabled;
    }

    public void setAdblockEnabled(boolean adblockEnabled) {
        this.adblockEnabled = adblockEnabled;
    }

    public List<String> getWhitelistedDomains() {
        return whitelistedDomains;
    }

    public void setWhitelistedDomains(List<String> whitelistedDomains) {
        this.whitelistedDomains = whitelistedDomains == null ? new ArrayList<String>() : whitelistedDomains;
    }

    @Override
    public String toString() {
        return "AdblockSettings{adblockEnabled=" + adblockEnabled + ", whitelistedDomains=" + whitelistedDomains + '}';
    }
}
