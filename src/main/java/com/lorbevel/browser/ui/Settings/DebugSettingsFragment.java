/*
 * Builds a developer screen that loads a set of flags and two choice indexes from SettingsStore in
 * onCreateView, paints each switch image and row label from them, and then sends taps through the
 * single onClick switch. Flag taps are written to the store at once. The user-agent and server
 * rows instead open single-choice dialogs whose listeners are built with this fragment and a
 * numeric code. The public static helpers at the end write a chosen value back, relabel the row
 * and, for the server, clear support tables. settings and the view fields are assigned only in
 * onCreateView, so onClick and the helpers depend on it having run first.
 */
package com.lorbevel.browser.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingContainerActivity;
import com.onesignal.OneSignal;

import app.browser.data2.SettingsStore;
import app.browser.data2.DatabaseHelper;
import listeners.DialogActionListener;
import app.menu.MenuDialogs;

/**
 * Debug settings screen, hosted by either SettingsActivity or HomeSettingContainerActivity. Each
 * boolean field mirrors a flag in SettingsStore. On a tap, onClick flips the field, swaps the toggle
 * icon and writes the new value back, so the field, the icon and the stored flag must stay in
 * step.
 */
public class DebugSettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Agent id as held by SettingsStore: the label switch maps 1 to 4, and the dialog subtracts 1
     * to get a list position. It is re-read from the store each time the dialog opens, and
     * applyUserAgent persists whatever value it holds at that moment.
     */
    int userAgentIndex;
    /**
     * Server choice, used directly as both the dialog list position and the label case (0 or 1);
     * applyServer persists its current value.
     */
    int serverIndex;
    View rootView;
    /**
     * Assigned only in onCreateView; onClick and the static helpers dereference it, so they need
     * the view to have been created first.
     */
    SettingsStore settings;
    LinearLayout userAgentContainer, quickAccessLocationContainer, selectServerLayout;
    ImageView blockImageToggle;
    ImageView nativeAdsToggle;
    ImageView interstitialAdsToggle,newsOptionToggle,createNotificationToggle,debugNewsOptionToggle;
    ImageView customerToggle;
    TextView userAgentText, selectedServerText;
    ImageView javaScriptToggle;
    TextView oneSignalIdText;
    /**
     * Numeric id loaded from SettingsStore; it is shown only when non-zero.
     */
    int appIdValue;
    TextView appIdText;
    boolean javaScriptEnabled;
    boolean nativeAdsEnabled;
    boolean interstitialAdsEnabled;
    boolean blockImagesEnabled;
    TextView customerNameText;
    boolean leakCanaryEnabled;
    ImageView leakCanaryToggle;
    ImageView oneSignalTestToggle;
    boolean oneSignalTestEnabled;
    ImageView duplicateNotificationToggle;
    boolean duplicateNotificationEnabled;
    boolean newsOptionEnabled,debugNewsOptionEnabled,createNotificationEnabled,customerEnabled;
    ImageView adBlockToggle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_debug, container, false);

        // The else branch casts any other non-null host to HomeSettingContainerActivity, so
        // hosting this fragment in a third activity type would throw ClassCastException here.
        if (getActivity() != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.debug_settings));
        } else if (getActivity() != null) {
            ((HomeSettingContainerActivity) getActivity()).updateTitle(getActivity().getResources().getString(R.string.debug_settings));
        }

        userAgentText = rootView.findViewById(R.id.textViewDefault);
        selectedServerText = rootView.findViewById(R.id.selectedserver);
        userAgentContainer = rootView.findViewById(R.id.userAgentContainer);
        quickAccessLocationContainer = rootView.findViewById(R.id.quickAccessLocationContainer);
        TextView quickAccessUrlText = rootView.findViewById(R.id.quickAccessUrl);
        blockImageToggle = rootView.findViewById(R.id.enableBlockImage);
        nativeAdsToggle = rootView.findViewById(R.id.enableNativeAdsImage);
        interstitialAdsToggle = rootView.findViewById(R.id.enableIntAdsImage);
        javaScriptToggle = rootView.findViewById(R.id.enableJavaScript);
        appIdText=rootView.findViewById(R.id.debug_app_id);
        oneSignalIdText=rootView.findViewById(R.id.one_signal_id);
        customerNameText=rootView.findViewById(R.id.debug_customer_name);
        leakCanaryToggle=rootView.findViewById(R.id.leakCanary_switch_image);
        duplicateNotificationToggle=rootView.findViewById(R.id.duplicate_notification);
        oneSignalTestToggle=rootView.findViewById(R.id.onesignal_test_switch_image);
        selectServerLayout=rootView.findViewById(R.id.selectserverlayout);
        newsOptionToggle=rootView.findViewById(R.id.enableNewsOptionImage);
        createNotificationToggle=rootView.findViewById(R.id.enableCreateNotificationImage);
        debugNewsOptionToggle=rootView.findViewById(R.id.enabledebugNewsOption);
        customerToggle=rootView.findViewById(R.id.enableCustomerImage);
        adBlockToggle=rootView.findViewById(R.id.toggleAdBlockImage);


        LinearLayout profilerContainer = rootView.findViewById(R.id.userProfiler);
        profilerContainer.setOnClickListener(this);

        // Disabled, so this switch does not respond to input; its image below still reflects the
        // stored flag.
        leakCanaryToggle.setEnabled(false);


        userAgentContainer.setOnClickListener(this);
        blockImageToggle.setOnClickListener(this);
        nativeAdsToggle.setOnClickListener(this);
        interstitialAdsToggle.setOnClickListener(this);
        javaScriptToggle.setOnClickListener(this);
        // The quick-access row is hidden, so it receives no taps while GONE even though it gets a
        // listener.
        quickAccessLocationContainer.setVisibility(View.GONE);
        quickAccessLocationContainer.setOnClickListener(this);
        leakCanaryToggle.setOnClickListener(this);
        oneSignalTestToggle.setOnClickListener(this);
        selectServerLayout.setOnClickListener(this);
        duplicateNotificationToggle.setOnClickListener(this);
        newsOptionToggle.setOnClickListener(this);
        createNotificationToggle.setOnClickListener(this);
        debugNewsOptionToggle.setOnClickListener(this);
        customerToggle.setOnClickListener(this);
        adBlockToggle.setOnClickListener(this);

        // Every read below depends on this instance, so the loading steps must stay after this
        // assignment.
        settings = SettingsStore.getInstance(getActivity());

        userAgentIndex = settings.getAgentChoose();
        serverIndex = settings.getServerChoose();
        blockImagesEnabled = settings.isBlockImages();
        nativeAdsEnabled = settings.isVmaxNativeAdViewEnable();
        interstitialAdsEnabled = settings.isVmaxIntAdViewEnable();
        javaScriptEnabled = settings.isJava();
        appIdValue=settings.getAppId();
        leakCanaryEnabled=settings.isLeakCanary();
        duplicateNotificationEnabled=settings.isDuplicateNotificationFlag();
        newsOptionEnabled=settings.getNewsOptionStatus();
        createNotificationEnabled=settings.isMenuNotification();
        debugNewsOptionEnabled=settings.isDebugStatus();
        customerEnabled=settings.isCustomerStatus();
        oneSignalTestEnabled=settings.isOneSignalTestUser();

        // The customer name row shows a fixed literal, not a stored value.
        customerNameText.setText("open");
        // Example: a stored id of 42 shows "42" via boxing in String.format; a stored 0 leaves the
        // text as laid out.
        if (appIdValue!=0){
            appIdText.setText(String.format("%s", appIdValue));
        }
        // The push subscription id is read only when OneSignal.isInitialized() returns true; otherwise the
        // text is left as laid out.
        if (OneSignal.isInitialized()){
            oneSignalIdText.setText(OneSignal.getUser().getPushSubscription().getId());
        }



        // Painting each image from its loaded flag makes the screen open in step with storage;
        // onClick keeps the same on/off image pairing afterwards.
        if (blockImagesEnabled) {
            blockImageToggle.setImageResource(R.drawable.ic_new_toggle_on);
        } else {
            blockImageToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (nativeAdsEnabled) {
            nativeAdsToggle.setImageResource(R.drawable.ic_new_toggle_on);
        } else {
            nativeAdsToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (interstitialAdsEnabled) {
            interstitialAdsToggle.setImageResource(R.drawable.ic_new_toggle_on);
        } else {
            interstitialAdsToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (javaScriptEnabled) {
            javaScriptToggle.setImageResource(R.drawable.ic_new_toggle_on);
        } else {
            javaScriptToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (leakCanaryEnabled){
            leakCanaryToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else{
            leakCanaryToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (oneSignalTestEnabled){
            oneSignalTestToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else {
            oneSignalTestToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (duplicateNotificationEnabled){
            duplicateNotificationToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else {
            duplicateNotificationToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (debugNewsOptionEnabled){
            debugNewsOptionToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else {
            debugNewsOptionToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (newsOptionEnabled){
            newsOptionToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else {
            newsOptionToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (createNotificationEnabled){
            createNotificationToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else {
            createNotificationToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        if (customerEnabled){
            customerToggle.setImageResource(R.drawable.ic_new_toggle_on);
        }else {
            customerToggle.setImageResource(R.drawable.ic_new_toggle_off);
        }

        // The ad-block switch always starts with the off image; no stored flag is read for it
        // here.
        adBlockToggle.setImageResource(R.drawable.ic_new_toggle_off);

        // With a stored agent id of 4, this call also opens the custom user-agent input dialog, so
        // that dialog appears whenever the view is built with that id saved.
        updateUserAgentLabel(userAgentIndex);
        // Only 0 and 1 have labels; any other stored server value leaves the text as laid out.
        updateServerLabel(serverIndex);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.debug_settings));
        } else if (getActivity() != null) {
            ((HomeSettingContainerActivity) getActivity()).updateTitle(getActivity().getResources().getString(R.string.debug_settings));
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for the toggle cases; only the two dialog rows create a builder, and only
        // while the fragment is attached to an activity.
        AlertDialog.Builder alertDialogBuilder = null;

        switch (v.getId()) {
            case R.id.userAgentContainer:
                if (getActivity() != null) {
                    alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getResources().getString(R.string.title_user_agent));

                    // Re-reading the store makes the checked item reflect the saved choice, even
                    // if the field was changed since it was last loaded.
                    userAgentIndex=settings.getAgentChoose();
                    // setup default user agent choice (agent ids start at 1, list positions at 0)
                    int shouldCheckedItem = userAgentIndex - 1;

                    // Example: a stored id 3 checks position 2; a stored 0 would give -1, which
                    // AlertDialog treats as no checked item. Item picks get listener code 0 and
                    // the OK button code 1.
                    alertDialogBuilder.setSingleChoiceItems(R.array.user_agent, shouldCheckedItem, new DebugDialogClickListener(this,0));// setup radio options

                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok),new DebugDialogClickListener(this, 1));


                    AlertDialog alertDialog2 = alertDialogBuilder.create();
                    alertDialog2.show();
                    // getButton only returns the button once the dialog has been shown, so the
                    // recolor has to follow show().
                    alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_color));

                    // The window can be null, so the rounded background and width are applied only
                    // when it exists, after show().
                    Window window = alertDialog2.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.dialog_rounded);
                        MenuDialogs.setDialogWidth(getActivity(), alertDialog2);
                    }
                }


                break;

            case R.id.enableBlockImage:
                if (blockImagesEnabled) {
                    blockImageToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    blockImagesEnabled = false;
                } else {
                    blockImageToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    blockImagesEnabled = true;
                }
                // The store receives the value after the flip, so it always gets the new state,
                // never the old one.
                settings.setBlockImages(blockImagesEnabled);
                break;
            case R.id.enableNativeAdsImage:
                if (nativeAdsEnabled) {
                    nativeAdsToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    nativeAdsEnabled = false;
                } else {
                    nativeAdsToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    nativeAdsEnabled = true;
                }
                settings.setVmaxNativeAdViewEnable(nativeAdsEnabled);
                // Only the flag is stored; the toast asks for a restart, and nothing else in this
                // fragment applies the change.
                Toast.makeText(getContext(), "Please restart the Browser", Toast.LENGTH_LONG).show();
                break;

            case R.id.enableNewsOptionImage:
                if (newsOptionEnabled) {
                    newsOptionToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    // Besides the status boolean written after the if/else, each branch stores its
                    // own option string, so both values change together on every tap.
                    settings.setNewsOption("pv");
                    newsOptionEnabled = false;
                } else {
                    newsOptionToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    settings.setNewsOption("np");
                    newsOptionEnabled = true;
                }
                settings.setNewsOtionStatus(newsOptionEnabled);
                break;

            case R.id.enableCreateNotificationImage:
                if (createNotificationEnabled) {
                    createNotificationToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    createNotificationEnabled = false;
                } else {
                    createNotificationToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    createNotificationEnabled = true;
                }
                settings.setMenuNotification(createNotificationEnabled);
                break;

            case R.id.enableCustomerImage:
                if (customerEnabled) {
                    customerToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    customerEnabled = false;
                } else {
                    customerToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    customerEnabled = true;
                }
                settings.setCustomerStatus(customerEnabled);
                break;

            case R.id.enabledebugNewsOption:
                if (debugNewsOptionEnabled) {
                    debugNewsOptionToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    debugNewsOptionEnabled = false;
                } else {
                    debugNewsOptionToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    debugNewsOptionEnabled = true;
                }
                settings.setDebugStatus(debugNewsOptionEnabled);
                break;

            case R.id.enableIntAdsImage:
                if (interstitialAdsEnabled) {
                    interstitialAdsToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    interstitialAdsEnabled = false;
                } else {
                    interstitialAdsToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    interstitialAdsEnabled = true;
                }
                settings.setVmaxIntAdViewEnable(interstitialAdsEnabled);
                Toast.makeText(getContext(), "Please restart the Browser", Toast.LENGTH_LONG).show();
                break;

            case R.id.enableJavaScript:
                if (javaScriptEnabled) {
                    javaScriptToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    javaScriptEnabled = false;
                } else {
                    javaScriptToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    javaScriptEnabled = true;
                }
                settings.setJava(javaScriptEnabled);
                break;

            case R.id.userProfiler:
                // The two hosts differ: SettingsActivity replaces settings_container with
                // animations and commit(), while HomeSettingContainerActivity replaces
                // home_settings_container without animations using commitAllowingStateLoss.
                if (getActivity() != null) {
                    if (getActivity() instanceof SettingsActivity) {
                        SettingsActivity setactivity = (SettingsActivity) getActivity();
                        UserProfilerFragment fragment = new UserProfilerFragment();
                        FragmentTransaction fragmentTransaction = setactivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                        fragmentTransaction.replace(R.id.settings_container, fragment, null);
                        // The back-stack entry lets back return to this screen; in
                        // SettingsActivity it raises the entry count above 1, so onBackPressed
                        // pops instead of finishing.
                        fragmentTransaction.addToBackStack("User Fragment");
                        fragmentTransaction.commit();
                    }
                }
                // instanceof is false for a null activity, so a detached fragment skips this
                // branch.
                if (getActivity() instanceof HomeSettingContainerActivity){
                    HomeSettingContainerActivity homeSettingContainerActivity=(HomeSettingContainerActivity)getActivity();
                    if (homeSettingContainerActivity!=null){
                        UserProfilerFragment fragment = new UserProfilerFragment();
                        FragmentTransaction fragmentTransaction = homeSettingContainerActivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.home_settings_container, fragment, null);
                        fragmentTransaction.addToBackStack("User Fragment");
                        // commitAllowingStateLoss does not throw if the host has already saved its
                        // state, at the cost that the transaction may be lost on restore.
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                }

                break;
            case R.id.duplicate_notification:
                if (duplicateNotificationEnabled){
                    duplicateNotificationToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    duplicateNotificationEnabled=false;

                }else{
                    duplicateNotificationToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    duplicateNotificationEnabled=true;
                }
                settings.setDuplicateNotificationFlag(duplicateNotificationEnabled);
                break;

            // The OneSignal tag "test_users" is set to "t" or "f" only when OneSignal.isInitialized() returns
            // true. The local flag is persisted either way, so the tag and the stored flag can
            // differ.
            case R.id.onesignal_test_switch_image:
                if (oneSignalTestEnabled){
                    oneSignalTestToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    oneSignalTestEnabled=false;
                    if (OneSignal.isInitialized()){
                        OneSignal.getUser().addTag("test_users","f");
                    }

                }else{
                    oneSignalTestToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    oneSignalTestEnabled=true;
                    if (OneSignal.isInitialized()){
                        OneSignal.getUser().addTag("test_users","t");
                    }
                }
                settings.setOneSignalTestUser(oneSignalTestEnabled);


                break;

            case R.id.leakCanary_switch_image:
                if (leakCanaryEnabled){
                    leakCanaryToggle.setImageResource(R.drawable.ic_new_toggle_off);
                    leakCanaryEnabled=false;

                }else{
                    leakCanaryToggle.setImageResource(R.drawable.ic_new_toggle_on);
                    leakCanaryEnabled=true;
                }
                settings.setLeakCanary(leakCanaryEnabled);
                break;
            case R.id.selectserverlayout:

                if (getActivity() != null) {
                    alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getResources().getString(R.string.title_select_server));
                    // Re-read for the same reason as the user-agent dialog, so the checked item
                    // matches the saved server.
                    serverIndex=settings.getServerChoose();
                    // setup default server choice
                    int shouldCheckedItem = serverIndex;

                    // The server value is already 0-based, so no offset is applied: a stored 1
                    // checks the second entry. The listeners get codes 2 and 3, distinct from the
                    // 0 and 1 of the user-agent dialog.
                    alertDialogBuilder.setSingleChoiceItems(R.array.select_server, shouldCheckedItem, new DebugDialogClickListener(this,2));// setup radio options

                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok),new DebugDialogClickListener(this, 3));
                    AlertDialog alertDialog3 = alertDialogBuilder.create();
                    alertDialog3.show();
                    alertDialog3.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_color));

                    Window window = alertDialog3.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.dialog_rounded);
                        MenuDialogs.setDialogWidth(getActivity(), alertDialog3);
                    }
                }

                break;


        }
    }


    /**
     * Maps agent ids to labels: 1 default, 2 desktop, 3 mobile, 4 custom plus an input dialog. Any
     * other id leaves the label unchanged.
     */
    private void updateUserAgentLabel(int agentId) {
        switch (agentId) {
            case 1:
                userAgentText.setText(getResources().getString(R.string.agent_default));
                break;
            case 2:
                userAgentText.setText(getResources().getString(R.string.agent_desktop));
                break;
            case 3:
                userAgentText.setText(getResources().getString(R.string.agent_mobile));
                break;
            case 4:
                // The OK listener is handed the EditText itself rather than its text, because
                // nothing has been typed yet when the dialog is built.
                userAgentText.setText(getString(R.string.agent_custom));

                if (getActivity() != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getResources().getString(R.string.title_user_agent));
                    final EditText input = new EditText(getActivity());
                    alertDialogBuilder.setView(input);

                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogActionListener(2, this, input));


                    AlertDialog alertDialog2 = alertDialogBuilder.create();
                    alertDialog2.show();
                    alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_color));

                    Window window = alertDialog2.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.dialog_rounded);
                        MenuDialogs.setDialogWidth(getActivity(), alertDialog2);
                    }
                }

                break;
        }
    }

    /**
     * Sets the server label for 0 or 1 only; other values leave the current text in place.
     */
    private void updateServerLabel(int radioid){

        switch (radioid){
            case 0:
                selectedServerText.setText(getResources().getString(R.string.server_dev));
                break;
            case 1:
                selectedServerText.setText(getResources().getString(R.string.server_production));
                break;
        }

    }

    /**
     * Stores the field's current text unchanged, with no trimming or check, as the debug
     * user-agent string. It then relabels the row as custom without touching the stored agent id.
     */
    public static void saveCustomUserAgent(DebugSettingsFragment fragment,EditText inputUserAgent){
        String userAgentString = inputUserAgent.getText().toString();
        fragment.settings.setUserAgentDebugString(userAgentString);

        fragment.userAgentText.setText(fragment.getResources().getString(R.string.agent_custom));
    }

    /**
     * The index is persisted first, then relabeled. When it is 4, relabeling opens the custom
     * input dialog, so the custom string is requested after the id is already saved.
     */
    public static void applyUserAgent(DebugSettingsFragment fragment){
        fragment.settings.setAgentChoose(fragment.userAgentIndex);
        fragment.updateUserAgentLabel(fragment.userAgentIndex);
    }

    /**
     * The steps run in order: save the index, relabel, clear support tables, then show the toast.
     * The fragment must still be attached, since the toast line calls getResources() on
     * getActivity().
     */
    public static void applyServer(DebugSettingsFragment fragment){
        fragment.settings.setServerChoose(fragment.serverIndex);
        fragment.updateServerLabel(fragment.serverIndex);
        DatabaseHelper.getInstance(fragment.getActivity()).clearSupportTables();
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.please_restart_the_browser), Toast.LENGTH_LONG).show();
    }

}
