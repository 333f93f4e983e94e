/*
 * Builds the main settings screen: onCreateView inflates the layout, init finds the rows, loads
 * the stored settings from the shared SettingsStore into boolean fields and paints each toggle
 * icon, and then the rows and toggle icons get this fragment as their click listener. onClick
 * dispatches on the clicked view's id: switch toggles flip their field, swap the icon and write
 * the new value back to the store; search engine and text size open dialogs that save on OK; other
 * rows push a sibling settings fragment into settings_container or launch outside activities. The
 * static helpers repeat the dialog and default-browser actions for callers that hold a fragment
 * reference, working on the same fields. init must run before any click, since the views and store
 * it sets are null until then.
 */
package com.lorbevel.browser.ui.Settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingsActivity;
import com.lorbevel.browser.ui.QuickAccess.Super.DownloadHelperActivity;

import app.browser.BrowserUtils;
import app.browser.data.SyncManager;
import app.browser.data2.SettingsStore;
import app.menu.ContextMenuHelper;
import app.menu.MenuDialogs;
import analytics.AnalyticsHelper;

/**
 * One onClick serves every row and toggle icon; each view is told apart by its id, so a new row
 * needs both a listener in onCreateView and a case in onClick.
 */
public class BaseSettingsFragment extends Fragment implements View.OnClickListener{
    View rootView;
    RelativeLayout searchEngineContainer;
    RelativeLayout defaultBrowserContainer;
    RelativeLayout textSizeContainer;
    RelativeLayout aboutContainer;
    RelativeLayout shareContainer;
    RelativeLayout rateUsContainer;
    RelativeLayout downloaderHelpContainer;
    RelativeLayout updateContainer;
    RelativeLayout clearBrowserContainer;
    RelativeLayout debugContainer;
    ImageView fullScreenImage;
    TextView aboutAppName;
    ImageView notificationImage;
    ImageView restoreTabImage;
    ImageView adBlockImage;
    ImageView showMostVisitedImage;
    ImageView defaultBrowserImage;
    TextView searchEngineLabel;
    TextView buildDetailsText;
    View debugView;
    public static final int ZERO = 0;
    /**
     * The search engine picked in the open dialog but not yet saved; it is seeded from the store
     * when the dialog opens and written back only when OK is pressed.
     */
    private int pendingSearchEngineIndex;
    /**
     * Shared settings store, assigned in init; every toggle and dialog reads and writes through
     * it.
     */
    SettingsStore appPreferences ;
    /**
     * Stored search engine index read once in init, used only to set the label; later choices go
     * through pendingSearchEngineIndex.
     */
    private int searchEngineIndex;
    /**
     * These flags mirror the stored values, are loaded in init and are flipped by the matching
     * toggle click, which then writes them back, so the icon, the flag and the store stay in step.
     */
    private boolean fullScreenEnabled;
    private boolean notificationsEnabled;
    private boolean restoreTabsEnabled;
    private boolean adBlockEnabled;
    private boolean showMostVisitedEnabled;
    /**
     * Set only by updateDefaultBrowserImage from the store; the default-browser click and its
     * static twin pick which icon to show from it.
     */
    private boolean isDefaultBrowser;

    // Confirm action for the default browser dialog.
    public static void onDefaultBrowserDialogConfirmed(BaseSettingsFragment fragment, Dialog dialog) {
        // The icon is switched to the opposite of the current state before leaving for the system
        // settings; the real state is read back from the store only when updateDefaultBrowserImage
        // runs again.
        if (!fragment.isDefaultBrowser) {
            fragment.defaultBrowserImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            fragment.defaultBrowserImage.setImageResource(R.drawable.icons_toggle_off);
        }
        BrowserUtils.openDefaultAppSettings(fragment.requireActivity());
        dialog.dismiss();
    }

