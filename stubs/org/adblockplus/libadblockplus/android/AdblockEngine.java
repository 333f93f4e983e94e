// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The engine: it matches request URLs against its
// filter list (the asset adblock/filters.txt) and allows the whitelisted domains.
//
// Filter lines: "! comment"; "||host^" blocks that host and its subdomains; "@@||host^" allows
// them; any other line blocks URLs that contain it. Options after "$" and element hiding rules
// ("##") are ignored.
package org.adblockplus.libadblockplus.android;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class AdblockEngine {
    private final List<String> blockedHosts = new ArrayList<>();
    private final List<String> allowedHosts = new ArrayList<>();
    private final List<String> blockedParts = new ArrayList<>();
    private volatile boolean enabled = true;
    private volatile List<String> whitelistedDomains = Collections.emptyList();

    AdblockEngine(List<String> filterLines) {
        for (String raw : filterLines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("!") || line.startsWith("[") || line.contains("##")) {
                continue;
            }
            boolean exception = line.startsWith("@@");
            if (exception) {
                line = line.substring(2);
            }
            int options = line.indexOf('$');
            if (options >= 0) {
                line = line.substring(0, options);
            }
            line = line.toLowerCase(Locale.ROOT);
            if (line.startsWith("||")) {
                String host = line.substring(2);
                int end = 0;
                while (end < host.length() && "^/:*".indexOf(host.charAt(end)) < 0) {
                    end++;
                }
                (exception ? allowedHosts : blockedHosts).add(host.substring(0, end));
            } else if (!exception && !line.isEmpty()) {
                blockedParts.add(line.replace("*", ""));
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWhitelistedDomains(List<String> domains) {
        whitelistedDomains = domains == null ? Collections.<String>emptyList() : new ArrayList<>(domains);
    }

    public List<String> getWhitelistedDomains() {
        return whitelistedDomains;
    }

    /** True if the page's domain (or one it is a subdomain of) is whitelisted. */
    public boolean isDomainWhitelisted(String documentUrl) {
        String host = hostOf(documentUrl);
        if (host == null) {
            return false;
        }
        for (String domain : whitelistedDomains) {
            if (hostMatches(host, domain.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** True if a filter blocks the request URL and no exception rule allows it. */
    public boolean matches(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        String host = hostOf(url);
        if (host != null) {
            for (String allowed : allowedHosts) {
                if (hostMatches(host, allowed)) {
                    return false;
                }
            }
            for (String blocked : blockedHosts) {
                if (hostMatches(host, blocked)) {
                    return true;
                }
            }
        }
        for (String part : blockedParts) {
            if (lower.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hostMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }
}
