/*
 * Keeps the browser's settings, flags and counters in one private SharedPreferences file named
 * "settings", behind a single lazily created instance. Most getters read one key with a fixed
 * default, and most setters write through one of four private helpers that apply the edit in the
 * background. Only the boolean helper also calls every registered PageEventListener with the key
 * and its new value, so string, int and long changes go unannounced. Several methods share a key
 * under different names, so writing through one changes what another reads. Ad-block state comes
 * from two places: isAdBlockEnabled and the static setAdBlockEnabled consult the Adblock Plus
 * engine and its own settings storage, gated by a stored flag and by the helper having been
 * initialised.
 */
package app.browser.data2;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevel.browser.database.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.adblockplus.libadblockplus.android.settings.AdblockSettings;
import org.adblockplus.libadblockplus.android.settings.AdblockSettingsStorage;

import analytics.AnalyticsHelper;
import download.DownloadUtils;
import app.webview.PageEventListener;

/**
 * Construction is private and goes through getInstance, so all callers share one preferences
 * handle and one listener list, and a value written by one caller is visible to the rest.
 */
public final class SettingsStore {

    /**
     * Assigned on the first getInstance call and reused afterwards; the static setWhitelistReset
     * dereferences it directly, so it must be set before that method runs.
     */
    private static SettingsStore instance;

    /** Where the servers' stand-in runs on this machine (README). */
    static final String DEFAULT_SERVER_URL = "http://localhost:8085/";

    /**
     * Opened once in the constructor; every key-based read and write in this class goes through
     * this handle.
     */
    private final SharedPreferences prefs;
    /**
     * Raw list of PageEventListener objects. addListener keeps out duplicates, and setBooleanPref
     * walks it in insertion order to notify each one.
     */
    private final ArrayList listeners;
    /**
     * Context from the first getInstance call; isAdBlockEnabled passes it back to getInstance,
     * which then just returns the existing instance.
     */
    Context context;

