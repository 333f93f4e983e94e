/*
 * Decides whether a URL from the WebView should be handed to another app, and launches that app if
 * so. Only three URL prefixes are considered. The URL is parsed into an Intent and limited to
 * browsable activities. When nothing can handle it, the market details page of the intent's
 * package is opened instead.
 */
package app.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

public final class ExternalUrlHandler {
    private static final Pattern schemePattern = Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");
    private final Activity activity;

    public ExternalUrlHandler(Activity activity) {
        this.activity = activity;
    }

    public static boolean matchesScheme(String url) {
        return schemePattern.matcher(url).matches();
    }

    /**
     * Returns true only when an activity was started. Mode 0 turns handling off, and mode must not
     * be null because it is unboxed.
     */
    public final boolean handleExternalUrl(WebView webView, String url, Integer mode) {
        Intent intent;
        if (mode.intValue() == 0) {
            return false;
        }
        if (!url.startsWith("whatsapp://") && !url.startsWith("market://") && !url.startsWith("intent:")) {
            return false;
        }
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, which reads intent: URLs with their action,
            // package and extras.
            intent = Intent.parseUri(url, 1);
        } catch (URISyntaxException e) {
            e.getMessage();
            return false;
        }
        intent.addCategory("android.intent.category.BROWSABLE");
        // Clearing the component and selector leaves resolution to the intent's action, data and
        // category, so the URL cannot pick a specific class.
        intent.setComponent(null);
        intent.setSelector(null);
        Activity activity = this.activity;
        if (activity != null && activity.getPackageManager().resolveActivity(intent, 0) == null) {
            String packageName = intent.getPackage();
            if (packageName != null) {
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(packageName)));
                marketIntent.addCategory("android.intent.category.BROWSABLE");
                try {
                    activity.startActivity(marketIntent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
        if (webView != null) {
            intent.putExtra("URL_INTENT_ORIGIN", 1);
        }
        if (schemePattern.matcher(url).matches()) {
            // Flag 64 is GET_RESOLVED_FILTER, which fills resolveInfo.filter for the authority
            // check below.
            List<ResolveInfo> queryIntentActivities = activity.getPackageManager().queryIntentActivities(intent, 64);
            if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                return false;
            }
            // only hand off when some activity filters on a specific data authority
            boolean hasDataAuthority = false;
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                IntentFilter intentFilter = resolveInfo.filter;
                if (intentFilter != null && intentFilter.countDataAuthorities() != 0) {
                    hasDataAuthority = true;
                    break;
                }
            }
            if (!hasDataAuthority) {
                return false;
            }
        }
        if (activity != null) {
            try {
                // Request code -1 asks for no result. The call returns false when this activity
                // would itself be the handler.
                if (activity.startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
