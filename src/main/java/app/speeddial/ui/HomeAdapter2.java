/*
 * Drives the browser home screen list: initItems fills a fixed three-row list, getItemViewType
 * maps each row class to a view type, and onCreateViewHolder and onBindViewHolder inflate those
 * rows and wire the search toolbar, the speed-dial grid, the most-visited history and the
 * app-launch containers. The public static helpers take the adapter as their first argument and
 * act on its fields, opening bottom-anchored dialogs, writing choices to SettingsStore and calling
 * into BrowserMainActivity. defaultEngine and fallbackEngine are filled by initSearchPanel and
 * read when the toolbar is bound, so initSearchPanel must run before that bind for the icon to
 * reflect them. initItems must run before any rows appear, because getItemCount is 0 while items
 * is null.
 */
package app.speeddial.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import androidx.appcompat.view.menu.MenuBuilder;

import analytics.AnalyticsHelper;
import app.browser.data.HistoryManager;
import app.browser.data.QuickAccessController;
import app.browser.data2.SettingsStore;
import app.search.SearchSuggestionPanel;
import app.suggestion.ClickDispatcher;
import app.suggestion.SearchTask;
import app.suggestion.SetupUtils;
import app.webview.BrowserHost;
import callbacks.DelegatingCallback;
import request.LoadRequestBuilder;
import work.exec.WorkExecutors;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.search.TrendingSearchManager$Source;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.view.CustomGridLayoutManager;
import com.lorbevel.browser.view.CustomLinearLayoutManager;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class HomeAdapter2 extends RecyclerView.Adapter {
    /**
     * Created by initSearchPanel; updateAnchorPosition skips its work while this is still null.
     */
    private SearchSuggestionPanel searchPopup;

    /**
     * Returns true only for clear_all and hide_most_visited, so any other menu id is left to
     * default handling. Each branch inflates a dialog layout, wires its confirm button to a
     * DialogClickDispatcher (code 3 for clearing, code 2 for hiding) and its cancel button to a
     * DialogDismissListener with the same code.
     */
    public static boolean handleMenuItem(HomeAdapter2 adapter, MenuItem menuItem) {
        int id = menuItem.getItemId();
        BrowserMainActivity activity = adapter.activity;
        boolean handled = false;

        if (id == R.id.clear_all) {
            // mostVisited is the list captured at the last bind of the most-visited row. When it
            // is empty, no confirm dialog is built and only a toast is shown.
            if (!adapter.mostVisited.isEmpty()) {
                Dialog dialog = new Dialog(activity);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_popup_item, null);
                dialog.setContentView(dialogView);
                TextView messageView = dialogView.findViewById(R.id.message);
                TextView confirmButton = dialogView.findViewById(R.id.confirm_button);
                TextView cancelButton = dialogView.findViewById(R.id.cancel_popup);
                messageView.setText(activity.getResources().getString(R.string.popup_item_message_most_visited));
                confirmButton.setOnClickListener(new DialogClickDispatcher(adapter, dialog, 3));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 3));
                if (dialog.getWindow() != null) {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and gravity 80 is
                    // Gravity.BOTTOM, so the dialog spans the screen width at the bottom. The
                    // dialog is shown only when it has a window.
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setGravity(80);
                    dialog.show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_most_visited_message), Toast.LENGTH_SHORT).show();
            }
            handled = true;
        } else if (id == R.id.hide_most_visited) {
            // Unlike the clear_all branch, this one checks activity for null; either way the item
            // is reported as handled.
            if (activity != null) {
                Dialog dialog = new Dialog(activity);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.hide_most_visited_custom_dialog, null);
                dialog.setContentView(dialogView);
                Button confirmButton = dialogView.findViewById(R.id.confirm_button);
                TextView cancelButton = dialogView.findViewById(R.id.cancel_popup);
                confirmButton.setOnClickListener(new DialogClickDispatcher(adapter, dialog, 2));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 2));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setGravity(80);
                    dialog.show();
                }
            }
            handled = true;
        }
        return handled;
    }
    private final HistoryManager historyRepo;
    String downloaderPackage = "com.superfast.video.downloader";
    String vpnPackage = "free.vpn.unblock.proxy.securevpn";
    /**
     * Starts as a single space, not an empty string, so the isEmpty checks in initSearchPanel fire
     * only after the India branch assigns an empty URL.
     */
    private String indiaEngine = " ";
    private final LayoutInflater inflater;

    /**
     * browserCallbacks and activity are the same context object seen through two types; several
     * helpers cast browserCallbacks back to BrowserMainActivity.
     */
    private final BrowserHost browserCallbacks;
    private final SettingsStore prefs;
    private String defaultEngine;
    /**
     * Rows of the home list. This stays null until initItems runs.
     */
    ArrayList items = null;
    /**
     * Engine name used to pick the toolbar icon when defaultEngine is empty or not bing, google or
     * yahoo. It is null until initSearchPanel assigns it.
     */
    private String fallbackEngine;
    /**
     * Replaced by the freshly loaded list on each bind of the most-visited row. handleMenuItem
     * reads it to decide whether there is anything to clear.
     */
    List mostVisited = new ArrayList();

    /**
     * The context must be a BrowserMainActivity that also implements BrowserHost, since it is cast
     * to both types; any other context throws ClassCastException here.
     */
    public HomeAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        prefs = SettingsStore.getInstance(context);
        activity = (BrowserMainActivity) this.context;
        browserCallbacks = (BrowserHost) this.context;

        // Obtains the shared quick-access controller and history manager for this context. Only
        // the history manager is kept, and clearHistory uses it.
        QuickAccessController.getInstance(this.context);
        historyRepo = HistoryManager.getInstance(this.context);

        // Until setup is complete, a trending-search request runs on the background executor. Its
        // result is delivered through a main-thread executor to SuggestionCallback.
        if (!SetupUtils.isSetupComplete()) {
            LoadRequestBuilder request = new LoadRequestBuilder(new SearchTask(TrendingSearchManager$Source.TRENDING_SEARCHES, "query",
                    (BrowserApplication) this.context.getApplicationContext(), 1));
            request.setExecutor(WorkExecutors.getInstance().getBackgroundExecutor());
            request.setMainExecutor(WorkExecutors.getInstance().createMainExecutor());
            request.start(new SuggestionCallback(this));
        }
    }

    Context context;
    /**
     * Engine index from 0 to 5 chosen in the search-engine dialog. It is seeded from prefs when
     * the dialog opens and written back by applySearchEngine.
     */
    private int selectedEngineIndex;

    private final BrowserMainActivity activity;


    /**
     * Builds the fixed row order banner, quick access, social apps. Through getItemViewType these
     * rows become view types 1, 2 and 6 at positions 0, 1 and 2. Nothing here notifies the
     * adapter, so a caller replacing rows that are already shown must do that itself.
     */
    public final void initItems() {
        ArrayList new_items = new ArrayList();

        BannerItem bannerItem = new BannerItem();
        new_items.add(bannerItem);

        QuickAccessSectionItem quickAccessItem = new QuickAccessSectionItem();
        new_items.add(quickAccessItem);

        SocialAppsItem statusItem = new SocialAppsItem();
        new_items.add(statusItem);


        if (items != null) {

            // The old list is emptied before the field is pointed at a copy of new_items, so any
            // other holder of the old reference sees an empty list.
            items.clear();
        }
        items = new ArrayList(new_items);

    }


    /**
     * Resolves the engine name for the toolbar icon and creates the suggestion panel that
     * updateAnchorPosition later shows. Example: with country India, an empty India URL and an
     * empty global name, the first check sets indiaEngine to the global URL and fallbackEngine to
     * "bing"; if the global URL is also empty, the second check overrides fallbackEngine to
     * "google". Outside India, indiaEngine stays a single space, neither check fires, and
     * fallbackEngine keeps its previous value, which is null on the first call.
     */
    public final void initSearchPanel() {
        // defaultEngine holds whatever getSearchEngineImageUrl returns. It is compared against
        // engine names when the toolbar icon is chosen.
        defaultEngine = prefs.getSearchEngineImageUrl();

        if (prefs.getRemoteConfigCountry().equalsIgnoreCase("India")) {
            indiaEngine = prefs.getSearchEngineUrl();
            fallbackEngine = prefs.getIndianSearchEngineName();
        }

        if (indiaEngine != null && indiaEngine.isEmpty()) {
            indiaEngine = prefs.getGlobalEngineUrl();
            fallbackEngine = prefs.getGlobalSearchEngineName();
            if (fallbackEngine != null) {

                if (fallbackEngine.isEmpty()) {
                    fallbackEngine = "bing";
                }
            }
        }
        if (indiaEngine != null && indiaEngine.isEmpty()) {
            fallbackEngine = "google";
        }

        searchPopup = new SearchSuggestionPanel((BrowserMainActivity) context);
    }


    @Override
    public final int getItemViewType(int position) {

        // Rows of any other class get view type -1.
        if (items.get(position) instanceof BannerItem) {
            return 1;
        }
        if (items.get(position) instanceof QuickAccessSectionItem) {
            return 2;
        }
        items.get(position);
        items.get(position);
        if (items.get(position) instanceof SocialAppsItem) {
            return 6;
        } else
            return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The banner row (type 1) is inflated as HomeToolbarViewHolder from the search-engine
        // layout, the quick-access row (type 2) as MostVisitedViewHolder, and the social-apps row
        // (type 6) as VpnDownloaderViewHolder. A type with no branch returns null.
        if (viewType == 5) {
            View view = inflater.inflate(R.layout.home_banner_view_layout, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.home_search_engine_layout, parent, false);
            return new HomeToolbarViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.quick_access_item, parent, false);
            return new MostVisitedViewHolder(this, view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.app_features_home_layout, parent, false);
            return new CardViewHolder(this, view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.most_visited_home_laylout, parent, false);
            return new HomeViewHolder(view);
        } else if (viewType == 6) {
            View view = inflater.inflate(R.layout.social_apps_container, parent, false);
            return new VpnDownloaderViewHolder(view);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        if (items != null) {
            return items.size();

        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind data to views based on viewType
        if (holder instanceof MostVisitedViewHolder) {
            MostVisitedViewHolder homeViewHolder = (MostVisitedViewHolder) holder;

            // Every bind creates a new 5-column grid manager and a new SpeedDialAdapter, so
            // rebinding discards the previous grid adapter and its state.
            CustomGridLayoutManager customLayoutManager = new CustomGridLayoutManager(context, 5);
            homeViewHolder.recyclerView.setLayoutManager(customLayoutManager);
            SpeedDialAdapter adapter = new SpeedDialAdapter(context);
            homeViewHolder.recyclerView.setAdapter(adapter);

        }
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;


            // Each HomeClickDispatcher pairs the adapter with an integer code. The four feature
            // cards get codes 4 to 7 here, and the toolbar icons get codes 0 to 3 further down.
            cardViewHolder.videoDownloaderCard.setOnClickListener(new HomeClickDispatcher(this, 4));
            cardViewHolder.privateBrowsingCard.setOnClickListener(new HomeClickDispatcher(this, 5));
            cardViewHolder.downloadsCard.setOnClickListener(new HomeClickDispatcher(this, 6));
            cardViewHolder.statusDownloaderCard.setOnClickListener(new HomeClickDispatcher(this, 7));

        }

        if (holder instanceof HomeViewHolder) {
            HomeViewHolder mostVisitedViewHolder = (HomeViewHolder) holder;

            // When the show flag is false, the whole section root is hidden; disableAdBlock clears
            // this flag and then rebinds the list.
            if (prefs.isShowMostVisitedStatus()) {

                mostVisitedViewHolder.rootView.setVisibility(View.VISIBLE);
                mostVisitedViewHolder.optionMenu.setOnClickListener(new ClickDispatcher(8, this, mostVisitedViewHolder));

                CustomLinearLayoutManager customLayoutManager = new CustomLinearLayoutManager(activity);
                mostVisitedViewHolder.mostVisitedRecyclerView.setLayoutManager(customLayoutManager);
                // The adapter is first built with the previous list. loadMostVisited then returns
                // a fresh list, which replaces both the field and the adapter's items, so the
                // section reflects history as it stands at bind time.
                HistoryAdapter adapter = new HistoryAdapter(activity, mostVisited);
                mostVisitedViewHolder.mostVisitedRecyclerView.setAdapter(adapter);

                mostVisited = adapter.loadMostVisited();
                adapter.items = mostVisited;

                // An empty result swaps the list out for the no-item layout and its message.
                // Otherwise notifyDataSetChanged is needed, because items was replaced after
                // setAdapter.
                if (mostVisited.size() == 0) {
                    mostVisitedViewHolder.mostVisitedRecyclerView.setVisibility(View.GONE);
                    mostVisitedViewHolder.noItemLayout.setVisibility(View.VISIBLE);
                    mostVisitedViewHolder.noHistoryMessage.setText(activity.getResources().getString(R.string.no_most_visited_history_message));
                } else {
                    mostVisitedViewHolder.mostVisitedRecyclerView.setVisibility(View.VISIBLE);
                    mostVisitedViewHolder.noItemLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }


            } else {

                mostVisitedViewHolder.rootView.setVisibility(View.GONE);
            }


        }

        if (holder instanceof VpnDownloaderViewHolder) {
            VpnDownloaderViewHolder afterAdViewHolder = (VpnDownloaderViewHolder) holder;
            // The two containers get AppLaunchClickListener codes 0 and 1 on every bind.
            afterAdViewHolder.downloaderContainer.setOnClickListener(new AppLaunchClickListener(this, 0));
            afterAdViewHolder.vpnProxyContainer.setOnClickListener(new AppLaunchClickListener(this, 1));
        }
        if (holder instanceof HomeToolbarViewHolder) {
            HomeToolbarViewHolder homeToolbarViewHolder = (HomeToolbarViewHolder) holder;
            if (prefs.isAdBlockEnabled()) {
                HomeToolbarViewHolder.getAdBlockIcon(homeToolbarViewHolder).setImageResource(R.drawable.icons_ad_block_off);
            } else {
                HomeToolbarViewHolder.getAdBlockIcon(homeToolbarViewHolder).setImageResource(R.drawable.icons_ad_block_on);
            }

            HomeToolbarViewHolder.getAppIcon(homeToolbarViewHolder).setImageResource(R.drawable.super_icon_n);


            // Stored values 1 to 5 map straight to fixed icons. Value 0 means the default engine,
            // whose icon is resolved from defaultEngine and then fallbackEngine. Trace for 0: an
            // empty defaultEngine with fallbackEngine "bing" gives the bing logo; a defaultEngine
            // of "yandex" is not bing, google or yahoo, so fallbackEngine decides, and a null
            // fallbackEngine gives the google icon. Any other stored value leaves the previous
            // icon in place.
            switch (prefs.getSearch()) {
                case 0:
                    if (defaultEngine == null || defaultEngine.isEmpty()) {
                        if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("bing")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_bing_logo);
                        } else if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("google")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_google_icon);
                        } else if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("yahoo")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_yahoo);
                        } else if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("duckduckgo")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.duckduckgoo_small);
                        } else if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("yandex")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.yandex_small);
                        } else {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_google_icon);
                        }
                        break;
                    } else if (defaultEngine.equalsIgnoreCase("bing")) {
                        HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_bing_logo);
                        break;
                    } else if (defaultEngine.equalsIgnoreCase("google")) {
                        HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_google_icon);
                        break;
                    } else if (defaultEngine.equalsIgnoreCase("yahoo")) {
                        HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_yahoo);
                        break;
                    } else {
                        if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("duckduckgo")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.duckduckgoo_small);
                        } else if (fallbackEngine != null && fallbackEngine.equalsIgnoreCase("yandex")) {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.yandex_small);
                        } else {
                            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_google_icon);
                        }
                        break;
                    }

                case 1:
                    HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_google_icon);
                    break;
                case 2:
                    HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_bing_logo);
                    break;

                case 3:
                    HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.ic_yahoo);
                    break;
                case 4:
                    HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.duckduckgoo_small);
                    break;
                case 5:
                    HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setImageResource(R.drawable.yandex_small);
                    break;
                default:
                    break;
            }

            // Listeners are reattached on every bind. The search bar's ClickDispatcher also
            // receives the holder, whereas HomeClickDispatcher gets only the adapter and a code.
            HomeToolbarViewHolder.getSearchIcon(homeToolbarViewHolder).setOnClickListener(new HomeClickDispatcher(this, 0));

            HomeToolbarViewHolder.getSearchBar(homeToolbarViewHolder).setOnClickListener(new ClickDispatcher(9, this, homeToolbarViewHolder));

            // when voice search icon clicked performing voice search
            HomeToolbarViewHolder.getVoiceSearchIcon(homeToolbarViewHolder).setOnClickListener(new HomeClickDispatcher(this, 1));
            HomeToolbarViewHolder.getClearHistoryIcon(homeToolbarViewHolder).setOnClickListener(new HomeClickDispatcher(this, 2));

            HomeToolbarViewHolder.getAdBlockIcon(homeToolbarViewHolder).setOnClickListener(new HomeClickDispatcher(this, 3));

            // setting the today trending keyword on search bar

            String trendingTag = prefs.getTodayTrendingTag();

            // An empty trending tag leaves the current search bar text unchanged.
            if (!trendingTag.equals("")) {

                HomeToolbarViewHolder.getSearchBar(homeToolbarViewHolder).setText(trendingTag);
            }
        }

    }

    /**
     * Opens a bottom-anchored dialog whose radio group is pre-checked from the stored index 0 to
     * 5; any other stored value leaves nothing checked. The enter button is wired to
     * DialogClickDispatcher code 1. Nothing is shown if the activity is null or the dialog has no
     * window.
     */
    public static void showSearchEngineDialog(HomeAdapter2 adapter) {
        Activity context = adapter.activity;
        if (context != null) {
            Dialog dialog = new Dialog(context);

            View view = context.getLayoutInflater().inflate(R.layout.select_search_engine_dialog, null);
            dialog.setContentView(view);
            Button enterBtn = (Button) view.findViewById(R.id.enter_mi);
            // Looked up through the dialog rather than the inflated view; this works because
            // setContentView has already attached that view.
            RadioGroup mRadioGroup = dialog.findViewById(R.id.search_engine_radio_group);
            switch (adapter.prefs.getSearch()) {
                case 0:
                    mRadioGroup.check(R.id.radioButton_default);
                    break;
                case 1:
                    mRadioGroup.check(R.id.radioButton_google);
                    break;
                case 2:
                    mRadioGroup.check(R.id.radioButton_microsoft);
                    break;
                case 3:
                    mRadioGroup.check(R.id.radioButton_yahoo);
                    break;
                case 4:
                    mRadioGroup.check(R.id.duck_duck_go);
                    break;
                case 5:
                    mRadioGroup.check(R.id.yandex);
                default:
                    break;
            }
            // selectedEngineIndex starts at the stored index, and the listener is attached after
            // the pre-check, so only changes made by the user update it.
            adapter.selectedEngineIndex = adapter.prefs.getSearch();
            mRadioGroup.setOnCheckedChangeListener(new CheckedChangeDispatcher(adapter, mRadioGroup, 0));


            enterBtn.setOnClickListener(new DialogClickDispatcher(adapter, dialog, 1));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(80);
                dialog.show();
                return;
            }


        }
    }

    // method to handle search engine selection
    public static void onSearchEngineChecked(HomeAdapter2 adapter, RadioGroup group) {
        // Maps the checked radio id back to the same 0 to 5 order that showSearchEngineDialog uses
        // for pre-checking. An unknown id, including -1 when the group is cleared, leaves
        // selectedEngineIndex as it was.
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.radioButton_default) {

            adapter.selectedEngineIndex = 0;
        } else if (checkedId == R.id.radioButton_google) {
            adapter.selectedEngineIndex = 1;

        } else if (checkedId == R.id.radioButton_microsoft) {
            adapter.selectedEngineIndex = 2;

        } else if (checkedId == R.id.radioButton_yahoo) {
            adapter.selectedEngineIndex = 3;

        } else if (checkedId == R.id.duck_duck_go) {
            adapter.selectedEngineIndex = 4;

        } else if (checkedId == R.id.yandex) {
            adapter.selectedEngineIndex = 5;

        }
    }

    // method to update the search engine and refresh

    public static void applySearchEngine(HomeAdapter2 adapter, Dialog dialog) {
        // Only this confirm path persists the choice. Closing the dialog any other way leaves
        // prefs unchanged, even if radios were toggled, and the next dialog reseeds the index from
        // prefs.
        int newIndex = adapter.selectedEngineIndex;
        adapter.prefs.setSearch(newIndex);
        // This method does not notify the adapter, so the toolbar icon shows the new index only
        // when the row is next bound.
        adapter.prefs.enableSearchEngineChange();
        dialog.dismiss();

        // The activity refresh is attempted only when the stored context is the main activity.
        Context context = adapter.context;
        if (context instanceof BrowserMainActivity) {
            ((BrowserMainActivity) context).refreshAdsState();
        }

    }


    // Voice search activity
    public static void startVoiceSearch(HomeAdapter2 adapter) {
        // Uses the platform speech-recognition intent with the free-form language model and the
        // default locale. The result comes back to the activity's onActivityResult under request
        // code 37.
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
        BrowserMainActivity activity = adapter.activity;
        // resolveActivity guards against devices with no recognizer, where startActivityForResult
        // would throw ActivityNotFoundException; those devices get a toast instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 37);
        } else {
            Toast.makeText(adapter.context, "Not Responding", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing until initSearchPanel has created the panel. The distance is the toolbar's top
     * measured from the content view's top, both in window coordinates. For example, a toolbar at
     * y 600 above content starting at y 80 gives a slideDistance of 520. That distance is stored
     * on the panel, and animated is set, before showSearchBar is called.
     */
    public static void updateAnchorPosition(HomeAdapter2 adapter, HomeToolbarViewHolder viewHolder) {
        if (adapter.searchPopup != null) {
            View anchorView = HomeToolbarViewHolder.getTopView(viewHolder);
            View contentview = anchorView.getRootView().findViewById(android.R.id.content);
            int[] toolbarLocation = new int[2];
            anchorView.getLocationInWindow(toolbarLocation);
            int[] contentLocation = new int[2];
            contentview.getLocationInWindow(contentLocation);
            float top = toolbarLocation[1] - contentLocation[1];
            SearchSuggestionPanel panel = adapter.searchPopup;
            panel.slideDistance = top;
            panel.animated = true;
            panel.showSearchBar();
        }
    }

    /**
     * Acts only on action id 3, EditorInfo.IME_ACTION_SEARCH; returning false for other ids lets
     * the editor apply its default handling. Blank input such as "   " is replaced by the google
     * home URL before performSearch. The field then loses focus, the keyboard is hidden, the text
     * is cleared and the dialog is dismissed.
     */
    public static boolean onSearchEditorAction(HomeAdapter2 adapter, TextInputEditText searchGoogle, Dialog dialog, int actionId) {
        if (actionId != 3) {
            return false;
        }
        Editable url = searchGoogle.getText();
        // requireNonNull throws NullPointerException if the field has no Editable.
        Objects.requireNonNull(url);
        String search = url.toString();
        if (search.trim().isEmpty()) {
            search = "https://www.google.com";

        }
        ((BrowserMainActivity) adapter.browserCallbacks).performSearch(search);
        searchGoogle.clearFocus();
        ((InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchGoogle.getWindowToken(), 0);
        searchGoogle.setText("");
        dialog.dismiss();
        return true;

    }

    /**
     * Persists the most-visited section as hidden and calls notifyDataSetChanged() before closing the dialog.
     */
    public static void disableAdBlock(HomeAdapter2 adapter, Dialog dialog) {

        // The flag is cleared before notifyDataSetChanged, so the rebind takes the hidden branch
        // of the most-visited row.
        adapter.prefs.setShowMostVisitedStatus(false);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Confirm is wired to DialogClickDispatcher code 0 and cancel to DialogDismissListener code 1.
     * As with the other dialogs, it is shown only when the activity is non-null and the dialog has
     * a window.
     */
    public static void showClearDialog(HomeAdapter2 adapter) {
        Activity context = adapter.activity;
        if (context != null) {
            Dialog dialog = new Dialog(context);

            View view = context.getLayoutInflater().inflate(R.layout.custom_clear_dialog, null);
            dialog.setContentView(view);
            Button yes = (Button) view.findViewById(R.id.confirm_button);
            TextView no = (TextView) view.findViewById(R.id.cancel_popup);
            yes.setOnClickListener(new DialogClickDispatcher(adapter, dialog, 0));


            no.setOnClickListener(new DialogDismissListener(dialog, 1));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(80);
                dialog.show();
                return;
            }


        }
    }
    public static void openHistoryPage(HomeAdapter2 adapter) {
        // browserCallbacks is the same object as activity, cast back to reach openDownloadHelper.
        BrowserMainActivity activity = (BrowserMainActivity) adapter.browserCallbacks;
        activity.openDownloadHelper();
    }


    /**
     * Package-private accessor so other classes in this package can reach the adapter's
     * SettingsStore.
     */
    static SettingsStore getPrefs(HomeAdapter2 adapter) {
        return adapter.prefs;
    }

    /**
     * Deletes every history entry by its URL and skips null entries. It then notifies the adapter,
     * so on rebind the most-visited row reloads its list through loadMostVisited before the dialog
     * is dismissed.
     */
    public static void clearHistory(HomeAdapter2 adapter, Dialog dialog) {
        HistoryManager historyRepo = adapter.historyRepo;
        for (HistoryBean historyBean : historyRepo.getSortedHistories()) {
            if (historyBean != null) {
                String url = historyBean.getUrl();
                historyBean.getTitle();
                historyRepo.deleteHistory(url);
            }
        }
        Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.most_visited_cleared), Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * PopupMenu only inflates the menu resource. A MenuPopupHelper over the same MenuBuilder
     * displays it, so icons can be forced visible and the menu anchored with gravity 8388613,
     * Gravity.END. The item listener, a DelegatingCallback with code 2, is set on the PopupMenu
     * after the helper is shown.
     */
    public static void showPopupMenu(HomeAdapter2 adapter, HomeViewHolder viewHolder) {
        View view = viewHolder.popupView;
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.popup_menu_most_visited);
        androidx.appcompat.view.menu.MenuPopupHelper menuPopupHelper = new androidx.appcompat.view.menu.MenuPopupHelper(view.getContext(), (MenuBuilder) popupMenu.getMenu(), view);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.setGravity(8388613);
        menuPopupHelper.show();
        popupMenu.setOnMenuItemClickListener(new DelegatingCallback(adapter, 2));
    }

    /**
     * Follows the same flow as onSearchEditorAction but without an action-id check. Blank input
     * becomes the google home URL, the activity runs performSearch, the keyboard is hidden, the
     * field is cleared and the dialog is dismissed.
     */
    public static void submitUrl(HomeAdapter2 adapter, TextInputEditText link, Dialog dialog) {

        Editable text = link.getText();
        Objects.requireNonNull(text);
        String url = text.toString();
        if (url.trim().isEmpty()) {
            url = "https://www.google.com";

        }
        ((BrowserMainActivity) adapter.browserCallbacks).performSearch(url);
        link.clearFocus();
        ((InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(link.getWindowToken(), 0);
        link.setText("");
        dialog.dismiss();

    }

    /**
     * Opens a new tab with a null URL and the flag true, stores tab layout position 1, then logs
     * the incognito_tab event asynchronously.
     */
    public static void openIncognitoTab(HomeAdapter2 adapter) {
        ((BrowserMainActivity) adapter.browserCallbacks).openNewTab(null, true);
        adapter.prefs.setTabLayoutPosition(1);
        AnalyticsHelper.logEventAsync("incognito_tab", "Opened");
    }

    public static void trackWaStatusOpened(HomeAdapter2 adapter) {
        AnalyticsHelper.logEventAsync("WA_status_download", "Opened");
    }

    public static void openDownloads(HomeAdapter2 adapter) {
        BrowserMainActivity activity = (BrowserMainActivity) adapter.browserCallbacks;
        activity.openDownloads();
    }

}
