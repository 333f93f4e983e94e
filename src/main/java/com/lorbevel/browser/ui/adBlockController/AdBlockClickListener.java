/*
 * Handles the three tappable controls of AdBlockerClearAc, selected by the action code given at
 * construction. Action 0 closes the screen. Action 1 animates the all-time count down to zero. Any
 * other value flips the global ad-block setting. All state is read from and written to the
 * activity's package-visible binding, prefs and adBlockEnabled fields.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.animation.ValueAnimator;
import android.view.View;

import com.bharat.browser.R;

import app.browser.data.SyncManager;

public final class AdBlockClickListener implements View.OnClickListener {
    public final int action;
    public final AdBlockerClearAc activity;

    @Override
    public final void onClick(View v) {
        int mode = this.action;
        final AdBlockerClearAc activity = this.activity;
        switch (mode) {
            case 0:
                int nowTick = AdBlockerClearAc.defaultResult;
                activity.finish();
                break;
            case 1:
                if (!activity.binding.titleView.getText().equals("0")) {
                    // The label holds plain digits set in onCreate; for example "42" animates 42,
                    // 41 … 0 over 1.5 s. AdBlockUpdateListener writes each frame, and
                    // AdBlockAnimatorListener mode 1 zeroes the other stats when it ends.
                    ValueAnimator countAnimator = ValueAnimator.ofInt(Integer.parseInt(activity.binding.titleView.getText().toString()), 0);
                    countAnimator.setDuration(1500);
                    countAnimator.addUpdateListener(new AdBlockUpdateListener(activity));
                    countAnimator.addListener(new AdBlockAnimatorListener(activity, 1));
                    countAnimator.start();
                }
                break;
            default:
                // adBlockEnabled is a boxed Boolean that onCreate loads before this listener is
                // attached, so unboxing here has a value.
                if (activity.adBlockEnabled) {
                    activity.adBlockEnabled = false;
                    activity.binding.iconView.setImageResource(R.drawable.icons_toggle_off);
                } else {
                    activity.adBlockEnabled = true;
                    activity.binding.iconView.setImageResource(R.drawable.icons_toggle_on);
                }
                // The new state is saved before SyncManager is refreshed, and the toggle image
                // already shows it.
                activity.prefs.setAdBlockEnabled(activity.adBlockEnabled);
                SyncManager.getInstance().refresh();
        }
    }

    public AdBlockClickListener(AdBlockerClearAc activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }
}