    /**
     * MODE_PRIVATE makes the "settings" file readable only by this app. The listener list starts
     * empty, so no one is notified until addListener runs.
     */
    private SettingsStore(Context context) {
        this.listeners = new ArrayList();
        this.context = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE
        );
    }

    /**
     * Creates the instance on the first call only; the context given then is the one stored, and
     * the argument of every later call is ignored.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) instance = new SettingsStore(context);
        return instance;
    }

    /**
     * contains compares with equals, so a listener equal to one already registered is not added
     * again and keeps its original place in the notification order.
     */
    public void addListener(PageEventListener listener) {

        if (!listeners.contains(listener)) listeners.add(listener);
    }



    /**
     * Removing a listener that is not registered does nothing; since addListener keeps at most one
     * equal copy, one remove takes it out entirely.
     */
    public void removeListener(PageEventListener listener) {
        if (listeners.contains(listener)) listeners.remove(listener);
    }

    // stores the value and notifies every registered listener
    private void setBooleanPref(String key, boolean pref) {
        // The write is applied before any listener runs. apply updates the in-memory values at
        // once and saves to disk in the background, so a listener that reads this store back gets
        // the new value. Listeners are called synchronously on the caller's thread.
        prefs.edit().putBoolean(key, pref).apply();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((PageEventListener) iterator.next()).onPageEvent(key, pref);
        }
    }

    /**
     * The arguments are value first, then key, the reverse of the other three helpers; the
     * compiler catches a swap because the types differ. No listener is notified.
     */
    private void setIntPref(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    //animasyon
    public boolean isWebViewAnim() {
        // Defaults to true, so animation stays on until disableWebViewAnim stores false.
        return prefs.getBoolean("web_view_anim", true);
    }
    public void disableWebViewAnim() {
        setBooleanPref("web_view_anim", false);
    }

    public String getBrowserUserAgent() {
        // Returns the empty string until setBrowserUserAgent stores a value.
        return prefs.getString("browser_user_agent", "");
    }

    public void setBrowserUserAgent(String str) {
        setStringPref("browser_user_agent", str);
    }


    /**
     * Like setIntPref and setLongPref, this only persists the value; listeners hear only about
     * boolean keys.
     */
    private void setStringPref(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
    private void setLongPref(String key, long pref) {
        prefs.edit().putLong(key, pref).apply();
    }
    // reads the stored value without using it
    public void enableForceZoom() {
        prefs.getBoolean("forcezoom", false);
    }

    public boolean getForceZoom() {
        // Reads the same forcezoom key that enableForceZoom reads; it returns false until some
        // write stores true under that key.
        return prefs.getBoolean("forcezoom", false);
    }
    public String getHome() {
        // Falls back to about:home when no home page has been stored.
        return prefs.getString("home", "about:home");}
    //Agent

    public int getAgentChoose() {
        // The default here is 1, not 0, so a fresh install reports choice 1.
        return prefs.getInt("agentchoose", 1);
    }

    public void setAgentChoose(int id) {
        setIntPref(id, "agentchoose");
    }
    public String getUserAgentDebugString() {
        // Unlike most string getters here, the default is null, so callers must handle null before
        // setUserAgentDebugString has run.
        return prefs.getString("userAgentDebugString", null);
    }
    public void setUserAgentDebugString(String newUserAgent) {
        setStringPref("userAgentDebugString", newUserAgent);
    }

    public void enableDebugSettings() {
        // Goes through setBooleanPref, so every registered listener receives DebugSettings with
        // true.
        setBooleanPref("DebugSettings", true);
    }

    public boolean getDebugSettings() {
        return prefs.getBoolean("DebugSettings", false);
    }

    public boolean isSpeedModeEnabled(){
        return prefs.getBoolean("speed_mode_enabled", false);
    }
    public void disableSpeedMode() {
        setBooleanPref("speed_mode_enabled", false);
    }
    public int getServerChoose() {
        return prefs.getInt("serverchoose", 0);
    }
    /**
     * Stores the chosen index; getServerChoose returns 0 until this runs.
     */
    public void setServerChoose(int id) {setIntPref(id, "serverchoose");}

    //change
    public String getChangeCountry() {
        return prefs.getString("changeCountry", "India");
    }

    /**
     * Writes the same value getChangeCountry falls back to, so after a reset the key reads the
     * same as if it had never been set.
     */
    public void resetChangeCountry() {
        setStringPref("changeCountry", "India");
    }

    public void resetCountrySelectedPosition() {
        setIntPref(0, "country_selected_position");
    }

    //theme
    public int getTheme() {
        return prefs.getInt("Theme", 0);
    }

    public int getSystemBrightness() {
        return prefs.getInt("systemBrightness", 0);
    }

    public boolean isPowerSaveMode() {
        return prefs.getBoolean("powerSaveMode", false);
    }

    public void disablePowerSaveMode() {
        // Goes through setBooleanPref, so listeners receive powerSaveMode with false.
        setBooleanPref("powerSaveMode", false);
    }

    public boolean isDoNotTrack() {
        return prefs.getBoolean("doNotTrack", false);
    }

    public boolean isRemoveIdentifyingHeaders() {
        return prefs.getBoolean("removeIdentifyingHeaders", false);
    }

    public String getFeedbackFloatButtonStatus() {
        return prefs.getString("feedbackfloatbuttonstatus", "IN");
    }

    public void setFeedbackFloatButtonStatus(String status) {
        setStringPref("feedbackfloatbuttonstatus", status);
    }
   //server vers
    public int getServerVersion() {
        return prefs.getInt("SERVER_VERSION", 0);
    }

    public void setServerVersion(int version) {
        setIntPref(version, "SERVER_VERSION");
    }
    public String getAppVersion() {
        return prefs.getString("app_version", "3.0.0");
    }


    public void setAppVersion(String appVersion) {
        setStringPref("app_version", appVersion);
    }

    public int getAppId() {
        return prefs.getInt("APP_ID", 0);
    }

    public void setAppId(int appId) {
        setIntPref(appId, "APP_ID");
    }


    public String getUuid() {
        // Null until setUuid runs, the same as getUserAgentDebugString.
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        setStringPref("uuid", uuid);
    }

    //geri yükleme
    public boolean isRestoreClosed() {
        return prefs.getBoolean("restoreclosed", true);
    }

    public void setRestoreClosed(boolean status) {
        setBooleanPref("restoreclosed", status);
    }
    public boolean isCustomerStatus() {
        return prefs.getBoolean("customerstatus", false);
    }

    public void setCustomerStatus(boolean status) {
        setBooleanPref("customerstatus", status);
    }

    public String getMyStateLanguage() {
        return prefs.getString("my_state_language", "");
    }


    public String getGlobalEngineUrl() {
        // Two URL keys hold search-engine prefixes: globalengineurl defaults to the Bing prefix,
        // and searchengineurl (getSearchEngineUrl) to the Google one. Both defaults end in q=.
        return prefs.getString("globalengineurl", "https://www.bing.com/search?q=");
    }

    public void setGlobalEngineUrl(String url) {
        setStringPref("globalengineurl", url);
    }

    public String getIndianSearchEngineName() {
        return prefs.getString("indiansearchenginename", "google");
    }

    public void setIndianSearchEngineName(String name) {
        setStringPref("indiansearchenginename", name);
    }

    public String getGlobalSearchEngineName() {
        return prefs.getString("globalsearchenginename", "bing");
    }

    public void setGlobalSearchEngineName(String name) {
        setStringPref("globalsearchenginename", name);
    }

    public void enableSearchEngineChange() {
        setBooleanPref("search_engine_change", true);
    }

    public void setNewsOption(String newsOption) {
        setStringPref("newsoption", newsOption);
    }

    public boolean isShowMostVisitedStatus() {
        return prefs.getBoolean("show_most_visited_status", true);
    }

    public void setShowMostVisitedStatus(boolean status) {
        setBooleanPref("show_most_visited_status", status);
    }

    public boolean isHideStatus() {
        return prefs.getBoolean("hidestatus", false);
    }

    public boolean isOneSignalTestUser() {
        return prefs.getBoolean("one_signal_test_user", false);
    }

    public void setOneSignalTestUser(boolean status) {
        setBooleanPref("one_signal_test_user", status);
    }

    public String getDefaultCountry() {
        return prefs.getString("defaultcountry", "India");
    }

    public String getCountryName() {
        return prefs.getString("countryname", "");
    }

    public void setCountryName(String countryName) {
        setStringPref("countryname", countryName);
    }






    public void setRemoteConfigCountry(String country) {
        setStringPref("remoteconfigcountry", country);
    }

    public String getNewsLanguage() {
        return prefs.getString("news_language", "");
    }

    public String getRemoteConfigCountry() {
        return prefs.getString("remoteconfigcountry", "");
    }

    public void setIpConfigCountry(String country) {
        setStringPref("ipconfigcountry", country);
    }

    public boolean isDebugStatus() {
        return prefs.getBoolean("debugstatus", false);
    }

    public void setDebugStatus(boolean status) {
        setBooleanPref("debugstatus", status);
    }
    public boolean isOverviewMode() {
        return prefs.getBoolean("overviewmode", true);
    }

    public boolean isLeakCanary() {
        return prefs.getBoolean("leakCanary", false);
    }
    public void setLeakCanary(boolean status) {
        setBooleanPref("leakCanary", status);
    }

    public boolean isSuperUser() {
        return prefs.getBoolean("superuser", false);
    }


    public void enableSuperUser() {
        setBooleanPref("superuser", true);
    }

    public boolean isFirstTimeUsers() {
        return prefs.getBoolean("firstTimeUsers", true);
    }


    public void disableFirstTimeUsers() {
        setBooleanPref("firstTimeUsers", false);
    }
    public long getNotificationReceivedTime() {
        return prefs.getLong("NOTIFICATION_RECEIVED_TIME", 0L);
    }

    public void setNotificationReceivedTime(long time) {
        setLongPref("NOTIFICATION_RECEIVED_TIME", time);
    }

    public String getTodayTrendingTag() {
        return prefs.getString("TODAY_TRENDING_TAG", "");
    }

    public void setTodayTrendingTag(String trendingTag) {
        setStringPref("TODAY_TRENDING_TAG", trendingTag);
    }

    public String getTrending() {
        // The default is one comma-separated string of three phrases, returned as-is without being
        // split.
        return prefs.getString("trending", "latest ott movies,online offers,fun videos");
    }
  //reklam bloklama
    public boolean isAdBlockEnabled() {
        // True only when all four conditions hold: the stored initialize_ad_block flag is true,
        // AdblockHelper is initialised, the provider has an engine, and that engine reports itself
        // enabled. Because && short-circuits, AdblockHelper is not touched while the flag is
        // false. Example: flag true, helper initialised, engine null gives false. The constructor
        // runs only inside getInstance, so getInstance(context) here returns this same object.
        boolean initializeAdBlock = SettingsStore.getInstance(context).isInitializeAdBlock();
        boolean isAdBlockEnabled = false;
        if (initializeAdBlock && AdblockHelper.get().isInit()) {
            AdblockEngine engine = AdblockHelper.get().getProvider().getEngine();
            if (engine != null)

                isAdBlockEnabled = engine.isEnabled();
        } return isAdBlockEnabled;
    }

    /**
     * Static and independent of prefs. With an initialised helper and a non-null engine, it
     * switches the engine and also saves the choice in AdblockSettingsStorage, so the engine state
     * and the saved settings agree. If the helper is not initialised or has no engine, only the
     * analytics event below is sent.
     */
    public static void setAdBlockEnabled(boolean isEnabled) {
        if (AdblockHelper.get().isInit()) {
            AdblockEngine engine = AdblockHelper.get().getProvider().getEngine();
            if (engine != null) {
                engine.setEnabled(isEnabled);
                AdblockSettingsStorage storage = AdblockHelper.get().getStorage();
                AdblockSettings settings = storage.load();
                if (settings == null) {
                    // No saved settings exist yet, so defaults derived from the engine are built
                    // here; the next line then overrides their enabled flag before saving.
                    settings = AdblockSettingsStorage.getDefaultSettings(engine);

                }
                settings.setAdblockEnabled(isEnabled);
                storage.save(settings);
            }

        }
        // Runs whether or not the engine was reached, so the event records the requested state,
        // not whether it took effect.
        if(isEnabled) {
            AnalyticsHelper.logEventAsync("ad_blocks", "Enabled");
        }else {
            AnalyticsHelper.logEventAsync("ad_blocks", "Disabled");
        }
    }

    /**
     * This is the gate isAdBlockEnabled checks first; it is a separate key from the engine's own
     * enabled state, and setting it does not touch the engine.
     */
    public boolean isInitializeAdBlock() {
        return prefs.getBoolean("initialize_ad_block", false);
    }

    public void setInitializeAdBlock(boolean b) {
        setBooleanPref("initialize_ad_block", b);
    }

    public void setAdBlockSite(String url) {
        setStringPref("ad_block_site", url);
    }

    public void setStatusSaverAdStatus(boolean status) {
        setBooleanPref("statussaveradstatus", status);
    }

    public void setNewTabAdStatus(boolean status) {
        setBooleanPref("newtabadstatus", status);
    }

    public void setSplashScreenTime(long timestamp) {
        setLongPref("splashscreentime", timestamp);
    }

    public void setAppOpenAdStatus(boolean status) {
        setBooleanPref("appopenadstatus", status);
    }

    public void setNewTabAdPosition(int i) {
        setIntPref(i, "newtabadposition");
    }

    public void setNewsActivityAd(boolean status) {
        setBooleanPref("newsactivityad", status);
    }

    public long getSplashScreenTime() {
        return prefs.getLong("splashscreentime", 0L);
    }

    public boolean isAppOpenAdStatus() {
        return prefs.getBoolean("appopenadstatus", true);
    }

    public boolean isNewsActivityAd() {
        return prefs.getBoolean("newsactivityad", true);
    }

    public int getNewTabAdPosition() {
        // Int defaults here are not all zero: 2 for this key, 30 for appopenadtime and
        // iad_delay_secs, and 5 for iad_count.
        return prefs.getInt("newtabadposition", 2);
    }

    public int getAppOpenAdTime() {
        return prefs.getInt("appopenadtime", 30);
    }

    public void setAppOpenAdTime(int i) {
        setIntPref(i, "appopenadtime");
    }

    public boolean isNewTabAdStatus() {
        return prefs.getBoolean("newtabadstatus", true);
    }

    public boolean getNewsOptionStatus() {
        // The boolean key newsotionstatus is separate from the string key newsoption that
        // setNewsOption writes.
        return prefs.getBoolean("newsotionstatus", true);
    }
    public void setNewsOtionStatus(boolean status) {
        setBooleanPref("newsotionstatus", status);
    }


    public String getDeviceGcmId() {
        return prefs.getString("DEVICE_GCMID", "");
    }
    /**
     * Also stamps DEVICE_GCMID_TIME with the current time in milliseconds, so getDeviceGcmIdTime
     * reports when an id was last stored, even if it was the same id. The two values are applied
     * as separate edits.
     */
    public void setDeviceGcmId(String newRegId) {
        setStringPref("DEVICE_GCMID", newRegId);
        setDeviceGcmIdTime(System.currentTimeMillis());
    }
    public long getDeviceGcmIdTime() {
        return prefs.getLong("DEVICE_GCMID_TIME", 0L);
    }
    public void setDeviceGcmIdTime(long time) {
        setLongPref("DEVICE_GCMID_TIME", time);
    }
    public String getDeviceImei() {
        return prefs.getString("DEVICE_IMEI", "");
    }

    public boolean getNewsTooltips() {
        return prefs.getBoolean("newstooltips", false);
    }

    public void enableNewsTooltips() {
        setBooleanPref("newstooltips", true);
    }

    public boolean isSwipeWatchStatus() {
        return prefs.getBoolean("swipewatchstatus", false);
    }

    public void enableSwipeWatchStatus() {
        setBooleanPref("swipewatchstatus", true);
    }

    public boolean isValidateAppNotiStatus() {
        return prefs.getBoolean("validate_app_noti_status", false);
    }

    public void enableValidateAppNotiStatus() {
        setBooleanPref("validate_app_noti_status", true);
    }

  //metin
    public String getTextEncoding() {
        return prefs.getString("textEncoding", "UTF-8");
    }



    public boolean isColorMode() {
        return prefs.getBoolean("colorMode", true);
    }

    public boolean isInvertColors() {
        return prefs.getBoolean("invertColors", false);
    }

    public void setInvertColors(boolean b) {
        setBooleanPref("invertColors", b);
    }

    public boolean isClearWebStorageExit() {
        return prefs.getBoolean("clearWebStorageExit", false);
    }

    public boolean isClearCookiesExit() {
        return prefs.getBoolean("clearCookiesExit", false);
    }

    public boolean isClearHistoryExit() {
        return prefs.getBoolean("clearHistoryExit", false);
    }

    public boolean isWideViewport() {
        return prefs.getBoolean("wideviewport", true);
    }

    public int getRenderMode() {
        return prefs.getInt("renderMode", 0);
    }

    public boolean isHideUrlWithReLayout() {
        return prefs.getBoolean("hideUrlWithReLayout", true);
    }

    public String getSearchEngineUrl() {
        return prefs.getString("searchengineurl", "https://www.google.com/search?q=");
    }

    public void setSearchEngineUrl(String url) {
        setStringPref("searchengineurl", url);
    }

    public boolean isTextReflow() {
        return prefs.getBoolean("textreflow", false);
    }

    public boolean isSwapBookmarksAndTabs() {
        return prefs.getBoolean("swapBookmarksAndTabs", false);
    }

    public int getEnableFlash() {
        return prefs.getInt("enableflash", 0);
    }

    public boolean isBlockImages() {
        return prefs.getBoolean("blockimages", false);
    }

    public boolean isHighlighterStatus() {
        return prefs.getBoolean("highlighterstatus", true);
    }


    public int getSearchBarStatus() {
        return prefs.getInt("searchbarstatus", 0);
    }


    public boolean isNotificationStatus() {
        return prefs.getBoolean("notificationstatus", true);
    }

    public void setNotificationStatus(boolean status) {
        setBooleanPref("notificationstatus", status);
    }

    public boolean isMenuNotification() {
        return prefs.getBoolean("menunotification", false);
    }

    public void setMenuNotification(boolean status) {
        setBooleanPref("menunotification", status);
    }

    public boolean isDuplicateNotificationFlag() {
        return prefs.getBoolean("duplicate_notification_flag", true);
    }

    public void setDuplicateNotificationFlag(boolean flag) {
        setBooleanPref("duplicate_notification_flag", flag);
    }

    public boolean isPasswords() {
        return prefs.getBoolean("passwords", true);
    }

    public boolean isCookies() {
        return prefs.getBoolean("cookies", true);
    }

    public boolean isLocation() {
        return prefs.getBoolean("location", true);
    }

    public boolean isNewWindows() {
        return prefs.getBoolean("newwindows", true);
    }

    public void setFullscreen(boolean b) {
        setBooleanPref("fullscreen", b);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("nightMode", false);
    }
    public int getSearch() {
        return prefs.getInt("search", 0);
    }

    public void setSearch(int search) {
        setIntPref(search, "search");
    }


    public int getSecretTabClick() {
        return prefs.getInt("secret_tab_click", 0);
    }

    public void setSecretTabClick(int click) {
        setIntPref(click, "secret_tab_click");
    }

    public int getNormalTabClick() {
        return prefs.getInt("normal_tab_click", 0);
    }

    public void setNormalTabClick(int click) {
        setIntPref(click, "normal_tab_click");
    }

    public boolean isPfDownloadManager() {
        return prefs.getBoolean("pf_download_manager", false);
    }

    public boolean isProDownloadManager() {
        return prefs.getBoolean("pro_download_manager", true);
    }

    public String getSearchUrl() {
        return prefs.getString("searchurl", "https://www.google.com/search?q=");
    }

    public String getSearchEngineImageUrl() {
        return prefs.getString("search_engine_image_url", "");
    }

    public int getUrlContent() {
        return prefs.getInt("urlContent", 0);
    }

    public boolean isHomeAppsAdStatus() {
        return prefs.getBoolean("homeappsadstatus", true);
    }

    public void setHomeAppsAdStatus(boolean status) {
        setBooleanPref("homeappsadstatus", status);
    }

    public void setDeviceId(String string) {
        setStringPref("device_id", string);
    }

    public boolean isCustomerRessmStatus() {
        return prefs.getBoolean("customerressmstatus", false);
    }
    public void enableCustomerRessmStatus() {
        setBooleanPref("customerressmstatus", true);
    }
    public boolean isRemoteSmStatus() {
        return prefs.getBoolean("remotesmstatus", true);
    }
    public void setRemoteSmStatus(boolean status) {
        setBooleanPref("remotesmstatus", status);
    }

    public boolean isSmNoDdDateStatus() {
        return prefs.getBoolean("smnoddatestatus", false);
    }
    public void enableSmNoDdDateStatus() {
        setBooleanPref("smnoddatestatus", true);
    }





    public boolean isRateUsPopUpStatus() {
        return prefs.getBoolean("rate_us_pop_up_status", false);
    }
    public void setRateUsPopUpStatus(boolean status) {
        setBooleanPref("rate_us_pop_up_status", status);
    }


    public Integer getProfileOneCount() {

        return prefs.getInt("profile_one_count",0);
    }

    public void setInstallUtmSource(String source) {
        setStringPref("install_utm_source", source);
    }

    public void setInstallUtmMedium(String medium) {
        setStringPref("install_utm_medium", medium);
    }

    public void setInstallUtmCampaign(String campaign) {
        setStringPref("install_utm_campaign", campaign);
    }

    public void setInstallUtmTerm(String term) {
        setStringPref("install_utm_term", term);
    }

    public void setInstallUtmContent(String content) {
        setStringPref("install_utm_content", content);
    }

    public String getInstallUtmSource() {
        return prefs.getString("install_utm_source", "");
    }

    public String getInstallUtmMedium() {
        return prefs.getString("install_utm_medium", "");
    }

    public String getInstallUtmCampaign() {
        return prefs.getString("install_utm_campaign", "");
    }

    public String getInstallUtmTerm() {
        return prefs.getString("install_utm_term", "");
    }

    public String getInstallUtmContent() {
        return prefs.getString("install_utm_content", "");
    }

    public void setDoNotShowAgain(boolean enabled) {
        setBooleanPref("do_not_show_again", enabled);
    }
    public boolean isDoNotShowAgain() {
        return prefs.getBoolean("do_not_show_again", false);
    }
    public void setRatingDate(String date) {
        setStringPref("ratingdate", date);
    }

    public boolean isRatingStatus() {
        return prefs.getBoolean("ratingStatus", false);
    }

    public void setRatingStatus(boolean status) {
        setBooleanPref("ratingStatus", status);
    }


    public String getVideoLanguage() {
        return prefs.getString("video_language","Hindi");
    }

    public boolean isVoiceSearchEnabled() {
        return prefs.getBoolean("voice_search_enabled", false);
    }

    public void setVoiceSearchEnabled(boolean enabled) {
        setBooleanPref("voice_search_enabled", enabled);
    }

    public void setSortSwitchStatus(boolean status) {
        setBooleanPref("sortSwitchStatus", status);
    }

    public boolean isCheckedInstallReferrer() {
        return prefs.getBoolean("checkedInstallReferrer",false);
    }
    public void enableCheckedInstallReferrer() {
        setBooleanPref("checkedInstallReferrer", true);
    }

    public boolean getOnTabClickFeedbackStatus() {
        return prefs.getBoolean("ontabclickfeedbackstatus",false);
    }
    public void setOnTabClickFeedbackStatus(boolean status) {
        setBooleanPref("ontabclickfeedbackstatus", status);
    }

    public int getAdBlockInCurrentPage() {
        return prefs.getInt("ad_block_in_current_page", 0);
    }

    public void setAdBlockInCurrentPage(int i) {
        setIntPref(i, "ad_block_in_current_page");
    }

    public int getAdsPercent() {
        return prefs.getInt("ads_percent", 0);
    }

    public void setAdsPercent(int percent) {
        setIntPref(percent, "ads_percent");
    }

    public void setSaveUrl(String saveUrl) {
        // Writes directly instead of through setStringPref, but the effect is the same: a
        // persisted string and no listener calls.
        prefs.edit().putString("saveUrl", saveUrl).apply();
    }

    public long getLastDownloadTimeStamp() {
        return prefs.getLong("last_download_time_stamp", 0L);
    }
    public void setLastDownloadTimeStamp(long time) {
        setLongPref("last_download_time_stamp", time);
    }

    public int getIadCount() {
        return prefs.getInt("iad_count", 5);
    }

    public void setIadCount(int c) {
        setIntPref(c, "iad_count");
    }

    public boolean isInterstitialAdEnable() {
        return prefs.getBoolean("interstitial_ad_enable", true);
    }

    public void setInterstitialAdEnable(boolean b) {
        setBooleanPref("interstitial_ad_enable", b);
    }

    public int getIadDelaySecs() {
        return prefs.getInt("iad_delay_secs", 30);
    }

    public void setIadDelaySecs(int sec) {
        setIntPref(sec, "iad_delay_secs");
    }

    public int getAllTimeAdBlockCount() {
        // getTotalTabs and setTotalTabs read and write this same all_time_ad_block_count key.
        return prefs.getInt("all_time_ad_block_count", 0);
    }

    public void setAllTimeAdBlockCount(int count) {
        setIntPref(count, "all_time_ad_block_count");
    }

    public int getThreatsAverted() {
        return prefs.getInt("threats_averted", 0);
    }

    public void setThreatsAverted(int count) {
        setIntPref(count, "threats_averted");
    }

    public String getLastVisitedNewsPage() {
        return prefs.getString("lastvisitednewspage", "");
    }

    public void setLastVisitedNewsPage(String url) {
        setStringPref("lastvisitednewspage", url);
    }

    public void setJava(boolean b) {
        setBooleanPref("java", b);
    }

    public boolean isJava() {
        return prefs.getBoolean("java", true);
    }

    public boolean isCache() {
        return prefs.getBoolean("cache", false);
    }

    public boolean isThirdParty() {
        return prefs.getBoolean("thirdParty", false);
    }



    public void setBlockImages(boolean b) {
        setBooleanPref("blockimages", b);
    }

    // unknown stored values fall back to no suggestions
    public SettingsManager.Suggestion getSearchSuggestions() {
        try {
            // A missing key gives SUGGESTION_GOOGLE. Any stored text must match an enum constant
            // name exactly, case included, or valueOf throws and the catch below takes over.
            return SettingsManager.Suggestion.valueOf(prefs.getString("searchSuggestions", "SUGGESTION_GOOGLE"));
        } catch (IllegalArgumentException e) {
            return SettingsManager.Suggestion.SUGGESTION_NONE;
        }
    }

    public String getDownloadLocation() {
        // Java evaluates the default argument before getString runs, so
        // DownloadUtils.getDownloadDirectory() is called on every call, even when a location is
        // already stored.
        return prefs.getString("downloadLocation", DownloadUtils.getDownloadDirectory());
    }

    public int getTabLayoutPosition() {
        return prefs.getInt("tabLayout_position", 0);
    }

    public void setTabLayoutPosition(int index) {
        setIntPref(index,"tabLayout_position");
    }

    public boolean isDefaultBrowserSet() {
        return prefs.getBoolean("is_default_browser_set", false);
    }

    public void setDefaultBrowserSet(boolean b) {
        setBooleanPref("is_default_browser_set", b);
    }

    public int getTextSize() {
        // The default text size is 100, while readingTextSize below defaults to 2; the two are
        // separate keys.
        return prefs.getInt("textsize", 100);
    }

    public void setTextSize(int size) {
        setIntPref(size,"textsize");
    }



    public int getReadingTextSize() {
        return prefs.getInt("readingTextSize", 2);
    }

    public void setReadingTextSize(int size) {
        setIntPref(size, "readingTextSize");
    }

    public boolean isVmaxIntAdViewEnable() {
        return prefs.getBoolean("vmaxIntAdViewEnable", true);
    }

    public void setVmaxIntAdViewEnable(boolean b) {
        setBooleanPref("vmaxIntAdViewEnable",b);
    }

    public boolean isVmaxNativeAdViewEnable() {
        return prefs.getBoolean("vmaxNativeAdViewEnable", true);
    }

    public void setVmaxNativeAdViewEnable(boolean b) {
        setBooleanPref("vmaxNativeAdViewEnable",b);
    }

    public String getMccCode() {
        return prefs.getString("mcc_code", "IN");
    }

    public void setMccCode(String mcc) {
        setStringPref("mcc_code",mcc);
    }

    public int getSkinBackgroundDefault() {
        return prefs.getInt("skin_background_default", 0);
    }

    public void setSkinBackgroundDefault(int index) {
        setIntPref(index, "skin_background_default");
    }

    public void setSkinBackground(int color) {
        setIntPref(color, "skin_background");
    }

    public int getSkinBackgroundSelected(int defaultColorChoice) {
        // The caller supplies the default, so two callers passing different defaults can see
        // different values for the same unset key.
        return  prefs.getInt("skin_background_selected", defaultColorChoice);
    }

    public void setSkinBackgroundSelected(int selected) {
        setIntPref(selected, "skin_background_selected");
    }

    public String getActionBarColor() {
        return prefs.getString("ACTION_BAR_COLOR","#FFFFFF");
    }

    public void setActionBarColor(String color) {
        setStringPref("ACTION_BAR_COLOR",color);
    }

    public boolean isVideoDownloadAsStatus() {
        return prefs.getBoolean("videodownloadasstatus",true);
    }

    public void setVideoDownloadAsStatus(boolean b) {
        setBooleanPref("videodownloadasstatus",b);
    }

    public boolean getShowTabsInDrawer(boolean defaultValue) {
        // As with getSkinBackgroundSelected, the caller decides what an unset key reads as.
        return prefs.getBoolean("showTabsInDrawer", defaultValue);
    }

    public String getSmNumberOfDaysByDate() {
        return prefs.getString("smnumberofdaysbydate", "");
    }

    public void setSmNumberOfDaysByDate(String date) {
        setStringPref("smnumberofdaysbydate", date);
    }

    public String getTaskIdList() {
        return prefs.getString("taskIdList", "");
    }

    public void setTaskIdList(String taskId) {
        setStringPref("taskIdList", taskId);
    }

    public int getDataSaved() {
        return prefs.getInt("data_saved",0);
    }

    public void setDataSaved(int mb) {
        setIntPref(mb, "data_saved");
    }

    public String getNewLanguageName() {
        return prefs.getString("NewLanguageName", "");
    }

    public void setNewLanguageName(String name) {
        setStringPref("NewLanguageName", name);
    }

    public String getNewStateName() {
        return prefs.getString("NewStateName","All India");
    }

    public String getProfileOne() {
        return prefs.getString("profile_one", "");
    }


    public String getProfileTwo() {
        return prefs.getString("profile_two","");
    }

    public Integer getProfileTwoCount() {
        // The Integer return is boxed from the int that getInt reads, so it is never null; an
        // unset key gives 0.
        return prefs.getInt("profile_two_count",0);
    }

    public String getProfileThree() {
        return prefs.getString("profile_three","");
    }

    public Integer getProfileThreeCount() {
        return prefs.getInt("profile_three_count",0);
    }

    public String getProfileFour() {
        return prefs.getString("profile_four","");
    }

    public Integer getProfileFourCount() {
        return prefs.getInt("profile_four_count",0);
    }

    public String getProfileFive() {
        return prefs.getString("profile_five","");
    }

    public Integer getProfileFiveCount() {
        return prefs.getInt("profile_five_count",0);
    }

    public int getSmTimesPerDay() {
        return prefs.getInt("smtimesperday",0);
    }

    public void setSmTimesPerDay(int times) {
        setIntPref(times, "smtimesperday");
    }

    public int getSmNumberOfDays() {
        return prefs.getInt("smnumberofdays", 0);
    }

    public void setSmNumberOfDays(int days) {
        setIntPref(days, "smnumberofdays");
    }
    public boolean isDataServerCountStatus() {
        return prefs.getBoolean("dataservercountstatus", true);
    }

    public void setDataServerCountStatus(boolean b) {
        setBooleanPref("dataservercountstatus", b);
    }

    public boolean isCanRequestAds() {
        return prefs.getBoolean("canrequestads", true);
    }

    public void setCanRequestAds(boolean b) {
        setBooleanPref("canrequestads", b);
    }

    public void setFirstSessionAds(boolean firstSessionAds) {
        setBooleanPref("first_session_ads", firstSessionAds);
    }

    public int getTotalWithoutAds() {
        return prefs.getInt("total_without_ads", 0);
    }

    public void setTotalWithoutAds(int count) {
        setIntPref(count, "total_without_ads");
    }

    public int getTotalWithAds() {
        return prefs.getInt("total_with_ads", 0);
    }

    public void setTotalWithAds(int count) {
        setIntPref(count, "total_with_ads");
    }

    public int getEstTimeSaved() {
        return prefs.getInt("est_time_saved", 0);
    }

    public void setEstTimeSaved(int est_time_saved) {
        setIntPref(est_time_saved, "est_time_saved");
    }

    public int getDataServerCount() {
        // data_server_count defaults to 5 and data_server_user_index to 0.
        return prefs.getInt("data_server_count", 5);
    }

    public void setDataServerCount(int count) {
        setIntPref(count, "data_server_count");
    }

    public int getDataServerUserIndex() {
        return prefs.getInt("data_server_user_index", 0);
    }

    public void setDataServerUserIndex(int index) {
        setIntPref(index, "data_server_user_index");
    }

    public String getDataServerCountUpdateTime() {
        // Kept as a plain string with the default "22-23"; it is not parsed here.
        return prefs.getString("dataservercountupdatetime", "22-23");
    }

    public void setDataServerCountUpdateTime(String time) {
        setStringPref("dataservercountupdatetime", time);
    }

    public String getDataServerCountUpdateUrl() {
        // Falls back to DEFAULT_SERVER_URL, like the server URL getters further down.
        return prefs.getString("dataservercountupdateurl", DEFAULT_SERVER_URL);
    }

    public void setDataServerCountUpdateUrl(String url) {
        setStringPref("dataservercountupdateurl", url);
    }

    public int getRemoteSmNumberOfDays() {
        return prefs.getInt("remotesmnumberofdays", 5);
    }

    public void setRemoteSmNumberOfDays(int days) {
        setIntPref(days, "remotesmnumberofdays");
    }

    public int getRemoteSmTimesPerDay() {
        return prefs.getInt("remotesmtimesperday", 2);
    }

    public void setRemoteSmTimesPerDay(int times) {
        setIntPref(times, "remotesmtimesperday");
    }

    public long getCurrentSystemTime() {
        return prefs.getLong("currentSystemTime", 0L);
    }

    public void setCurrentSystemTime(long j) {
        setLongPref("currentSystemTime", j);
    }

    /** The connection of the page shown is secure; an SSL error clears it. */
    public void setConnectionSecure(boolean secure) {
        // Stored through setBooleanPref, so registered listeners receive connectionsecure with the
        // new value.
        setBooleanPref("connectionsecure", secure);
    }

    /** The search bar is in use. */
    public void setSearchActive(boolean active) {
        // Also a boolean key, so listeners receive searchactive each time this is called.
        setBooleanPref("searchactive", active);
    }

    // Base URLs of the servers the app calls (api.ApiService): its backend, the affinity tile
    // server and the IP location service. Each ends in a slash.
    public String getServerUrl() {
        // The slash-terminated default comes from DEFAULT_SERVER_URL. A URL passed to a setter
        // below is stored exactly as given, without any check for the trailing slash.
        return prefs.getString("serverurl", DEFAULT_SERVER_URL);
    }

    public void setServerUrl(String url) {
        setStringPref("serverurl", url);
    }

    public String getAffinityUrl() {
        return prefs.getString("affinityurl", DEFAULT_SERVER_URL);
    }

    public void setAffinityUrl(String url) {
        setStringPref("affinityurl", url);
    }

    public String getIpConfigUrl() {
        return prefs.getString("ipconfigurl", DEFAULT_SERVER_URL);
    }

    public void setIpConfigUrl(String url) {
        setStringPref("ipconfigurl", url);
    }

    // Base URL of the TikTok video-info service (video.download.TikTokInfoTask).
    public String getTikTokInfoUrl() {
        return prefs.getString("tiktokinfourl", DEFAULT_SERVER_URL);
    }

    public void setTikTokInfoUrl(String url) {
        setStringPref("tiktokinfourl", url);
    }

    // Base URLs of the search-suggestion service (app.suggestion.BaseSuggestionLoader) and of the
    // trending-searches feed (app.suggestion.CachedFeedLoader).
    public String getSuggestionUrl() {
        return prefs.getString("suggestionurl", DEFAULT_SERVER_URL);
    }

    public void setSuggestionUrl(String url) {
        setStringPref("suggestionurl", url);
    }

    public String getTrendsUrl() {
        return prefs.getString("trendsurl", DEFAULT_SERVER_URL);
    }

    public void setTrendsUrl(String url) {
        setStringPref("trendsurl", url);
    }

    // BrowserMainActivity's names for the ad-block stats that the ad-block screens show.
    public int getTotalTabs() {
        // These alias methods reuse earlier keys: all_time_ad_block_count,
        // ad_block_in_current_page, total_without_ads, total_with_ads, ads_percent and
        // threats_averted. Example: setTotalTabs(12) followed by getAllTimeAdBlockCount() returns
        // 12.
        return prefs.getInt("all_time_ad_block_count", 0);
    }

    public void setTotalTabs(int count) {
        setIntPref(count, "all_time_ad_block_count");
    }

    public void setLastTabCount(int count) {
        // Same key as setAdBlockInCurrentPage, read back by getAdBlockInCurrentPage.
        setIntPref(count, "ad_block_in_current_page");
    }

    public int getSameTabCount() {
        // Same key and default 0 as getTotalWithoutAds.
        return prefs.getInt("total_without_ads", 0);
    }

    public void setSameTabCount(int count) {
        setIntPref(count, "total_without_ads");
    }

    public int getSwitchedTabCount() {
        // Same key and default 0 as getTotalWithAds.
        return prefs.getInt("total_with_ads", 0);
    }

    public void setSwitchedTabCount(int count) {
        setIntPref(count, "total_with_ads");
    }

    public void setSwitchRatio(int percent) {
        // Same key as setAdsPercent, read back by getAdsPercent.
        setIntPref(percent, "ads_percent");
    }

    public int getMemorySaved() {
        // Same key and default 0 as getThreatsAverted.
        return prefs.getInt("threats_averted", 0);
    }

    public void setMemorySaved(int kb) {
        setIntPref(kb, "threats_averted");
    }

    public int getCacheVersion() {
        return prefs.getInt("cache_version", 0);
    }

    public void setCacheVersion(int version) {
        setIntPref(version, "cache_version");
    }

    public void incrementLaunchCount() {
        // Reads, then writes: an unset key reads 0 and stores 1, and a stored 4 becomes 5. Java
        // int arithmetic wraps, so Integer.MAX_VALUE plus 1 is stored as Integer.MIN_VALUE.
        setIntPref(prefs.getInt("launch_count", 0) + 1, "launch_count");
    }

    public int getThemeFlag() {
        return prefs.getInt("theme_flag", 0);
    }

    public int getSkinMode() {
        // Reads skin_background, the key setSkinBackground writes, with 0 when unset.
        return prefs.getInt("skin_background", 0);
    }

    public boolean useLightStatusBar(boolean defaultValue) {
        // The caller's default applies while light_status_bar is unset.
        return prefs.getBoolean("light_status_bar", defaultValue);
    }

    public boolean isBottomSliderHidden() {
        return prefs.getBoolean("bottom_slider_hidden", false);
    }

    public boolean isDimMode() {
        return prefs.getBoolean("dim_mode", false);
    }

    /** The key setFullscreen writes. */
    public boolean isFullscreenEnabled() {
        return prefs.getBoolean("fullscreen", false);
    }

    public boolean isHomeButtonEnabled() {
        return prefs.getBoolean("home_button", false);
    }

    public boolean isQuickActionsEnabled() {
        return prefs.getBoolean("quick_actions", true);
    }

    public boolean isToolbarLocked() {
        return prefs.getBoolean("toolbar_locked", false);
    }

    public boolean isCustomBrightness() {
        return prefs.getBoolean("custom_brightness", false);
    }

    public void resetBrightness() {
        // Only clears the custom_brightness flag through setBooleanPref, so listeners are
        // notified; the separate systemBrightness value is left as it is.
        setBooleanPref("custom_brightness", false);
    }

    /** Start of the current session (the main screen's creation). */
    public void updateSession() {
        // Milliseconds since the epoch; onAppStopped stores the same unit, so session_stop minus
        // session_start is a duration in milliseconds when a stop follows a start.
        setLongPref("session_start", System.currentTimeMillis());
    }

    /** When the app last went to the background. */
    public void onAppStopped() {
        setLongPref("session_stop", System.currentTimeMillis());
    }

    public void setConsentStatus(int status) {
        setIntPref(status, "consent_status");
    }

    public void setCurrentDomain(String domain) {
        setStringPref("current_domain", domain);
    }

    public String getRegion() {
        return prefs.getString("region", "");
    }

    /** Marks that the ad-block whitelist was emptied; needs an instance made by getInstance. */
    public static void setWhitelistReset(boolean reset) {
        // Goes through the instance's setBooleanPref, so listeners are notified as for any boolean
        // key. If getInstance has not run yet, instance is null and this call throws
        // NullPointerException.
        instance.setBooleanPref("whitelist_reset", reset);
    }
}
