/*
 * Shows the browser's bottom options sheet. onCreateView inflates it, routes every tappable item
 * to onClick, themes icons and text for incognito, system night mode or the night-mode setting,
 * and gives all icons one scaled size. onResume slides the card up and refreshes the
 * download-count badge. onClick only schedules a MultiTaskRunnable 150 ms later. handleClick is
 * the static dispatcher: it usually sends a back press to the activity and then asks the
 * BrowserMainActivity host to open a screen. The dismissed flag is shared state: while it is true,
 * handleClick does nothing, and setting it true slides the card down and schedules an
 * ActionRunnable.
 */
package com.lorbevel.browser.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsHelper;
import com.bharat.browser.R;
import com.lorbevel.browser.beans.NotificationBean;
import app.webview.BrowserHost;
import app.webview.TabViewCallback;
import app.browser.data.NotificationRepository;
import download.DownloadTaskManager;
import app.menu.ContextMenuHelper;
import app.browser.data2.SettingsStore;
import app.browser.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionsFragment extends Fragment implements View.OnClickListener {
    NotificationRepository notificationRepo;
    /**
     * Raw list that only the notification branch of handleClick fills; each entry it holds is then
     * marked clicked and saved back.
     */
    private List notifications;
    ImageView optionsIcon;
    ImageView bookmarkIcon;
    ImageView downloadsIcon;
    ImageView filesIcon;
    ImageView shareIcon;
    ImageView clearDataIcon;
    ImageView adBlockIcon;
    ImageView historyIcon;
    ImageView updateIcon;
    ImageView exitIcon;
    ImageView rateUsIcon;
    private FragmentActivity hostActivity;
    /**
     * Gate for handleClick. When true, taps are ignored. When a branch sets it true, the card
     * slides down and an ActionRunnable is scheduled. onCreateView resets it to false for each new
     * view.
     */
    boolean dismissed=false;
    private BrowserHost host;
    private CardView optionsCard;
    private TextView downloadsBadge;
    private BrowserMainActivity browserActivity;
    SettingsStore settings;
    private RelativeLayout bottomBar;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.options_layout, container, false);
        // The same activity is cast to BrowserHost, TabViewCallback and BrowserMainActivity, so it
        // must be all three; any other host throws ClassCastException here.
        host = (BrowserHost) getActivity();
        TabViewCallback tabViewCallback = (TabViewCallback) getActivity();
        notificationRepo = NotificationRepository.getInstance(getActivity());
        settings = SettingsStore.getInstance(getActivity());
        ContextMenuHelper contextMenuHelper = new ContextMenuHelper();
        browserActivity = (BrowserMainActivity) getActivity();
        Animation loadShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_animation_5);


        // Every listed item, including the full-screen parent behind the card, reports to this
        // fragment's onClick; handleClick later tells them apart by view id.
        inflate.findViewById(R.id.options_layout_parent).setOnClickListener(this);
        inflate.findViewById(R.id.ad_block_settings_slider).setOnClickListener(this);
        inflate.findViewById(R.id.option_files_icon).setOnClickListener(this);
        inflate.findViewById(R.id.option_update).setOnClickListener(this);
        inflate.findViewById(R.id.slider_downloads).setOnClickListener(this);
        inflate.findViewById(R.id.slider_settings).setOnClickListener(this);
        inflate.findViewById(R.id.slider_bookmarks).setOnClickListener(this);
        inflate.findViewById(R.id.ad_block_settings).setOnClickListener(this);
        inflate.findViewById(R.id.slider_history).setOnClickListener(this);
        inflate.findViewById(R.id.slider_clear_data).setOnClickListener(this);
        inflate.findViewById(R.id.slider_fast_downloads).setOnClickListener(this);
        inflate.findViewById(R.id.action_options).setOnClickListener(this);
        inflate.findViewById(R.id.action_share).setOnClickListener(this);
        inflate.findViewById(R.id.slider_notification).setOnClickListener(this);
        inflate.findViewById(R.id.action_exit).setOnClickListener(this);
        inflate.findViewById(R.id.action_rate_us).setOnClickListener(this);
        inflate.findViewById(R.id.action_notification).setOnClickListener(this);

        LinearLayout llOne=inflate.findViewById(R.id.llOne);
        LinearLayout llTwo=inflate.findViewById(R.id.llTwo);

        optionsCard = inflate.findViewById(R.id.options_cardview);
        bottomBar=inflate.findViewById(R.id.bottom_bar);

        TextView bookmarks = inflate.findViewById(R.id.options_bookmark_txt);
        TextView history = inflate.findViewById(R.id.options_history_txt);
        TextView downloads = inflate.findViewById(R.id.options_downloads_txt);
        TextView files = inflate.findViewById(R.id.options_file_txt);
        // This local TextView shadows the settings field, which is why the store is reached as
        // this.settings further down.
        TextView settings = inflate.findViewById(R.id.options_settings_txt);
        TextView clearData = inflate.findViewById(R.id.options_clear_data_txt);
        TextView contentSettings = inflate.findViewById(R.id.options_ad_block_txt);
        TextView tellFriends = inflate.findViewById(R.id.options_share_app_txt);
        TextView update = inflate.findViewById(R.id.options_update_app_txt);
        TextView exit = inflate.findViewById(R.id.options_exit_txt);
        TextView rate_us = inflate.findViewById(R.id.options_rate_us_txt);

        bookmarkIcon = inflate.findViewById(R.id.option_bookmark_icon);
        ImageView fastDownloadsIcon = inflate.findViewById(R.id.slider_fast_downloads_imageView);
        downloadsIcon = inflate.findViewById(R.id.option_downloads_icon);
        filesIcon = inflate.findViewById(R.id.option_files_icon);
        shareIcon = inflate.findViewById(R.id.option_tell_friends_icon);
        clearDataIcon = inflate.findViewById(R.id.option_clear_data_icon);
        adBlockIcon = inflate.findViewById(R.id.ad_block_settings);
        historyIcon = inflate.findViewById(R.id.option_history_icon);
        updateIcon = inflate.findViewById(R.id.option_update);
        optionsIcon = inflate.findViewById(R.id.option_settings_icon);
        downloadsBadge = inflate.findViewById(R.id.slider_fast_downloads_badge);
        ImageView optionsMenuIconClose = inflate.findViewById(R.id.action_options);
        ImageView optionMenuIcon = inflate.findViewById(R.id.action_close);
        exitIcon = inflate.findViewById(R.id.option_exit_icon);
        rateUsIcon = inflate.findViewById(R.id.option_rate_us_icon);
        TextView notification_badge = inflate.findViewById(R.id.notification_badge);

        // Masks uiMode down to its night bits; UI_MODE_NIGHT_YES means the system is currently in
        // dark mode.
        int currentNightMode = requireActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean enabled = this.settings.isAdBlockEnabled();
        // Dark icon variants are used in incognito as well as in system night mode. Within each
        // set, the ad-block icon is chosen from the stored ad-block flag.
        if (this.browserActivity.isIncognito() || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {

            bookmarkIcon.setImageResource(R.drawable.options_slider_bookmarks_dark);
            historyIcon.setImageResource(R.drawable.options_slider_history_dark);
            downloadsIcon.setImageResource(R.drawable.options_slider_downloads_dark);
            optionsIcon.setImageResource(R.drawable.options_slider_settings_dark);
            clearDataIcon.setImageResource(R.drawable.options_slider_cleardata_dark);
            if (enabled) {
                adBlockIcon.setImageResource(R.drawable.options_slider_adblock_off_dark);
            } else {
                adBlockIcon.setImageResource(R.drawable.options_slider_adblock_on_dark);
            }
            shareIcon.setImageResource(R.drawable.options_slider_share_app_dark);
            updateIcon.setImageResource(R.drawable.options_slider_update_dark);
            rateUsIcon.setImageResource(R.drawable.options_slider_rate_us_dark);
            exitIcon.setImageResource(R.drawable.options_slider_exit_dark);
        } else {
            bookmarkIcon.setImageResource(R.drawable.options_slider_bookmarks);
            historyIcon.setImageResource(R.drawable.options_slider_history);
            downloadsIcon.setImageResource(R.drawable.options_slider_downloads);
            optionsIcon.setImageResource(R.drawable.options_slider_settings);
            clearDataIcon.setImageResource(R.drawable.options_slider_clear_data);
            if (enabled) {
                adBlockIcon.setImageResource(R.drawable.options_slider_ad_block_off);
            } else {
                adBlockIcon.setImageResource(R.drawable.options_slider_ad_block_on);
            }
            shareIcon.setImageResource(R.drawable.options_slider_share_app);
            updateIcon.setImageResource(R.drawable.options_slider_update);
            rateUsIcon.setImageResource(R.drawable.options_slider_rateus);
            exitIcon.setImageResource(R.drawable.options_slider_exit);
        }

        hostActivity = getActivity();

        // One scaled size is written straight into each icon's existing layout params. The view is
        // not attached yet, so the first layout pass picks the size up without a requestLayout
        // call.
        int scaleDimension = BrowserUtils.getScaledDimension(hostActivity, R.dimen.bs_value_18);
        bookmarkIcon.getLayoutParams().width = scaleDimension;
        bookmarkIcon.getLayoutParams().height = scaleDimension;
        historyIcon.getLayoutParams().width = scaleDimension;
        historyIcon.getLayoutParams().height = scaleDimension;
        downloadsIcon.getLayoutParams().width = scaleDimension;
        downloadsIcon.getLayoutParams().height = scaleDimension;
        filesIcon.getLayoutParams().width = scaleDimension;
        filesIcon.getLayoutParams().height = scaleDimension;
        optionsIcon.getLayoutParams().width = scaleDimension;
        optionsIcon.getLayoutParams().height = scaleDimension;
        clearDataIcon.getLayoutParams().width = scaleDimension;
        clearDataIcon.getLayoutParams().height = scaleDimension;
        adBlockIcon.getLayoutParams().width = scaleDimension;
        adBlockIcon.getLayoutParams().height = scaleDimension;
        shareIcon.getLayoutParams().width = scaleDimension;
        shareIcon.getLayoutParams().height = scaleDimension;
        updateIcon.getLayoutParams().width = scaleDimension;
        updateIcon.getLayoutParams().height = scaleDimension;
        exitIcon.getLayoutParams().width = scaleDimension;
        exitIcon.getLayoutParams().height = scaleDimension;
        rateUsIcon.getLayoutParams().width = scaleDimension;
        rateUsIcon.getLayoutParams().height = scaleDimension;
        // Default handle drawable; the incognito and night-mode branches below may replace it with
        // the private variant.
        optionsMenuIconClose.setImageResource(R.drawable.line_rectangle);

        bottomBar.setVisibility(View.VISIBLE);

        // count pending notifications
        int notificationCount = 0;
        // Counts non-null entries that are neither read nor clicked. Example: with three entries,
        // one read, one clicked and one neither, the count is 1. Null entries are skipped rather
        // than counted.
        List notificationList = NotificationRepository.getNotifications();
        for (int i = 0; i < notificationList.size(); i++) {
            NotificationBean bean = (NotificationBean) notificationList.get(i);
            if(bean != null){
                if (!bean.isRead() && !bean.isNotificationClicked()) {
                    notificationCount++;
                }
            }
        }
        // Zero hides the badge. Otherwise the text is the decimal count, for example "1". The
        // badge is not made visible here, so showing it depends on its layout default.
        if (notificationCount == 0) {
            notification_badge.setVisibility(View.GONE);
        } else {
            String count = String.format("%s", notificationCount);
            notification_badge.setText(count);
        }

        RelativeLayout relativeLayout = inflate.findViewById(R.id.options_layout_parent);
        dismissed = false;
        // Incognito with tab layout position 1 gets grey backgrounds on the three slider
        // containers, the private handle drawable and private-mode text colour. getActivity() is
        // checked first because the colours are read from its resources.
        if (getActivity() != null && this.browserActivity.isIncognito() && this.settings.getTabLayoutPosition() == 1) {
            ((BrowserMainActivity)getActivity()).getClass();
            inflate.findViewById(R.id.options_slider_container).setBackgroundColor(getActivity().getResources().getColor(R.color.incognito_grey_background));
            inflate.findViewById(R.id.bottom_slider).setBackgroundColor(getActivity().getResources().getColor(R.color.incognito_grey_background));
            inflate.findViewById(R.id.bottom_up_slider_id).setBackgroundColor(getActivity().getResources().getColor(R.color.incognito_grey_background));
            optionsMenuIconClose.setImageResource(R.drawable.private_line_rectangle);
            setTextColorRecursive(optionsCard,R.color.private_mode_icon_color);
            // Both branches hide the notification row and show the ad-block row, so their
            // visibility does not depend on the mode.
            inflate.findViewById(R.id.slider_notification).setVisibility(View.GONE);
            inflate.findViewById(R.id.ad_block_settings_slider).setVisibility(View.VISIBLE);
        } else {
            inflate.findViewById(R.id.slider_notification).setVisibility(View.GONE);
            inflate.findViewById(R.id.ad_block_settings_slider).setVisibility(View.VISIBLE);
            setTextColorRecursive(optionsCard,R.color.option_slider_text_color);
        }
        // Runs after the incognito block, so with the night-mode setting on, its text colour and
        // handle drawable win over the ones set above. Unlike the incognito branch, it leaves
        // bottom_slider's background unchanged.
        if(getActivity() != null && this.settings.isNightMode()) {

            inflate.findViewById(R.id.options_slider_container).setBackgroundColor(getActivity().getResources().getColor(R.color.incognito_grey_background));
            inflate.findViewById(R.id.bottom_up_slider_id).setBackgroundColor(getActivity().getResources().getColor(R.color.incognito_grey_background));
            optionsMenuIconClose.setImageResource(R.drawable.private_line_rectangle);
            setTextColorRecursive(optionsCard,R.color.private_mode_icon_color);
        }

        return inflate;
    }

    @Override
    public final void onResume() {
        // The card is hidden first. isShown() is then false, so the slide-up animation below runs
        // on every resume, not just the first one.
        bottomBar.setVisibility(View.VISIBLE);
        optionsCard.setVisibility(View.GONE);
        if(!optionsCard.isShown())
        {
            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            optionsCard.setAnimation(bottomUp);
            optionsCard.setVisibility(View.VISIBLE);
        }
        // The badge shows the total number of tasks DownloadTaskManager holds, whatever their
        // state. For example, four tasks give "4"; an empty list hides the badge.
        ArrayList allTasks = DownloadTaskManager.getInstance(getActivity()).getAllTasks();
        if(allTasks.isEmpty())
        {
            downloadsBadge.setVisibility(View.GONE);
        }
        else {
            downloadsBadge.setVisibility(View.VISIBLE);
            String count = String.format("%s", allTasks.size());
            downloadsBadge.setText(count);
        }
        super.onResume();
    }

    /**
     * Walks the tree depth-first and recolours every TextView, including subclasses such as
     * Button, while recursing into nested ViewGroups. The colour argument is a resource id, not a
     * colour value.
     */
    public void setTextColorRecursive(ViewGroup viewGroup, int color) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // A detached fragment has no activity to resolve the colour, so that view keeps
                // its current colour.
                if(getActivity() != null) textView.setTextColor(getActivity().getResources().getColor(color));
            } else if (child instanceof ViewGroup) {
                setTextColorRecursive((ViewGroup) child, color);
            }
        }
    }

    /**
     * Static entry point for code outside this class to trigger the private goBack.
     */
    public static void closeFragment(OptionsFragment optionsFragment) {
        optionsFragment.goBack();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Defers the tap by 150 ms on the Handler of the calling thread's looper. The runnable
        // gets both this fragment and the tapped view.
        new Handler().postDelayed(new MultiTaskRunnable(7, this, view), 150L);
    }

    public static void handleClick(OptionsFragment optionsFragment, View view) {
        // Once a dismissing tap has set the flag, every later tap on this view hierarchy is
        // ignored until onCreateView resets it.
        if (!optionsFragment.dismissed) {
            switch (view.getId()) {

                case R.id.slider_settings:
                    // Navigation branches send the back press first, then ask the host to open the
                    // target screen. openSites takes 0 for bookmarks and 1 for history, as used
                    // below.
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openSettings();
                    optionsFragment.dismissed = false;
                    break;
                case R.id.slider_history:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openSites(1);
                    break;
                case R.id.slider_clear_data:
                    ((BrowserMainActivity) optionsFragment.host).openClearData();
                    optionsFragment.goBack();
                    break;
                case R.id.slider_downloads:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openDownloads();
                    break;
                case R.id.slider_fast_downloads:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openDownloads();
                    break;
                case R.id.slider_bookmarks:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openSites(0);
                    break;
                // A tap on the parent behind the card only sets the flag. The slide-down and the
                // delayed ActionRunnable at the end of this method do the closing; no back press
                // is sent here.
                case R.id.options_layout_parent:
                    optionsFragment.dismissed = true;
                    break;
                case R.id.ad_block_settings:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openClearAdBlock();
                    break;
                // This branch both sends a back press and sets dismissed, so the card also slides
                // down and the ActionRunnable is scheduled.
                case R.id.action_options:
                case R.id.action_close:
                    optionsFragment.dismissed = true;
                    optionsFragment.goBack();
                    break;
                case R.id.action_rate_us:
                    new ContextMenuHelper();
                    // The rate dialog needs an attached activity; when detached, the branch still
                    // dismisses without showing it.
                    if(optionsFragment.getActivity() != null) ContextMenuHelper.showRateUsDialog(optionsFragment.getActivity());
                    optionsFragment.dismissed = true;
                    optionsFragment.goBack();
                    break;
                case R.id.action_exit:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    // Sends the back press, then finishes the whole browser activity.
                    optionsFragment.browserActivity.finish();
                    break;
                case R.id.action_share:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    BrowserMainActivity browserMainActivity = (BrowserMainActivity) optionsFragment.host;
                    String packageName = browserMainActivity.getPackageName();
                    // Builds a plain-text ACTION_SEND intent. The subject is the app name, and the
                    // body is the share message formatted with the app name and the package name.
                    // It is shown through a chooser titled "Share to". Any exception is printed
                    // and swallowed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, browserMainActivity.getString(R.string.app_name));
                        Resources resources = browserMainActivity.getResources();
                        String string = resources.getString(R.string.share_app_to_friends_message,
                                browserMainActivity.getResources().getString(R.string.app_name), packageName);
                        intent.putExtra(Intent.EXTRA_TEXT, string);
                        browserMainActivity.startActivity(Intent.createChooser(intent, "Share to"));
                        // Logged only when startActivity returned without throwing.
                        AnalyticsHelper.logEventAsync("share_app", "Share App Opened");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.option_update:

                    String appPackageName = optionsFragment.hostActivity.getPackageName();
                    // Tries the market: scheme first. If no activity handles it,
                    // ActivityNotFoundException falls through to the https Play Store page for the
                    // same package id.
                    try {
                        optionsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        optionsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    optionsFragment.goBack();
                    break;
                case R.id.option_files_icon:
                    optionsFragment.dismissed = false;
                    // The download manager is addressed by class name string and told whether the
                    // browser is in incognito through the IsIncognito extra. Then a custom
                    // transition is applied to the hosting activity.
                    Intent intentDownloadManager = new Intent().setClassName(optionsFragment.getActivity(), "com.lorbevel.browser.ui.Download.DownloadManagerActivity");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IsIncognito",optionsFragment.browserActivity.isIncognito());
                    intentDownloadManager.putExtras(bundle);
                    optionsFragment.startActivity(intentDownloadManager);
                    optionsFragment.requireActivity().overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
                    Toast.makeText(optionsFragment.hostActivity, "Open files TODO!", Toast.LENGTH_LONG).show();
                    optionsFragment.goBack();
                    break;
                case R.id.slider_notification:
                    optionsFragment.dismissed = false;
                    optionsFragment.goBack();
                    ((BrowserMainActivity) optionsFragment.host).openNotifications();
                    // Every stored notification is marked clicked and saved one by one, so the
                    // unread count in onCreateView drops to zero on the next inflate.
                    optionsFragment.notifications = NotificationRepository.getNotifications();
                    for(int i =0; i< optionsFragment.notifications.size();i++){
                        NotificationBean bean = (NotificationBean) optionsFragment.notifications.get(i);
                        bean.setNotificationClicked(true);
                        optionsFragment.notificationRepo.updateNotification(bean);
                    }
                    break;
                default:
                    optionsFragment.dismissed = false;
                    break;
            }
            // Only dismissing branches get here. The card animates down only if it is still on
            // screen. The ActionRunnable is scheduled 350 ms later either way, after the
            // slide-down has started.
            if (optionsFragment.dismissed) {
                if(optionsFragment.optionsCard.isShown())
                {
                    optionsFragment.browserActivity.updateNavigationVisibility();
                    Animation bottomUp = AnimationUtils.loadAnimation(optionsFragment.getActivity(),
                            R.anim.slide_down);
                    optionsFragment.optionsCard.setAnimation(bottomUp);
                    optionsFragment.optionsCard.setVisibility(View.GONE);
                }
                new Handler().postDelayed(new ActionRunnable(optionsFragment,1), 350L);
            }
        }
    }
    /**
     * Does nothing once the fragment is detached. Otherwise it delivers a back press to the
     * hosting activity.
     */
    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
