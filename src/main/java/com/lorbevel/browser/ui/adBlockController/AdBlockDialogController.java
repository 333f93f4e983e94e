/*
 * Drives the ad-block badge and its popup for the browser screen. bindViews must run before the
 * animation methods, which use the bound views. setDomainState records whether blocking is on and
 * recolors the badge. startCountAnimation counts the page's blocked ads up in countText.
 * AdBlockAnimatorListener, AdBlockDelayedTask and AdBlockSlideListener then chain onWheelStep,
 * slideIn and scheduleTick. showDialog opens one of two popups, depending on the global setting
 * and domainChecked, and their buttons come back through onDisableConfirmed, toggleDomainBlock and
 * openClearPage.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.CookiePolicyCallback;
import com.bumptech.glide.Glide;

import app.browser.data2.SettingsStore;
import app.download.actions.MultiArgClickListener;
import app.suggestion.ClickDispatcher;
import app.ui.actions.ClickActionListener;
import animator.DotBarUpdateListener;

public final class AdBlockDialogController {
    SettingsStore prefs;
    ImageView backgroundImage, toggleIcon, wheelGif;
    TextView countText;
    AdBlockDataHolder dataHolder;
    String domain;
    Dialog settingsDialog, disableDialog;
    /**
     * Set on every showDialog call; onDisableConfirmed and toggleDomainBlock read its browser, so
     * they need a prior showDialog.
     */
    CookiePolicyCallback browserTabs;
    private final Context context;
    /**
     * Updated only by startCountAnimation, so showDialog shows the last animated page count, or 0
     * before any animation.
     */
    private int blockedCount = 0;
    private int currentPage = 0;
    /**
     * Set by setDomainState and flipped by toggleDomainBlock; it gates the count animation and
     * picks which popup opens.
     */
    private boolean domainChecked = false;
    /**
     * Incremented and reset by AdBlockDelayedTask mode 0.
     */
    int ticks = 0;
    /**
     * Static, so one flag is shared by every controller; AdBlockDelayedTask clears it when it
     * resets ticks.
     */
    public static boolean skipAnimation;

    public AdBlockDialogController(Context c) {
        this.context = c;
        this.prefs = SettingsStore.getInstance(c);
        this.dataHolder = new AdBlockDataHolder(c);
    }

    @SuppressLint("SetTextI18n")
    public final void showDialog(BrowserMainActivity a, CookiePolicyCallback browserTab) {

        // The settings popup opens when blocking is on globally or for this domain; otherwise the
        // popup offering to enable it opens.
        if (prefs.isAdBlockEnabled() || domainChecked) {

            this.browserTabs = browserTab;
            // A popup that is still showing is left alone, so repeated taps do not stack dialogs.
            if (settingsDialog == null || !settingsDialog.isShowing()) {
                settingsDialog = new Dialog(a, R.style.MyCustomTheme);
                WindowManager.LayoutParams wlmp = settingsDialog.getWindow().getAttributes();

                // Both popups sit at the top-left edge, 130 pixels down.
                wlmp.y = 130;
                wlmp.x = 0;
                wlmp.gravity = Gravity.TOP | Gravity.LEFT;
                settingsDialog.getWindow().setAttributes(wlmp);
                settingsDialog.setCanceledOnTouchOutside(true);

                @SuppressLint("InflateParams") View view = LayoutInflater.from(a).inflate(R.layout.ad_block_dialog, null);
                settingsDialog.setContentView(view);

                TextView tvDomain = view.findViewById(R.id.tvDomain);
                TextView tvOption = view.findViewById(R.id.options_ad_block_txt);
                tvDomain.setText(domain);

                ImageView domainActionIV = view.findViewById(R.id.ivDomainAction);
                // The toggle image and message here match the ones toggleDomainBlock sets when the
                // user flips the switch.
                if (domainChecked) {
                    domainActionIV.setImageResource(R.drawable.icons_toggle_on);
                    tvOption.setText(a.getResources().getString(R.string.if_this_website));
                } else {
                    domainActionIV.setImageResource(R.drawable.icons_toggle_off);
                    tvOption.setText(a.getResources().getString(R.string.ad_blocker_has_been_disabled));
                }
                // MultiArgClickListener receives the controller, the toggle view, the message view
                // and the activity with code 5.
                domainActionIV.setOnClickListener(new MultiArgClickListener(this, domainActionIV, tvOption, a, 5));
                // Current page
                currentPage = blockedCount;
                ((TextView) view.findViewById(R.id.tvCurrentPage)).setText(String.valueOf(currentPage));
                // Total blocked count
                ((TextView) view.findViewById(R.id.tvTotal)).setText(String.valueOf(dataHolder.prefs.getAllTimeAdBlockCount()));
                // Navigate to clear screen
                view.findViewById(R.id.llSettings).setOnClickListener(new ClickDispatcher(19, this, a));
                // Both popups set setCanceledOnTouchOutside(true), so a tap outside dismisses
                // them.
                settingsDialog.show();
            }
        } else {
            this.browserTabs = browserTab;
            if (disableDialog == null || !disableDialog.isShowing()) {
                disableDialog = new Dialog(a, R.style.MyCustomTheme);
                WindowManager.LayoutParams params = disableDialog.getWindow().getAttributes();

                params.y = 130;
                params.x = 0;
                params.gravity = Gravity.TOP | Gravity.LEFT;
                disableDialog.getWindow().setAttributes(params);
                disableDialog.setCanceledOnTouchOutside(true);

                View view = LayoutInflater.from(a).inflate(R.layout.ad_block_disable_dialog, null);
                disableDialog.setContentView(view);
                // ClickActionListener receives this controller with code 6.
                view.findViewById(R.id.tvEnable).setOnClickListener(new ClickActionListener(this, 6));

                disableDialog.show();
            }
        }
    }

    /**
     * Writes the animator's current value into the badge count as plain digits.
     */
    public static void onCountAnimated(AdBlockDialogController dialogController, ValueAnimator a) {
        dialogController.countText.setText(String.valueOf(a.getAnimatedValue()));
    }

    /**
     * Passes action code 101 to BrowserMainActivity.handleMenuAction for the stored browser, then
     * dismisses the enable popup, which must already exist.
     */
    public static void onDisableConfirmed(AdBlockDialogController acceptBtn) {
        BrowserMainActivity.handleMenuAction(acceptBtn.browserTabs.browser, 101);
        acceptBtn.disableDialog.dismiss();
    }

    /**
     * Does nothing unless domainChecked, and does nothing when the page count is 0. Otherwise it
     * counts countText up from 0 over one second, then hands over to onWheelStep.
     */
    public final void startCountAnimation() {
        if (domainChecked) {
            blockedCount = dataHolder.prefs.getAdBlockInCurrentPage();
            if (blockedCount != 0) {
                countText.setVisibility(View.VISIBLE);
                ValueAnimator countAnimator = ValueAnimator.ofInt(0, blockedCount);
                String.valueOf(blockedCount);
                countAnimator.addUpdateListener(new DotBarUpdateListener(this, 1));
                countAnimator.addListener(new AdBlockAnimatorListener(this, 0));
                countAnimator.setDuration(1000);
                countAnimator.start();
            }
        }
    }

    /**
     * With 9 or fewer blocked ads the badge slides in at once. For example, with 12 the wheel GIF
     * plays first and AdBlockDelayedTask mode 1 runs the slide-in 700 ms later.
     */
    static void onWheelStep(AdBlockDialogController __this) {
        if (__this.blockedCount <= 9) {
            __this.countText.setVisibility(View.GONE);
            __this.slideIn();
        } else {
            __this.countText.setVisibility(View.GONE);
            __this.wheelGif.setVisibility(View.VISIBLE);

            // only load the image while the activity is alive
            Context context = __this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Glide.with(__this.context)
                            .asGif()
                            .load(R.drawable.iv_wheel_gif)
                            .into(__this.wheelGif);
                }
            }

            // The Handler uses the calling thread's Looper, so this is expected to run on the main
            // thread, as animator callbacks do.
            Handler handler = new Handler();
            Runnable adBlockCountTask = new AdBlockDelayedTask(__this, handler, 1);
            handler.postDelayed(adBlockCountTask, 700L);
        }
    }

    /**
     * Dismisses the settings popup, so it must have been shown, then opens AdBlockerClearAc with
     * the domain flag as the "isDomainChecked" extra.
     */
    public static void openClearPage(AdBlockDialogController __this, Context context) {
        __this.settingsDialog.dismiss();
        Intent intent = new Intent(context, AdBlockerClearAc.class);
        intent.putExtra("isDomainChecked", __this.domainChecked);
        context.startActivity(intent);
    }

    public final void bindViews(ImageView backgroundImage, ImageView toggleIcon, ImageView wheelGif, TextView countText) {
        this.backgroundImage = backgroundImage;
        this.toggleIcon = toggleIcon;
        this.wheelGif = wheelGif;
        this.countText = countText;
    }

    /**
     * Drops toggleIcon 150 px down into place over 520 ms, played once; AdBlockSlideListener shows
     * the background at the start and schedules a tick at the end.
     */
    public final void slideIn() {
        float fromXDelta = 0F;
        float toXDelta = 0F;
        float fromYDelta = -150F;
        float toYDelta = 0F;
        TranslateAnimation a = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        a.setDuration(520);
        a.setRepeatCount(0);
        a.setRepeatMode(0);
        a.setAnimationListener(new AdBlockSlideListener(this));
        toggleIcon.startAnimation(a);
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Each call posts one AdBlockDelayedTask mode 0 tick after 150 ms on a new Handler.
     */
    public final void scheduleTick() {
        Handler handler = new Handler();
        Runnable animationTask = new AdBlockDelayedTask(this, handler, 0);
        long delay = 150L;
        handler.postDelayed(animationTask, delay);
    }

    /**
     * If the views are not bound yet, the exception is printed and domainChecked is still updated,
     * so the state is never lost.
     */
    public final void setDomainState(boolean enabled) {
        boolean before = enabled;
        try {
            if (before) {
                toggleIcon.setImageResource(R.drawable.ad_blocker_green_ic);
                backgroundImage.setImageResource(R.drawable.ad_block_bg);
            } else {
                toggleIcon.setImageResource(R.drawable.ad_blocker_disable_ic);
                backgroundImage.setImageResource(R.drawable.ad_block_bg_disable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.domainChecked = before;
    }

    static Context getContext(AdBlockDialogController controller) {
        return controller.context;
    }

    /**
     * Flips domainChecked along with the popup's switch image and message. It then sends action
     * 102 to BrowserMainActivity.handleMenuAction and closes the settings popup.
     */
    public static void toggleDomainBlock(AdBlockDialogController btn, ImageView iv, TextView txt, Context c) {
        if (btn.domainChecked) {
            btn.domainChecked = false;
            iv.setImageResource(R.drawable.icons_toggle_off);
            txt.setText(c.getResources().getString(R.string.ad_blocker_has_been_disabled));
        } else {
            btn.domainChecked = true;
            iv.setImageResource(R.drawable.icons_toggle_on);
            txt.setText(c.getResources().getString(R.string.if_this_website));
        }
        BrowserMainActivity.handleMenuAction(btn.browserTabs.browser, 102);
        btn.settingsDialog.dismiss();
    }
}