    // The radio group's choice, kept until OK saves it; the same as the dialog's own listener, for
    // the dispatchers that call it.
    public static void saveSearchEngineChoice(BaseSettingsFragment fragment, RadioGroup group) {
        // getCheckedRadioButtonId gives -1 when nothing is checked, which matches no branch, so
        // the pending index keeps its last value; an id outside these six does the same.
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.radioButton_default) {
            fragment.pendingSearchEngineIndex = 0;
        } else if (checkedId == R.id.radioButton_google) {
            fragment.pendingSearchEngineIndex = 1;
        } else if (checkedId == R.id.radioButton_microsoft) {
            fragment.pendingSearchEngineIndex = 2;
        } else if (checkedId == R.id.radioButton_yahoo) {
            fragment.pendingSearchEngineIndex = 3;
        } else if (checkedId == R.id.duck_duck_go) {
            fragment.pendingSearchEngineIndex = 4;
        } else if (checkedId == R.id.yandex) {
            fragment.pendingSearchEngineIndex = 5;
        }
    }

    // OK of the text size dialog.
    public static void applyTextSize(BaseSettingsFragment fragment, SeekBar seekBar, Dialog dialog) {
        int progress = seekBar.getProgress();
        // The bar runs from 0 to 150 and is offset by 50, so text size ranges 50 to 200; progress
        // 50 stores 100, progress 150 stores 200.
        fragment.appPreferences.setTextSize(progress + 50);
        // A null dialog still saves the size; only closing is skipped.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    // "Default" of the text size dialog.
    public static void onSeekBarButtonClick(BaseSettingsFragment fragment, SeekBar seekBar) {
        // Saving 100 and setting progress 50 agree with the offset of 50 used by applyTextSize;
        // the dialog stays open.
        fragment.appPreferences.setTextSize(100);
        seekBar.setProgress(50);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is reset here as well as in onCreateView, so it is restored when this screen
        // comes back from a pushed sub-screen.
        if (getActivity() != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setToolbarTitle("Settings");
        }
        // Debug rows are only ever made visible, never hidden, so once the debug settings are turned on
        // (five taps on About) they stay shown for the life of this view.
        if (appPreferences.getDebugSettings()){
            debugView.setVisibility(View.VISIBLE);
            debugContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchEngineContainer: {
                if (getActivity() != null) {

                    // A plain Dialog is built for this picker, unlike the text size row, which
                    // uses an AlertDialog builder.
                    Dialog dialog = new Dialog(getActivity());
                    View view = getActivity().getLayoutInflater().inflate(
                        R.layout.select_search_engine_dialog, null);
                    dialog.setContentView(view);

                    Button okButton = view.findViewById(R.id.enter_mi);
                    RadioGroup radioGroup = dialog.findViewById(R.id.search_engine_radio_group);

                    // Seeding the pending index from the store means pressing OK without touching
                    // the radios saves the same engine again; a stored value outside 0 to 5 checks
                    // no radio but is still what OK would save.
                    int currentSearchEngine = appPreferences.getSearch();
                    pendingSearchEngineIndex = currentSearchEngine;
                    switch (currentSearchEngine) {
                        case 0:
                            radioGroup.check(R.id.radioButton_default);
                            break;
                        case 1:
                            radioGroup.check(R.id.radioButton_google);
                            break;
                        case 2:
                            radioGroup.check(R.id.radioButton_microsoft);
                            break;
                        case 3:
                            radioGroup.check(R.id.radioButton_yahoo);
                            break;
                        case 4:
                            radioGroup.check(R.id.duck_duck_go);
                            break;
                        case 5:
                            radioGroup.check(R.id.yandex);
                            break;
                    }

                    // Same id-to-index mapping as saveSearchEngineChoice; it is attached after the
                    // initial check, so setting the starting radio does not run it.
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.radioButton_default) {
                            pendingSearchEngineIndex = 0;
                        } else if (checkedId == R.id.radioButton_google) {
                            pendingSearchEngineIndex = 1;
                        } else if (checkedId == R.id.radioButton_microsoft) {
                            pendingSearchEngineIndex = 2;
                        } else if (checkedId == R.id.radioButton_yahoo) {
                            pendingSearchEngineIndex = 3;
                        } else if (checkedId == R.id.duck_duck_go) {
                            pendingSearchEngineIndex = 4;
                        } else if (checkedId == R.id.yandex) {
                            pendingSearchEngineIndex = 5;
                        }
                    });

                    okButton.setOnClickListener(clicked -> {

                        // Store first, then label, then enableSearchEngineChange, so the label
                        // always shows the value just written.
                        appPreferences.setSearch(pendingSearchEngineIndex);
                        updateSearchEngineLabel(pendingSearchEngineIndex);
                        appPreferences.enableSearchEngineChange();
                        dialog.dismiss();

                    });



                    if (dialog.getWindow() != null) {

                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet
                        // as tall as its content; gravity 80 is Gravity.BOTTOM, pinning it to the
                        // bottom of the screen.
                        dialog.getWindow().setLayout(-1, -2);
                        dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                        dialog.getWindow().setGravity(80);
                        // show sits inside the window check, so the picker is shown only when the
                        // dialog has a window.
                        dialog.show();
                    }
                }
                break;
            }
            case R.id.defaultBrowserContainer:
            case R.id.image_default_browser_option: {
                boolean doNotShowAgain = appPreferences.isDoNotShowAgain();
                if (!isDefaultBrowser && !doNotShowAgain) {
                    // Throws if the fragment is not attached.
                    requireActivity();
                }


                // Same toggle-then-open behaviour as onDefaultBrowserDialogConfirmed: the icon
                // flips first and the stored state is not changed here.
                if (!isDefaultBrowser) {
                    defaultBrowserImage.setImageResource(R.drawable.icons_toggle_on);
                } else {
                    defaultBrowserImage.setImageResource(R.drawable.icons_toggle_off);
                }

                // requireActivity throws IllegalStateException if the fragment has been detached
                // when the click arrives.
                BrowserUtils.openDefaultAppSettings(requireActivity());
                break;
            }



            case R.id.textSizeContainer: {
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.seek_popup_layout, null);
                    SeekBar seekBar = (SeekBar) linearLayout.findViewById(R.id.text_size_seekbar);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.textforsize);
                    TextView textPercent = (TextView) linearLayout.findViewById(R.id.size_text);
                    // The Default and OK buttons are TextViews in the inflated layout, not the
                    // AlertDialog's own buttons, so they are wired by hand below.
                    TextView defaultButton=(TextView) linearLayout.findViewById(R.id.seekdefault);
                    TextView okButton=(TextView) linearLayout.findViewById(R.id.seekok);
                    defaultButton.setTextColor(getResources().getColor(R.color.app_color));
                    okButton.setTextColor(getResources().getColor(R.color.app_color));
                    seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.app_color), PorterDuff.Mode.MULTIPLY);
                    seekBar.getThumb().setColorFilter(getResources().getColor(R.color.app_color), PorterDuff.Mode.SRC_ATOP);
                    // The listener is attached before setProgress, so it also receives the
                    // starting value whenever that differs from the bar's initial progress of 0.
                    seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(textView,textPercent));
                    // The max must be raised before setProgress, because a ProgressBar's default
                    // max is 100 and would clamp sizes above 150; with stored size 120 the bar
                    // starts at 70.
                    seekBar.setMax(150);
                    // A stored size below 50 gives a negative progress, which the SeekBar clamps
                    // to 0.
                    seekBar.setProgress(this.appPreferences.getTextSize() - 50);
                    builder.setView(linearLayout);
                    builder.setTitle(R.string.title_text_size);
                    // builder.show both creates and shows the dialog, so the window tweaks below
                    // apply to a dialog already on screen.
                    final Dialog dialog = builder.show();


                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded);
                        MenuDialogs.setDialogWidth(getActivity(),dialog);
                    }
                    // Same logic as applyTextSize: progress plus 50 is saved and the dialog
                    // closes.
                    okButton.setOnClickListener(clicked -> {
                        int progress = seekBar.getProgress();
                        appPreferences.setTextSize(progress + 50);
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    });
                    // Same logic as onSeekBarButtonClick: 100 is saved at once and the bar is
                    // moved, while the dialog stays open.
                    defaultButton.setOnClickListener(clicked -> {
                        appPreferences.setTextSize(100);
                        seekBar.setProgress(50);
                    });
                }
                break;
            }
            case R.id.clearBrowser:
            {
                // Sub-screens are pushed only when the host is SettingsActivity, since the
                // transaction targets its settings_container.
                if (getActivity() != null && getActivity() instanceof SettingsActivity) {
                    SettingsActivity settingsActivity = (SettingsActivity) getActivity();
                    ClearHistorySettingsFragment clearHistorySettingsFragment = new ClearHistorySettingsFragment();
                    androidx.fragment.app.FragmentTransaction transaction = settingsActivity.getSupportFragmentManager().beginTransaction();
                    // The four animations are for enter, exit, pop enter and pop exit, so the back
                    // press plays the reverse slide.
                    transaction.setCustomAnimations(
                        R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit);
                    transaction.replace(R.id.settings_container, clearHistorySettingsFragment, null);
                    // Adding to the back stack lets Back return to this settings list instead of
                    // closing the activity.
                    transaction.addToBackStack("Clear History Settings");
                    // commitAllowingStateLoss does not throw if the activity's state is already
                    // saved, at the cost of the transaction possibly being lost on restore.
                    transaction.commitAllowingStateLoss();
                }
                break;

            }

            case R.id.aboutContainer:
            {
                if (getActivity() != null && getActivity() instanceof SettingsActivity) {
                    SettingsActivity settingsActivity = (SettingsActivity) getActivity();
                    AboutSettingsFragment aboutSettingsFragment = new AboutSettingsFragment();
                    androidx.fragment.app.FragmentTransaction transaction = settingsActivity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(
                        R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit);
                    transaction.replace(R.id.settings_container, aboutSettingsFragment, null);
                    transaction.addToBackStack("About Settings");
                    transaction.commitAllowingStateLoss();
                }
                break;

            }
            // The share text is built from the app name and package name via a format string, and
            // the send goes through a chooser.
            case R.id.shareContainer:
            {   if (getActivity() != null && getActivity() instanceof SettingsActivity) {

                String packageName = getActivity().getPackageName();
                try {
                    Intent modeType = new Intent(Intent.ACTION_SEND);
                    modeType.setType("text/plain");
                    modeType.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    modeType.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_to_friends_message, getResources().getString(R.string.app_name), packageName));
                    getActivity().startActivity(Intent.createChooser(modeType, "choose one"));
                    AnalyticsHelper.logEventAsync("share_app", "Share App Opened");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            }
            case R.id.rateUsContainer:
            {
                {
                    // Unlike the other rows, this one is not limited to a SettingsActivity host
                    // and passes getActivity straight through.
                    new ContextMenuHelper().showRateUsDialog(getActivity());

                }
                break;
            }
            case R.id.updateContainer:
            {
                if(getActivity() != null && getActivity() instanceof SettingsActivity) {
                    String packageName = getActivity().getPackageName();
                    // The market scheme is tried first; when no app can handle it,
                    // ActivityNotFoundException falls back to the same details page over https in
                    // a browser.
                    try {
                        getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
                break;
            }
            case R.id.downloaderHelpContainer:
            {
                if(getActivity() != null && getActivity() instanceof SettingsActivity) {
                    SettingsActivity activity =
                        (SettingsActivity) getActivity();
                    Intent intent =
                        new Intent(activity, DownloadHelperActivity.class);
                    Bundle bundle = new Bundle();
                    // The host's incognito flag is passed on so the helper screen opens in the
                    // same mode.
                    bundle.putBoolean("IsIncognito", activity.isIncognito);
                    intent.putExtras(bundle);
                    // Started through the host activity, so the result comes back to that
                    // activity's onActivityResult under request code 41, not to this fragment.
                    activity.startActivityForResult(intent, 41);
                    activity.overridePendingTransition(
                        R.anim.enter_activity, R.anim.exit_activity
                    );
                }
                break;
            }

            case R.id.notificationImage:
            {
                // Turning off writes the store here and again below with the same value; turning
                // on writes only below.
                if (this.notificationsEnabled) {
                    this.notificationImage.setImageResource(R.drawable.icons_toggle_off);
                    this.notificationsEnabled = false;
                    this.appPreferences.setNotificationStatus(this.notificationsEnabled);
                } else {
                    this.notificationsEnabled = true;
                    this.notificationImage.setImageResource(R.drawable.icons_toggle_on);
                }

                this.appPreferences.setNotificationStatus(this.notificationsEnabled);
                // enableValidateAppNotiStatus runs after the notification, most-visited and
                // ad-block toggles, but not after full screen or restore tabs.
                this.appPreferences.enableValidateAppNotiStatus();
                break;
            }
            case R.id.show_most_visited_option:
            {
                // Same flip-icon-then-store pattern as the notification toggle, followed by the
                // same validate call.
                if (this.showMostVisitedEnabled) {
                    this.showMostVisitedImage.setImageResource(R.drawable.icons_toggle_off);
                    this.showMostVisitedEnabled = false;
                    this.appPreferences.setShowMostVisitedStatus(this.showMostVisitedEnabled);
                } else {
                    this.showMostVisitedEnabled = true;
                    this.showMostVisitedImage.setImageResource(R.drawable.icons_toggle_on);
                }

                this.appPreferences.setShowMostVisitedStatus(this.showMostVisitedEnabled);
                this.appPreferences.enableValidateAppNotiStatus();
                break;
            }
            case R.id.fullScreenImage:
            {
                // Each branch writes the new value itself; there is no shared write after the if.
                if (this.fullScreenEnabled) {
                    this.fullScreenImage.setImageResource(R.drawable.icons_toggle_off);
                    this.fullScreenEnabled = false;
                    this.appPreferences.setFullscreen(this.fullScreenEnabled);
                } else {
                    this.fullScreenEnabled = true;
                    this.fullScreenImage.setImageResource(R.drawable.icons_toggle_on);
                    this.appPreferences.setFullscreen(this.fullScreenEnabled);
                }
                break;
            }

            case R.id.restoreTabImage:
            {
                // Flag is flipped before the icon here, the reverse of the other toggles; the
                // stored value is the same either way.
                if (this.restoreTabsEnabled) {
                    this.restoreTabsEnabled = false;
                    this.restoreTabImage.setImageResource(R.drawable.icons_toggle_off);
                    this.appPreferences.setRestoreClosed(this.restoreTabsEnabled);
                } else {
                    this.restoreTabsEnabled = true;
                    this.restoreTabImage.setImageResource(R.drawable.icons_toggle_on);
                    this.appPreferences.setRestoreClosed(this.restoreTabsEnabled);
                }
                break;
            }
            case R.id.ad_block_image:
            {
                if (this.adBlockEnabled) {
                    this.adBlockImage.setImageResource(R.drawable.icons_toggle_off);
                    this.adBlockEnabled = false;
                    this.appPreferences.setAdBlockEnabled(false);
                } else {
                    this.adBlockEnabled = true;
                    this.adBlockImage.setImageResource(R.drawable.icons_toggle_on);
                }

                this.appPreferences.setAdBlockEnabled(this.adBlockEnabled);
                this.getActivity();
                // The sync refresh runs only after the new ad-block value has been written to the
                // store.
                SyncManager.getInstance().refresh();
                this.appPreferences.enableValidateAppNotiStatus();
                break;
            }

            case R.id.debugContainer:
            {
                // Opens the debug sub-screen; the row is only visible once debug settings are on
                // in the store.
                if (getActivity() != null && getActivity() instanceof SettingsActivity) {
                    SettingsActivity settingsActivity = (SettingsActivity) getActivity();
                    DebugSettingsFragment aboutSettingsFragment = new DebugSettingsFragment();
                    androidx.fragment.app.FragmentTransaction transaction = settingsActivity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(
                        R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit);
                    transaction.replace(R.id.settings_container, aboutSettingsFragment, null);
                    transaction.addToBackStack("Debug Settings");
                    transaction.commitAllowingStateLoss();
                }
                break;

            }

        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings,container, false);
        // When the host is not SettingsActivity it is cast to HomeSettingsActivity, so this
        // fragment can only be hosted by one of those two.
        if(getActivity() != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.settings));
        }else if(getActivity() != null )
        {
            ((HomeSettingsActivity) getActivity()).updateTitle(getActivity().getResources().getString(R.string.settings));
        }
        // init must come first, because it assigns every view the listeners below are set on.
        init();
        this.searchEngineContainer.setOnClickListener(this);
        this.defaultBrowserContainer.setOnClickListener(this);
        this.textSizeContainer.setOnClickListener(this);
        this.clearBrowserContainer.setOnClickListener(this);
        this.aboutContainer.setOnClickListener(this);
        this.shareContainer.setOnClickListener(this);
        this.rateUsContainer.setOnClickListener(this);
        this.downloaderHelpContainer.setOnClickListener(this);
        this.updateContainer.setOnClickListener(this);
        this.debugContainer.setOnClickListener(this);
        this.fullScreenImage.setOnClickListener(this);
        this.notificationImage.setOnClickListener(this);
        this.restoreTabImage.setOnClickListener(this);
        this.adBlockImage.setOnClickListener(this);
        this.showMostVisitedImage.setOnClickListener(this);
        // The default-browser icon and its row share one onClick case, so a tap on either behaves
        // the same.
        this.defaultBrowserImage.setOnClickListener(this);


        return  rootView;
    }

    private void init() {
        searchEngineContainer = rootView.findViewById(R.id.searchEngineContainer);
        defaultBrowserContainer = rootView.findViewById(R.id.defaultBrowserContainer);
        textSizeContainer = rootView.findViewById(R.id.textSizeContainer);
        clearBrowserContainer=rootView.findViewById(R.id.clearBrowser);
        aboutContainer=rootView.findViewById(R.id.aboutContainer);
        shareContainer=rootView.findViewById(R.id.shareContainer);
        rateUsContainer=rootView.findViewById(R.id.rateUsContainer);
        downloaderHelpContainer=rootView.findViewById(R.id.downloaderHelpContainer);
        updateContainer=rootView.findViewById(R.id.updateContainer);
        debugContainer=rootView.findViewById(R.id.debugContainer);
        aboutAppName = rootView.findViewById(R.id.about_app_name);
        debugView = rootView.findViewById(R.id.debug_view);
        // This local store reference only drives the debug rows; the field of the same name is
        // assigned further down.
        SettingsStore appPreferences = SettingsStore.getInstance(getActivity());
        if (appPreferences.getDebugSettings())
        {
            debugContainer.setVisibility(View.VISIBLE);
            debugView.setVisibility(View.VISIBLE);
        }
        aboutAppName.setText("About " + getString(R.string.app_name));
        fullScreenImage=  rootView.findViewById(R.id.fullScreenImage);
        searchEngineLabel=rootView.findViewById(R.id.textViewSearchDefault);
        buildDetailsText = rootView.findViewById(R.id.build_details_text);
        notificationImage = rootView.findViewById(R.id.notificationImage);
        restoreTabImage = rootView.findViewById(R.id.restoreTabImage);
        adBlockImage = rootView.findViewById(R.id.ad_block_image);
        showMostVisitedImage = rootView.findViewById(R.id.show_most_visited_option);
        defaultBrowserImage = rootView.findViewById(R.id.image_default_browser_option);
        //Preference Variable Assignments
        this.appPreferences = SettingsStore.getInstance(getActivity());
        this.appPreferences.getHome();
        this.searchEngineIndex = this.appPreferences.getSearch();
        this.fullScreenEnabled = this.appPreferences.isFullscreenEnabled();
        this.appPreferences.getForceZoom();
        this.notificationsEnabled = this.appPreferences.isNotificationStatus();
        this.restoreTabsEnabled = this.appPreferences.isRestoreClosed();
        this.adBlockEnabled = this.appPreferences.isAdBlockEnabled();
        this.showMostVisitedEnabled = this.appPreferences.isShowMostVisitedStatus();
        this.buildDetailsText.setText("6.0.0");


        // Toggle images
        if (this.fullScreenEnabled) {
            this.fullScreenImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            this.fullScreenImage.setImageResource(R.drawable.icons_toggle_off);
        }

        if (this.notificationsEnabled) {
            this.notificationImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            this.notificationImage.setImageResource(R.drawable.icons_toggle_off);
        }

        if (this.restoreTabsEnabled) {
            this.restoreTabImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            this.restoreTabImage.setImageResource(R.drawable.icons_toggle_off);
        }

        if (this.adBlockEnabled) {
            this.adBlockImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            this.adBlockImage.setImageResource(R.drawable.icons_toggle_off);
        }

        if (this.showMostVisitedEnabled) {
            this.showMostVisitedImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            this.showMostVisitedImage.setImageResource(R.drawable.icons_toggle_off);
        }

        // This also sets isDefaultBrowser, which the default-browser click needs to choose its
        // icon.
        this.updateDefaultBrowserImage();
        this.updateSearchEngineLabel(this.searchEngineIndex);
    }


    /**
     * Maps the stored index to a display name using the same 0 to 5 order as the radio buttons;
     * any other value leaves the label as it was.
     */
    private void updateSearchEngineLabel(int engine) {
        switch (engine) {
            case 0:
                searchEngineLabel.setText("Default");
                break;

            case 1:
                searchEngineLabel.setText("Google");
                break;

            case 2:
                searchEngineLabel.setText("Bing");
                break;

            case 3:
                searchEngineLabel.setText("Yahoo");
                break;

            case 4:
                searchEngineLabel.setText("DuckDuckGo");
                break;

            case 5:
                searchEngineLabel.setText("Yandex");
                break;
        }
    }

    /**
     * Re-reads the default-browser state from the store and repaints the icon, undoing the guess
     * made when the system settings were opened.
     */
    public final void updateDefaultBrowserImage(){

        isDefaultBrowser = appPreferences.isDefaultBrowserSet();
        if (isDefaultBrowser) {
            defaultBrowserImage.setImageResource(R.drawable.icons_toggle_on);
        } else {
            defaultBrowserImage.setImageResource(R.drawable.icons_toggle_off);
        }
    }
}
