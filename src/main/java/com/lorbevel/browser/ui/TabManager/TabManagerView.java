/*
 * Hosts the tab manager screen: a TabLayout with a normal and a secret page, back, delete-all and
 * new-tab buttons, and a child container holding one NormalTabFragment or SecretTabFragment at a
 * time. The selected page comes from SettingsStore's tab layout position, where 1 means secret and
 * anything else means normal; the child fragments also write this value when they create their
 * views. The theme methods swap both the colours and the child fragment. The static handlers read
 * the position or currentMode to pick which tab store to act on, then leave the screen through
 * onBackPressed or by removing this fragment.
 */
package com.lorbevel.browser.ui.TabManager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import app.browser.data.TrackerRegistry;
import app.browser.data2.SettingsStore;
import app.webview.BrowserHost;
import app.webview.TabViewCallback;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class TabManagerView extends Fragment {

    /**
     * 0 while the normal page is shown and 1 for the secret page; handleBack branches on it.
     */
    private int currentMode = 0;
    private TabViewCallback mainListener;
    private BrowserHost browserHost;
    private ImageView backButton,deleteAllButton,newTabButton;
    private SettingsStore settings;
    FragmentActivity activity;
    private NormalTabAdapter normalAdapter;
    private SecretTabAdapter secretAdapter;
    private RelativeLayout contentLayout;
    private LinearLayout bottomBar;
    public boolean initialized = true;
    private TabLayout tabLayout;
    /**
     * Holds only the most recent delete-all dialog, because each showDeleteAllPopup call replaces
     * it.
     */
    private Dialog popupDialog;
    private SecretTabFragment secretTab;
    private NormalTabFragment normalTab;
    private FragmentContainerView fragmentContainer;
    View bottomLine,headerLine;

    public TabManagerView() {
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement TabViewCallback and BrowserHost and be a
        // BrowserMainActivity, since this cast and the later ones throw otherwise.
        mainListener = (TabViewCallback) getActivity();
        browserHost = (BrowserHost) getActivity();
        settings = SettingsStore.getInstance(getActivity());
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.activity_tab, container, false);
        int currentPosition = settings.getTabLayoutPosition();
        contentLayout = rootView.findViewById(R.id.content);
        backButton = rootView.findViewById(R.id.tab_manager_back);
        deleteAllButton = rootView.findViewById(R.id.tab_manager_delete_all);
        newTabButton = rootView.findViewById(R.id.tab_manager_new_tab);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        bottomBar = rootView.findViewById(R.id.bottom_tab_lay);
        fragmentContainer = rootView.findViewById(R.id.normal_secret_container);
        bottomLine = rootView.findViewById(R.id.bottom_tab_line);
        headerLine = rootView.findViewById(R.id.header_line);
        contentLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.normal_tab_background));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
        tabLayout.setTabTextColors(getResources().getColor(R.color.black),getResources().getColor(R.color.app_color));
        tabLayout.setTabRippleColor(null);
        // Each title is the label followed by the count in brackets. For example, the normal label
        // is followed by " (3)" when the normal store holds three tabs.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText(activity.getResources().getString(R.string.tab_manager_normal_tabs_text) + " (" + ((BrowserMainActivity)browserHost).getNormalTabManager().getTabCount() + ")");
        Objects.requireNonNull(tabLayout.getTabAt(1)).setText(activity.getResources().getString(R.string.tab_manager_secret_tab_text) + " (" + ((BrowserMainActivity)browserHost).getIncognitoTabManager().getTabCount() + ")");
        initialized = true;
        // Any stored position other than 1 falls back to mode 0, so 0 and 2 both open the normal
        // page.
        setCurrentMode(this, currentPosition == 1 ? 1 : 0);
        if(currentPosition == 1) {
            applySecretTheme();
        } else {
            applyNormalTheme();
        }
        // For a stored position with no tab, such as 2, selection is skipped and the normal theme
        // applied above stays.
        if(tabLayout.getTabAt(currentPosition) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(currentPosition)).select();
        }
        // Built after the theme call so that the fragment it just created is passed in; the other
        // page's fragment field may still be null here.
        normalAdapter = new NormalTabAdapter(normalTab,activity,browserHost);
        secretAdapter = new SecretTabAdapter(secretTab,activity,browserHost);

        backButton.setOnClickListener(v -> handleBack(TabManagerView.this));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(TabManagerView.this));

        deleteAllButton.setOnClickListener(v -> showDeleteAllPopup(TabManagerView.this));

        newTabButton.setOnClickListener(v -> openNewTab(TabManagerView.this));

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from staying up once the screen is no longer in
        // front.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Has three outcomes. In secret mode with no incognito tabs, while the activity is not
     * incognito, it stores position 0, hides the top bar and goes back. In secret mode otherwise,
     * it reopens the secret tab last clicked and removes this fragment with a fade, skipping
     * onBackPressed. In normal mode, it resets the toolbar, stores position 0, hides the top bar
     * and goes back. For example, mode 1 with two incognito tabs takes the second path.
     */
    public static void handleBack(TabManagerView tabManagerView){
        if(tabManagerView.currentMode == 1 && ((BrowserMainActivity)tabManagerView.browserHost).getIncognitoTabManager().getTabCount() == 0 && !((BrowserMainActivity) tabManagerView.activity).isIncognito()){
            tabManagerView.settings.setTabLayoutPosition(0);
            ((BrowserMainActivity)tabManagerView.browserHost).hideTopBar();
        }else if (tabManagerView.currentMode == 1){
            // Holds the position that TabTouchListener stored when a secret tab was last tapped.
            int secretTabClick = tabManagerView.settings.getSecretTabClick();
            ((BrowserMainActivity)tabManagerView.browserHost).setBrowserMode(secretTabClick, true);
            FragmentTransaction transaction  = ((BrowserMainActivity) tabManagerView.activity).getSupportFragmentManager().beginTransaction();
            // Only the exit animation of the removal is set; the enter animations are 0.
            transaction.setCustomAnimations(0, R.anim.fade_out_50, 0, R.anim.fade_out_50);
            transaction.remove(tabManagerView);
            transaction.commit();
            return;
        }else if(tabManagerView.currentMode == 0){
            ((BrowserMainActivity) tabManagerView.mainListener).resetToolbar();
            tabManagerView.settings.setTabLayoutPosition(0);
            ((BrowserMainActivity)tabManagerView.browserHost).hideTopBar();
        }
        if (tabManagerView.activity != null) tabManagerView.activity.onBackPressed();
    }

    /**
     * Called from the confirm button, which showDeleteAllPopup wires only after creating
     * popupDialog. At position 1 it clears the primary store, resets the toolbar and returns to
     * position 0. At any other position it clears the secondary store and opens a fresh normal
     * tab. Both paths then hide the top bar, go back and dismiss the dialog.
     */
    public static void confirmDeleteAll(TabManagerView tabManagerView) {
        if (tabManagerView.settings.getTabLayoutPosition() == 1) {
            TrackerRegistry.getInstance().getPrimaryStore().clearAll();
            ((BrowserMainActivity) tabManagerView.mainListener).resetToolbar();
            tabManagerView.settings.setTabLayoutPosition(0);
        } else {
            TrackerRegistry.getInstance().getSecondaryStore().clearAll();
            ((BrowserMainActivity) tabManagerView.browserHost).openNewTab(null, false);
        }
        ((BrowserMainActivity)tabManagerView.browserHost).hideTopBar();
        if (tabManagerView.activity != null) tabManagerView.activity.onBackPressed();
        // The dialog is dismissed only after onBackPressed; if the screen pauses first, onPause
        // dismisses it as well.
        tabManagerView.popupDialog.dismiss();
    }

    public static void openNewTab(TabManagerView tabManagerView){
        // Hiding the tab list first leaves the page blank while the new tab opens.
        tabManagerView.hideTabs();
        ((BrowserMainActivity)tabManagerView.activity).animateNewTab = true;
        boolean secret = false;
        // The new tab is incognito only when the stored position is 1.
        if(tabManagerView.settings.getTabLayoutPosition() == 1){
            secret = true;
        }
        ((BrowserMainActivity)tabManagerView.browserHost).openNewTab(null,secret);
        if (tabManagerView.activity != null) tabManagerView.activity.onBackPressed();
    }

    public static void dismissPopup(TabManagerView tabManagerView){
        tabManagerView.popupDialog.dismiss();
    }

    /**
     * Builds a fresh dialog on each call with the message for the current page, then shows it at
     * the bottom, full width, over a transparent background. Nothing happens if the activity field
     * is null.
     */
    public static void showDeleteAllPopup(TabManagerView tabManagerView) {
        if (tabManagerView.activity != null) {
            tabManagerView.popupDialog = new Dialog(tabManagerView.activity);
            LayoutInflater layoutInflater = tabManagerView.activity.getLayoutInflater();
            View popupView = layoutInflater.inflate(R.layout.custom_popup_item, null);
            tabManagerView.popupDialog.setContentView(popupView);
            TextView confirmButton = popupView.findViewById(R.id.confirm_button);
            TextView cancelButton = popupView.findViewById(R.id.cancel_popup);
            TextView message = popupView.findViewById(R.id.message);
            if (tabManagerView.settings.getTabLayoutPosition() == 1) {
                message.setText(R.string.tab_manager_delete_all_secret_message);
            } else {
                message.setText(R.string.tab_manager_delete_all_normal_message);
            }
            confirmButton.setOnClickListener(v -> confirmDeleteAll(tabManagerView));
            cancelButton.setOnClickListener(v -> dismissPopup(tabManagerView));
            if (tabManagerView.popupDialog != null && tabManagerView.popupDialog.getWindow() != null) {
                tabManagerView.popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabManagerView.popupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                tabManagerView.popupDialog.getWindow().setGravity(Gravity.BOTTOM);
                tabManagerView.popupDialog.show();
            }
        }
    }

    /**
     * Recolours the header, bottom bar and buttons for the secret page, then replaces whatever
     * child fragment is in the container with a new SecretTabFragment and refreshes the secret
     * count. The transaction commits asynchronously, so the child's view, which writes position 1,
     * is created later.
     */
    public final void applySecretTheme() {
        if (activity != null && contentLayout != null) {
            contentLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.private_tab_background));
        }
        bottomBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.incognito_grey_background));
        bottomLine.setBackgroundColor(requireActivity().getResources().getColor(R.color.transparent));
        headerLine.setBackgroundColor(requireActivity().getResources().getColor(R.color.transparent));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tabLayout.setTabTextColors(getResources().getColor(R.color.sub_text_color),getResources().getColor(R.color.white));
        deleteAllButton.setImageResource(R.drawable.ic_tab_delete_private);
        newTabButton.setImageResource(R.drawable.ic_add_private);
        backButton.setImageResource(R.drawable.ic_tab_back_private);
        if (getActivity() != null) {
            secretTab = new SecretTabFragment();
            FragmentTransaction transaction  = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.normal_secret_container,secretTab,null);
            transaction.commit();
            Objects.requireNonNull(tabLayout.getTabAt(1)).setText(activity.getResources().getString(R.string.tab_manager_secret_tab_text) + " (" + ((BrowserMainActivity)browserHost).getIncognitoTabManager().getTabCount() + ")");
        }
    }

    /**
     * Mirrors applySecretTheme for the normal page: it swaps in a new NormalTabFragment and
     * refreshes the normal count.
     */
    public final void applyNormalTheme() {
        if (activity != null && contentLayout != null) {
            contentLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.normal_tab_background));
        }
        bottomBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        bottomLine.setBackgroundColor(requireActivity().getResources().getColor(R.color.divider_line_color));
        headerLine.setBackgroundColor(requireActivity().getResources().getColor(R.color.divider_line_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
        tabLayout.setTabTextColors(getResources().getColor(R.color.sub_text_color),getResources().getColor(R.color.app_color));
        deleteAllButton.setImageResource(R.drawable.ic_tab_delete);
        newTabButton.setImageResource(R.drawable.ic_add);
        backButton.setImageResource(R.drawable.ic_tab_back);
        if (getActivity() != null) {
            normalTab = new NormalTabFragment();
            FragmentTransaction transaction  = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.normal_secret_container,normalTab,null);
            transaction.commit();
            Objects.requireNonNull(tabLayout.getTabAt(0)).setText(activity.getResources().getString(R.string.tab_manager_normal_tabs_text) + " (" + ((BrowserMainActivity)browserHost).getNormalTabManager().getTabCount() + ")");
        }
    }

    /**
     * The argument is passed to notifyItemRemoved as the adapter position of the removed item.
     * Every page whose fragment field has been set gets its adapter notified and its count label
     * rebuilt, so once both pages have been opened, both are updated.
     */
    public final void updateTabCounts(int type) {
        if (secretTab != null && activity != null && isAdded()) {
            secretAdapter.notifyItemRemoved(type);
            Objects.requireNonNull(tabLayout.getTabAt(1)).setText(activity.getResources().getString(R.string.tab_manager_secret_tab_text) + " (" + ((BrowserMainActivity)browserHost).getIncognitoTabManager().getTabCount() + ")");
        }
        if (normalTab != null && activity != null && isAdded()) {
            normalAdapter.notifyItemRemoved(type);
            Objects.requireNonNull(tabLayout.getTabAt(0)).setText(activity.getResources().getString(R.string.tab_manager_normal_tabs_text) + " (" + ((BrowserMainActivity)browserHost).getNormalTabManager().getTabCount() + ")");

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space these views take, so the rest of the layout does
     * not move.
     */
    public final void hideTabs() {
        tabLayout.setVisibility(View.INVISIBLE);
        headerLine.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * These package-level static accessors let other classes in the package read and set this
     * fragment's private fields.
     */
    static SettingsStore getSettings(TabManagerView tabManagerView) {
        return tabManagerView.settings;
    }

    static BrowserHost getBrowserHost(TabManagerView tabManagerView) {
        return tabManagerView.browserHost;
    }

    static int getCurrentMode(TabManagerView tabManagerView) {
        return tabManagerView.currentMode;
    }

    static void setCurrentMode(TabManagerView tabManagerView, int mode) {
        tabManagerView.currentMode = mode;
    }
}
