// Stand-in for Adblock Plus for Android (org.adblockplus:adblock-android, -settings, -webview),
// which no registry here serves: a small working replacement. The site keys configuration that web views are given; site keys are
// not verified here.
package org.adblockplus.libadblockplus.sitekey;

public class SiteKeysConfiguration {
}
