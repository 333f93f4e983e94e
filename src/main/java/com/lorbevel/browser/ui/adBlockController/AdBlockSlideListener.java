/*
 * Links the toggle icon's slide-in to the rest of the badge animation. The background image
 * becomes visible as the slide starts, and when it ends the controller schedules a tick, which
 * AdBlockDelayedTask counts.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.view.View;
import android.view.animation.Animation;

final class AdBlockSlideListener implements Animation.AnimationListener {
    final AdBlockDialogController controller;

    @Override
    public final void onAnimationEnd(Animation t) {
        controller.scheduleTick();
    }

    @Override
    public final void onAnimationRepeat(Animation t) {
    }

    @Override
    public final void onAnimationStart(Animation t) {
        // The background is shown here rather than earlier, so it appears together with the
        // sliding icon.
        controller.backgroundImage.setVisibility(View.VISIBLE);
    }

    AdBlockSlideListener(AdBlockDialogController controller) {
        this.controller = controller;
    }
}
