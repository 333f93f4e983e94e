/*
 * Runs the browser's search overlay: a search field with an auto-complete drop-down, a two-column
 * grid of suggestions, a history list, and toolbar icons for the search engine, voice search,
 * clearing history and ad blocking. The constructor looks up its views in the activity, builds the
 * adapters and wires the click and text listeners. showSearchBar and showSearchInput fill the
 * field with the current tab's URL, attach the key listeners and reload icons and history;
 * hideSearchBar and detachSearchInput undo that. Each submit path hides the panel and passes text
 * to activity.performSearch, except an ad in the first drop-down slot, which opens its own
 * redirect URL. Ad-block state lives in one static flag that the toolbar icon and the toggle
 * dialog share, and SettingsStore persists it.
 */
package app.search;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.AdsSuggestionsSuggestBean;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.beans.SuggestionBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.view.CustomGridLayoutManager;
import com.lorbevel.browser.view.CustomLinearLayoutManager;
import com.lorbevel.browser.view.SearchView;

import app.suggestion.ClickDispatchTask;
import app.suggestion.ClickDispatcher;
import app.suggestion.HistoryAdapter;
import app.suggestion.QuickAccessSectionItem;
import app.suggestion.SortKeySource;
import app.suggestion.SuggestionAdapter;

import sites.BookmarkItemClickListener;
import app.browser.BrowserUtils;
import app.browser.ImageUtils;
import app.browser.data.AdsSuggestionCache;
import app.browser.data.HistoryManager;
import app.browser.data.QuickAccessController;
import app.browser.data.SyncManager;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserTab;
import app.webview.BrowserHost;
import app.speeddial.ui.DialogDismissListener;
import app.download.actions.MultiArgClickListener;
import analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SearchSuggestionPanel implements SortKeySource, QuickAccessSectionItem {
    private final SearchView searchView;
    private final RelativeLayout suggestionView;
    private final LinearLayout childLayout;
    private final Button cancelButton;
    private final ImageView urlDeleteButton;
    /**
     * Package-private so that code outside this class in the package can reach it without an
     * accessor.
     */
    TextView clearSearchText;
    private final LinearLayout voiceSearchLayout;
    private final RecyclerView suggestionList;
    private final RecyclerView historyRecycler;
    private final LinearLayout historyLayout;
    private final LinearLayout suggestionLayout;
    private final LinearLayout searchLayout;
    private final LinearLayout trendingLayout;
    private final LinearLayout clipDataLayout;
    TextView copiedUrlText;
    private final BrowserMainActivity activity;
    private final HistoryManager historyStore;
    private final AdsSuggestionCache appConfig;
    /**
     * Starts empty and is replaced by the list from historyStore on each refreshHistory, so its
     * size decides whether the history section is shown.
     */
    private List historyItems = new ArrayList<>();
    /**
     * The same list instance is handed to every SuggestionAdapter built in setupDropDown, and
     * onSuggestionClicked reads its first entry as an ad, so it must stay final and be changed in
     * place, not replaced.
     */
    private final ArrayList adSuggestions = new ArrayList<>();
    /**
     * Vertical pixel offset used by both slide animations; at its default of 0 neither slide moves
     * the panel.
     */
    public float slideDistance = 0.0F;
    private final ClickDispatchTask suggestionAdapter;
    private final HistoryAdapter historyAdapter;
    private final ViewGroup.LayoutParams layoutParams;
    private final boolean darkTheme;
    private final ImageView voiceSearchIcon;
    private final ImageView searchIcon;
    private final ImageView clearHistoryIcon;
    private final ImageView adBlockIcon;
    /**
     * Static, so it is shared by every panel instance and by the static dialog helpers;
     * applySearchState and showAdBlockDialog reload it from preferences, and toggleAdBlock flips
     * it.
     */
    private static boolean adBlockEnabled;
    private SuggestionAdapter dropDownAdapter;
    private final SettingsStore preferences;
    private String defaultEngine;
    /**
     * Starts as a single space, not empty, so the isEmpty checks in loadSearchEngines only pass
     * after a preference has put an empty value here.
     */
    private String regionCode;
    private String fallbackEngine;
    /**
     * Read through getPendingQuery and set back to null by clearPendingQuery.
     */
    private String pendingQuery;
    private String lastUrl;
    /**
     * Chooses between the sliding and the immediate branch in showSearchBar and hideSearchBar.
     */
    public boolean animated;
    /**
     * Holds the most recent slide, replaced on every animated show or hide.
     */
    TranslateAnimation slideAnimation;
    private final SearchKeyListener searchActionListener;

    public SearchSuggestionPanel(BrowserMainActivity activity) {
        // Must be set before loadSearchEngines runs a few lines below, because that method tests
        // this field for emptiness.
        regionCode = " ";
        slideAnimation = null;
        this.activity = activity;
        this.appConfig = AdsSuggestionCache.getInstance();
        this.preferences = SettingsStore.getInstance(activity);
        QuickAccessController.getInstance(activity);
        this.suggestionView = (RelativeLayout) activity.findViewById(R.id.suggestion_view);
        this.childLayout = (LinearLayout) activity.findViewById(R.id.llChildView);
        this.cancelButton = (Button) activity.findViewById(R.id.suggestion_cancel);
        this.urlDeleteButton = (ImageView) activity.findViewById(R.id.url_delete);
        this.clearSearchText = (TextView) activity.findViewById(R.id.search_clear_text);
        this.voiceSearchLayout = (LinearLayout) activity.findViewById(R.id.voice_search_layout);
        FrameLayout backButton = (FrameLayout) activity.findViewById(R.id.layout_back);
        this.suggestionList = (RecyclerView) activity.findViewById(R.id.suggestion_list);
        this.historyRecycler = (RecyclerView) activity.findViewById(R.id.history_RecyclerView);
        this.historyLayout = (LinearLayout) activity.findViewById(R.id.history_layout);
        LinearLayout noItemLayout = (LinearLayout) activity.findViewById(R.id.no_item);
        this.suggestionLayout = (LinearLayout) activity.findViewById(R.id.suggestion_layout);
        this.searchLayout = (LinearLayout) activity.findViewById(R.id.search_layout);
        this.trendingLayout = (LinearLayout) activity.findViewById(R.id.suggestion_trending);
        this.clipDataLayout = (LinearLayout) activity.findViewById(R.id.clip_data_layout);
        this.copiedUrlText = (TextView) activity.findViewById(R.id.copied_url);
        this.cancelButton.setOnClickListener(new IndexClickListener(this, 0));
        // Assigned before refreshHistory runs at the end of the adapter setup, because
        // refreshHistory reads the history from it.
        this.historyStore = HistoryManager.getInstance(activity);
        String savedTrending = this.preferences.getTrending();
        this.loadSearchEngines();
        // Runs while historyItems is still the empty initial list, so the history section starts
        // hidden until refreshHistory loads entries.
        this.updateHistoryVisibility();
        ArrayList trendingList = new ArrayList();
        // Splits the stored comma-separated list and drops empty entries, the same parsing
        // loadSavedSuggestions uses.
        if (!savedTrending.isEmpty()) {
            ArrayList parts = new ArrayList(Arrays.asList(savedTrending.split(",")));
            parts.removeAll(Collections.singleton(""));
            trendingList.addAll(parts);
        }

        // Suggestions are laid out in a grid of two columns.
        this.suggestionList
                .setLayoutManager(new CustomGridLayoutManager(activity, 2));
        ArrayList initialItems = new ArrayList(8);
        // The grid adapter starts from an empty list with room for eight items; refreshHistory
        // fills it later from ClickDispatchTask.savedItems or through resetItems.
        this.suggestionAdapter = new ClickDispatchTask(activity, initialItems, this);
        this.suggestionAdapter.setSearchCallback(new SearchTextCallback(this));
        this.suggestionList.setAdapter(this.suggestionAdapter);
        this.historyRecycler
                .setLayoutManager(new CustomLinearLayoutManager(activity));
        // The adapter must exist before refreshHistory is called, since refreshHistory skips the
        // history load while historyAdapter is null.
        this.historyAdapter = new HistoryAdapter(this.historyItems, this);
        this.historyRecycler.setAdapter(this.historyAdapter);
        this.refreshHistory();
        this.layoutParams = this.suggestionLayout.getLayoutParams();
        this.layoutParams.height = -1;
        this.layoutParams.width = -1;
        this.suggestionLayout.setLayoutParams(this.layoutParams);
        this.trendingLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new IndexClickListener(this, 1));
        this.darkTheme = activity.isDarkTheme();
        this.searchView = (SearchView) activity.findViewById(R.id.search_view);
        int themeColor = ImageUtils.themeColor;
        // hint text uses the theme text color at half opacity
        this.searchView.setHintTextColor((this.darkTheme ? -1 : -16777216) & 0x80ffffff);
        this.searchView.setTextColor(!this.darkTheme ? -16777216 : -1);
        this.searchActionListener = new SearchKeyListener(this);
        // The first of two drop-down setups during construction, because applySearchState at the
        // end of the constructor calls setupDropDown again.
        this.setupDropDown(this.searchView);
        this.urlDeleteButton.setOnClickListener(new IndexClickListener(this, 2));
        this.clipDataLayout.setOnClickListener(new IndexClickListener(this, 3));
        this.clearSearchText.setOnClickListener(new ClearClickListener(this));
        this.searchView.addTextChangedListener(new SearchTextWatcher(this));
        // These four icons must be looked up before applySearchState, which sets their images and
        // click listeners.
        this.voiceSearchIcon = (ImageView) activity.findViewById(R.id.voice_search_imageView_toolbar);
        this.searchIcon = (ImageView) activity.findViewById(R.id.search_icon_search);
        this.clearHistoryIcon = (ImageView) activity.findViewById(R.id.clear_browsing_history_Icon);
        this.adBlockIcon = (ImageView) activity.findViewById(R.id.ad_block_icon);
        this.applySearchState();
    }

    /**
     * Reapplies theme colors, rebuilds the drop-down adapter, reloads the ad-block flag and engine
     * preferences, then sets the ad-block and engine icons and rebinds the toolbar click
     * listeners; showSearchInput calls it each time the panel opens, so preference changes show up
     * then.
     */
    private void applySearchState() {
        int themeColor = ImageUtils.themeColor;
        // hint text uses the theme text color at half opacity
        this.searchView.setHintTextColor((this.darkTheme ? -1 : -16777216) & 0x80ffffff);
        this.searchView.setTextColor(!this.darkTheme ? -16777216 : -1);
        this.setupDropDown(this.searchView);
        adBlockEnabled = this.preferences.isAdBlockEnabled();
        this.loadSearchEngines();
        // Enabled ad blocking shows the icons_ad_block_off drawable and disabled shows
        // icons_ad_block_on; toggleAdBlock uses the same mapping.
        if (adBlockEnabled) {
            this.adBlockIcon.setImageResource(R.drawable.icons_ad_block_off);
        } else {
            this.adBlockIcon.setImageResource(R.drawable.icons_ad_block_on);
        }

        // Values 1 to 5 force a fixed engine icon, 0 picks one from the loaded engine preferences,
        // and any other value leaves the icon as it was.
        switch (this.preferences.getSearch()) {
            case 0:
                String engine = this.defaultEngine;
                // A non-empty defaultEngine is matched against bing, google and yahoo; if none of
                // those match, fallbackEngine is tried for duckduckgo and yandex, and google is
                // the default. Example: defaultEngine "Yahoo" shows the yahoo icon whatever
                // fallbackEngine holds.
                if (engine != null && !engine.isEmpty()) {
                    if (this.defaultEngine.equalsIgnoreCase("bing")) {
                        this.searchIcon.setImageResource(R.drawable.ic_bing_logo);
                    } else if (this.defaultEngine.equalsIgnoreCase("google")) {
                        this.searchIcon.setImageResource(R.drawable.ic_google_icon);
                    } else if (this.defaultEngine.equalsIgnoreCase("yahoo")) {
                        this.searchIcon.setImageResource(R.drawable.ic_yahoo);
                    } else if (this.fallbackEngine != null && this.fallbackEngine
                            .equalsIgnoreCase("duckduckgo")) {
                        this.searchIcon.setImageResource(R.drawable.duckduckgoo_small);
                    } else if (this.fallbackEngine != null && this.fallbackEngine
                            .equalsIgnoreCase("yandex")) {
                        this.searchIcon.setImageResource(R.drawable.yandex_small);
                    } else {
                        this.searchIcon.setImageResource(R.drawable.ic_google_icon);
                    }
                } else if (this.fallbackEngine != null && this.fallbackEngine.equalsIgnoreCase("bing")) {
                    this.searchIcon.setImageResource(R.drawable.ic_bing_logo);
                } else if (this.fallbackEngine != null && this.fallbackEngine
                        .equalsIgnoreCase("google")) {
                    this.searchIcon.setImageResource(R.drawable.ic_google_icon);
                } else if (this.fallbackEngine != null && this.fallbackEngine.equalsIgnoreCase("yahoo")) {
                    this.searchIcon.setImageResource(R.drawable.ic_yahoo);
                } else if (this.fallbackEngine != null && this.fallbackEngine
                        .equalsIgnoreCase("duckduckgo")) {
                    this.searchIcon.setImageResource(R.drawable.duckduckgoo_small);
                } else if (this.fallbackEngine != null && this.fallbackEngine.equalsIgnoreCase("yandex")) {
                    this.searchIcon.setImageResource(R.drawable.yandex_small);
                } else {
                    this.searchIcon.setImageResource(R.drawable.ic_google_icon);
                }
                break;
            case 1:
                this.searchIcon.setImageResource(R.drawable.ic_google_icon);
                break;
            case 2:
                this.searchIcon.setImageResource(R.drawable.ic_bing_logo);
                break;
            case 3:
                this.searchIcon.setImageResource(R.drawable.ic_yahoo);
                break;
            case 4:
                this.searchIcon.setImageResource(R.drawable.duckduckgoo_small);
                break;
            case 5:
                this.searchIcon.setImageResource(R.drawable.yandex_small);
        }

        IndexClickListener voiceClickListener = new IndexClickListener(this, 4);
        this.voiceSearchIcon.setOnClickListener(voiceClickListener);
        IndexClickListener clearHistoryClickListener = new IndexClickListener(this, 5);
        this.clearHistoryIcon.setOnClickListener(clearHistoryClickListener);
        this.adBlockIcon.setOnClickListener(new IndexClickListener(this, 6));
    }

    /**
     * Reloads engine preferences into defaultEngine, regionCode and fallbackEngine. Only the India
     * country branch and the empty-URL branch assign regionCode, so outside India it keeps its
     * earlier value and fallbackEngine stays unset on a first load.
     */
    private void loadSearchEngines() {
        this.defaultEngine = this.preferences.getSearchEngineImageUrl();
        if (this.preferences.getRemoteConfigCountry().equalsIgnoreCase("India")) {
            this.regionCode = this.preferences.getSearchEngineUrl();
            this.fallbackEngine = this.preferences.getIndianSearchEngineName();
        }

        String region = this.regionCode;
        // Global values replace the regional ones only when regionCode is empty, and an empty
        // global engine name defaults to bing.
        if (region != null && region.isEmpty()) {
            this.regionCode = this.preferences.getGlobalEngineUrl();
            this.fallbackEngine = this.preferences.getGlobalSearchEngineName();
            if (this.fallbackEngine != null && this.fallbackEngine.isEmpty()) {
                this.fallbackEngine = "bing";
            }
        }

        // If the global URL is empty too, fallbackEngine becomes google, overriding the bing
        // default just set.
        if (this.regionCode != null && this.regionCode.isEmpty()) {
            this.fallbackEngine = "google";
        }
    }

    /**
     * Builds a new drop-down adapter on each call, using the dark-theme and incognito state of
     * that moment and the shared adSuggestions list, then configures the field so suggestions
     * appear after one typed character, anchored to the suggestion layout.
     */
    private void setupDropDown(SearchView searchView) {
        BrowserMainActivity context = this.activity;
        this.dropDownAdapter = new SuggestionAdapter(context,
                this.darkTheme,
                context.isIncognito(),
                this.adSuggestions);
        searchView.setThreshold(1);
        searchView.setDropDownWidth(-1);
        searchView.setDropDownAnchor(R.id.suggestion_layout);
        // Only API 24 and later get a transparent drop-down background and a different height
        // setting.
        if (Build.VERSION.SDK_INT >= 24) {
            searchView.setDropDownHeight(-2);
            searchView.setDropDownBackgroundResource(R.color.transparent);
        } else {
            searchView.setDropDownHeight(-1);
        }

        searchView.setOnItemClickListener(new BookmarkItemClickListener(this, searchView, 2));
        // Selecting all on focus lets typing replace the shown URL instead of appending to it.
        searchView.setSelectAllOnFocus(true);
        searchView.setAdapter(this.dropDownAdapter);
    }

    /**
     * Reloads history from historyStore unless the activity is incognito, then recomputes the
     * section's visibility and refills the suggestion grid.
     */
    private void refreshHistory() {
        if (this.historyAdapter != null && !this.activity.isIncognito()) {
            List items = historyStore.getAllHistory();
            this.historyItems = items;
            this.historyAdapter.replaceItems(this.historyItems);
            // An empty history hides the section; otherwise the adapter is reattached and notified
            // so the list redraws with the new items.
            if (this.historyItems.size() == 0) {
                this.historyLayout.setVisibility(View.GONE);
            } else {
                this.historyLayout.setVisibility(View.VISIBLE);
                this.historyRecycler.setAdapter(this.historyAdapter);
                this.historyAdapter.notifyDataSetChanged();
            }
        }

        // Runs in every case, including incognito where the load above is skipped, so the history
        // section is hidden while incognito.
        this.updateHistoryVisibility();
        if (this.suggestionAdapter != null) {
            // ClickDispatchTask.savedItems is static, so saved items are shared by all panels;
            // when it is empty the adapter falls back to resetItems.
            if (!ClickDispatchTask.savedItems.isEmpty()) {
                this.suggestionList.setAdapter(this.suggestionAdapter);
                this.suggestionAdapter.setItems(ClickDispatchTask.savedItems);
            } else {
                this.suggestionAdapter.resetItems();
                this.suggestionList.setAdapter(this.suggestionAdapter);
            }
        }
    }

    private void updateHistoryVisibility() {
        if (this.activity.isIncognito()) {
            this.historyLayout.setVisibility(View.GONE);
        } else if (this.historyItems.size() == 0) {
            this.historyLayout.setVisibility(View.GONE);
        } else {
            this.historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears browsing data, then notifies the drop-down and reloads history so neither shows
     * cleared entries, and dismisses the dialog last.
     */
    public static void confirmClearHistory(SearchSuggestionPanel ui, Dialog dialog) {
        BrowserUtils.clearBrowsingData(ui.activity);
        ui.dropDownAdapter.notifyDataSetChanged();
        ui.refreshHistory();
        dialog.dismiss();
    }

    /**
     * Hides the panel first, then asks the activity to start voice search.
     */
    public static void onCancelClicked(SearchSuggestionPanel ui) {
        ui.hideSearchBar();
        ui.activity.startVoiceSearch();
    }

    /**
     * Builds the ad-block dialog pinned to the window edge. The static flag is reloaded from
     * preferences before the toggle image is chosen, so the dialog starts from the stored state
     * even if the flag changed elsewhere.
     */
    public static void showAdBlockDialog(SearchSuggestionPanel ui) {
        Dialog dialog = new Dialog(ui.activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_ad_block_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(80);
        Button button = (Button) dialog.findViewById(R.id.enter_mi);
        ImageView adBlockIcon = (ImageView) dialog.findViewById(R.id.ad_block_toggle);
        SettingsStore pref = SettingsStore.getInstance(ui.activity);
        // Writes the shared static flag, which toggleAdBlock then flips on each tap.
        adBlockEnabled = pref.isAdBlockEnabled();
        if (adBlockEnabled) {
            adBlockIcon.setImageResource(R.drawable.icons_toggle_on);
        } else {
            adBlockIcon.setImageResource(R.drawable.icons_toggle_off);
        }

        adBlockIcon.setOnClickListener(
                new MultiArgClickListener(ui, adBlockIcon, pref, ui.activity, 4));
        button.setOnClickListener(new DialogDismissListener(dialog, 15));
        dialog.show();
        // Layout is set after show(), on the window that now exists.
        dialog.getWindow().setLayout(-1, -2);
    }

    /**
     * Shows the confirm-clear dialog only when the activity and the dialog window are both
     * non-null; otherwise it does nothing.
     */
    public static void showClearHistoryDialog(SearchSuggestionPanel ui) {
        if (ui.activity != null) {
            final Dialog dialog = new Dialog(ui.activity);
            LayoutInflater inflater = ui.activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_clear_dialog, null);
            dialog.setContentView(view);
            Button clearButton = (Button) view.findViewById(R.id.confirm_button);
            TextView cancelButton = (TextView) view.findViewById(R.id.cancel_popup);
            clearButton.setOnClickListener(new ClickDispatcher(18, ui, dialog));
            cancelButton.setOnClickListener(new DialogDismissListener(dialog, 14));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(80);
                dialog.show();
            }
        }

    }

    /**
     * Flips the shared flag, updates both the dialog toggle and the toolbar icon, persists the
     * value, asks SyncManager to refresh and tells the activity to refresh its ads state. context
     * must be a BrowserMainActivity that is also a BrowserHost, or the casts throw
     * ClassCastException.
     */
    public static void toggleAdBlock(SearchSuggestionPanel ui, ImageView toggleImage, SettingsStore pref,
                                     Context context) {
        if (adBlockEnabled) {
            adBlockEnabled = false;
            toggleImage.setImageResource(R.drawable.icons_toggle_off);
        } else {
            adBlockEnabled = true;
            toggleImage.setImageResource(R.drawable.icons_toggle_on);
        }

        if (adBlockEnabled) {
            ui.adBlockIcon.setImageResource(R.drawable.icons_ad_block_off);
        } else {
            ui.adBlockIcon.setImageResource(R.drawable.icons_ad_block_on);
        }

        // The static setter stores the flag without using the pref argument passed in.
        SettingsStore.setAdBlockEnabled(adBlockEnabled);
        SyncManager.getInstance().refresh();
        ((BrowserMainActivity) ((BrowserHost) context)).refreshAdsState();
    }

    /**
     * Resolves the query from the clicked row: the url text, or the title when the url is missing
     * or begins with the suggestion string resource. Example: a url text starting with that
     * resource's text is replaced by the row's title.
     */
    public static void onSuggestionClicked(SearchSuggestionPanel ui, AutoCompleteTextView searchView,
                                           View view, int position) {
        CharSequence urlText = ((TextView) view.findViewById(R.id.url)).getText();
        String query = null;
        if (urlText != null) {
            query = urlText.toString();
        }

        BrowserMainActivity panelActivity = ui.activity;
        if (query == null || query.startsWith(panelActivity.getString(R.string.suggestion))) {
            CharSequence titleText = ((TextView) view.findViewById(R.id.title)).getText();
            if (titleText != null) {
                query = titleText.toString();
            }
        }

        // If neither text yields a value, the click does nothing and the panel stays open.
        if (query != null) {
            searchView.setText(query);
            BrowserMainActivity activity = ui.activity;
            InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }

            ui.hideSearchBar();
            // Turns off the voice-search preference, as the history and submit paths do before
            // searching.
            ui.preferences.setVoiceSearchEnabled(false);
            // Position 0 opens the first ad's redirect URL with its brand as title when ads are
            // present; every other row, or any row when the ad list is empty, runs a normal search
            // on the query.
            if (ui.adSuggestions.size() > 0 && position == 0) {
                String redirectUrl = ((AdsSuggestionsSuggestBean.AdsBean) ui.adSuggestions.get(position)).getAd().getRurl();
                ui.activity.openWebView(redirectUrl,
                        ((AdsSuggestionsSuggestBean.AdsBean) ui.adSuggestions.get(position)).getAd().getBrand(),
                        false, false, false, 0, 0, 0, 1,
                        false, null);
            } else {
                activity.performSearch(query);
            }

            // The field is cleared only after the search starts, so query already holds its text.
            ui.searchView.getText().clear();
            AnalyticsHelper.logEventAsync("search", "Search");
        }

    }

    /**
     * Empties the field and returns the controls to the idle layout: delete and cancel hidden,
     * voice search shown.
     */
    public static void clearSearchText(SearchSuggestionPanel ui) {
        ui.searchView.setText("");
        ui.urlDeleteButton.setVisibility(View.GONE);
        ui.cancelButton.setVisibility(View.GONE);
        ui.voiceSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Searches the text shown in the copied-URL row, hides the panel, then replaces the primary
     * clip with an empty plain-text clip.
     */
    public static void searchCopiedUrl(SearchSuggestionPanel ui) {
        String copiedUrl = ui.copiedUrlText.getText().toString();
        ui.activity.performSearch(copiedUrl);
        AnalyticsHelper.logEventAsync("search", "Search");
        ui.hideSearchBar();
        ui.searchView.getText().clear();
        Object systemService = ui.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The cast result is used without a null check, unlike the input-method lookups in this
        // class.
        ClipboardManager clipboard = (android.content.ClipboardManager) systemService;
        ClipData clip = ClipData.newPlainText("", "");
        clipboard.setPrimaryClip(clip);
    }

    /**
     * In the animated branch the panel stays visible while the slide plays and is set GONE when it
     * ends. The slide runs from 0 down to slideDistance over 300 ms, and fillAfter holds it at the
     * end position. With the default slideDistance of 0 the slide has no visible movement.
     */
    public final void hideSearchBar() {
        boolean isAnimated = this.animated;
        // The animated branch neither calls detachSearchInput nor sets suggestionView GONE at this
        // point.
        if (isAnimated) {
            int topMargin = ((ViewGroup.MarginLayoutParams) this.searchLayout.getLayoutParams()).topMargin;
            this.suggestionView.setVisibility(View.VISIBLE);
            // The child layout is hidden before the slide starts.
            this.childLayout.setVisibility(View.GONE);
            this.slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                    this.slideDistance);
            this.slideAnimation.setDuration(300L);
            this.slideAnimation.setFillAfter(true);
            this.slideAnimation.setRepeatCount(0);
            this.slideAnimation.setRepeatMode(0);
            this.suggestionView.startAnimation(this.slideAnimation);
            // The listener is attached after startAnimation; the index passed in selects the
            // hide-side handling.
            this.slideAnimation
                    .setAnimationListener(new AnimationEndListener(this, this.suggestionView, 1));
        } else {
            // Without animation the panel disappears at once and the search input is detached
            // immediately.
            this.suggestionView.setVisibility(View.GONE);
            this.detachSearchInput();
        }

    }

    /**
     * Counterpart of showSearchInput: clears the key, focus-change and editor-action listeners it
     * attached and hides the soft keyboard.
     */
    public final void detachSearchInput() {
        this.searchView.setOnKeyListener(null);
        this.searchView.setOnFocusChangeListener(null);
        this.searchView.setOnEditorActionListener(null);
        BrowserMainActivity panelActivity = this.activity;
        Object systemService = panelActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) systemService;
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        }

    }

    /**
     * Rebuilds the grid from the stored comma-separated trending list. Example: "news,,sports"
     * splits into ["news", "", "sports"], the empty entry is removed, and two items are made, each
     * with the term as both values and the trending icon.
     */
    public final void loadSavedSuggestions() {
        String saved = preferences.getTrending();
        ArrayList items = new ArrayList<>();
        if (!saved.isEmpty()) {
            ArrayList parts = new ArrayList<>(Arrays.asList(saved.split(",")));
            parts.removeAll(Collections.singleton(""));
            for (Object part : parts) {
                String term = (String) part;
                items.add(new SuggestionBean(term, term, R.drawable.icons_trending_up));
            }
        }

        // An empty or missing list leaves the adapter's current items in place rather than
        // clearing them.
        if (!items.isEmpty()) {
            ArrayList adapterItems = suggestionAdapter.items;
            // Changes the adapter's own list in place, so the notify below is what makes the grid
            // redraw.
            adapterItems.clear();
            adapterItems.addAll(items);
            for (Object item : adapterItems) {
                SuggestionBean bean = (SuggestionBean) item;
                bean.getTitle();
            }

            suggestionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Hides the trending section and the panel, turns off the voice-search flag and opens the
     * history entry's URL; no analytics event is logged on this path.
     */
    public final void onHistoryItemClicked(HistoryBean item) {
        this.trendingLayout.setVisibility(View.GONE);
        this.hideSearchBar();
        this.preferences.setVoiceSearchEnabled(false);
        this.activity.performSearch(item.getUrl());
    }

    /**
     * Same steps as a history click on a typed or submitted string, and it also logs the search
     * event.
     */
    public final void onSearchSubmitted(String url) {
        this.trendingLayout.setVisibility(View.GONE);
        this.hideSearchBar();
        this.preferences.setVoiceSearchEnabled(false);
        this.activity.performSearch(url);
        AnalyticsHelper.logEventAsync("search", "Search");
    }

    /**
     * Animated opening slides the panel from slideDistance back to 0 without fillAfter; the
     * immediate branch shows it and calls showSearchInput at once.
     */
    public final void showSearchBar() {
        boolean isAnimated = this.animated;
        if (isAnimated) {
            int topMargin = ((ViewGroup.MarginLayoutParams) this.searchLayout.getLayoutParams()).topMargin;
            this.suggestionView.setVisibility(View.VISIBLE);
            this.childLayout.setVisibility(View.GONE);
            this.slideAnimation = new TranslateAnimation(0.0F, 0.0F,
                    this.slideDistance, 0.0F);
            this.slideAnimation.setDuration(300L);
            this.slideAnimation.setRepeatCount(0);
            this.slideAnimation.setRepeatMode(0);
            this.suggestionView.startAnimation(this.slideAnimation);
            this.slideAnimation
                    .setAnimationListener(new AnimationEndListener(this, this.suggestionView, 0));
        } else {
            this.suggestionView.setVisibility(View.VISIBLE);
            this.showSearchInput();
        }

    }

    /**
     * Fills the field with the current tab's URL, attaches searchActionListener for keys, focus
     * changes and editor actions, selects all text, shows the keyboard, then reapplies engine and
     * ad-block state and reloads history.
     */
    public final void showSearchInput() {
        BrowserMainActivity activity = this.activity;
        String url = null;
        BrowserTab tab = activity
                .getCurrentTabManager()
                .getCurrentTab();
        // a blank placeholder page leaves the search field empty
        if (tab != null && !tab
                .getUrl().contains("data:text/html,<html><body></body></html>")) {
            url = tab.getUrl();
        }

        SearchView searchView = this.searchView;
        searchView.setText(url);
        searchView.requestFocus();
        SearchKeyListener listener = this.searchActionListener;
        searchView.setOnKeyListener(listener);
        searchView.setOnFocusChangeListener(listener);
        searchView.setOnEditorActionListener(listener);
        // Selecting everything lets the first keystroke replace the URL.
        searchView.selectAll();
        InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) this
                .activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(searchView, 0);
        }

        this.applySearchState();
        this.refreshHistory();
    }

    /**
     * Saves the hint as today's trending tag as well as showing it in the field.
     */
    public final void setSearchHint(String hint) {
        this.preferences.setTodayTrendingTag(hint);
        this.searchView.setHint(hint);
    }

    public final void refreshDropDown() {
        this.dropDownAdapter.refresh();
    }

    /**
     * View.isShown is true only when the panel and all of its ancestors are visible, so a hidden
     * parent makes this false.
     */
    public final boolean isSuggestionShown() {
        return this.suggestionView.isShown();
    }

    // Accessors of the panel's views and state for its listeners (SearchKeyListener,
    // SearchTextWatcher, AnimationEndListener, ClearClickListener).
    static BrowserMainActivity getActivity(SearchSuggestionPanel panel) {
        return panel.activity;
    }

    static SearchView getSearchView(SearchSuggestionPanel panel) {
        return panel.searchView;
    }

    static SettingsStore getPreferences(SearchSuggestionPanel panel) {
        return panel.preferences;
    }

    static ArrayList getAdSuggestions(SearchSuggestionPanel panel) {
        return panel.adSuggestions;
    }

    /**
     * Returns the stored URL, which clearLastUrl resets to null.
     */
    static String getLastUrl(SearchSuggestionPanel panel) {
        return panel.lastUrl;
    }

    static String getPendingQuery(SearchSuggestionPanel panel) {
        return panel.pendingQuery;
    }

    static ClickDispatchTask getSuggestionAdapter(SearchSuggestionPanel panel) {
        return panel.suggestionAdapter;
    }

    static Button getCancelButton(SearchSuggestionPanel panel) {
        return panel.cancelButton;
    }

    static ImageView getUrlDeleteButton(SearchSuggestionPanel panel) {
        return panel.urlDeleteButton;
    }

    static LinearLayout getVoiceSearchLayout(SearchSuggestionPanel panel) {
        return panel.voiceSearchLayout;
    }

    /**
     * The suggestion layout's params object, whose width and height the constructor set.
     */
    static ViewGroup.LayoutParams getLayoutParams(SearchSuggestionPanel panel) {
        return panel.layoutParams;
    }

    static LinearLayout getSuggestionLayout(SearchSuggestionPanel panel) {
        return panel.suggestionLayout;
    }

    static LinearLayout getClipDataLayout(SearchSuggestionPanel panel) {
        return panel.clipDataLayout;
    }

    static LinearLayout getTrendingLayout(SearchSuggestionPanel panel) {
        return panel.trendingLayout;
    }

    static AdsSuggestionCache getAppConfig(SearchSuggestionPanel panel) {
        return panel.appConfig;
    }

    static void clearLastUrl(SearchSuggestionPanel panel) {
        panel.lastUrl = null;
    }

    static void clearPendingQuery(SearchSuggestionPanel panel) {
        panel.pendingQuery = null;
    }

    static LinearLayout getChildLayout(SearchSuggestionPanel panel) {
        return panel.childLayout;
    }

    static HistoryManager getHistoryStore(SearchSuggestionPanel panel) {
        return panel.historyStore;
    }

    /**
     * Runs refreshHistory right away on the calling thread.
     */
    static void refreshHistoryLater(SearchSuggestionPanel panel) {
        panel.refreshHistory();
    }
}
