/*
 * Delayed step in AdBlockDialogController's badge animation, posted on a Handler and chosen by
 * mode. Mode 0 is posted by scheduleTick after each slide-in. It counts ticks and resets the
 * counter at ten or when skipAnimation is set. Mode 1 is posted 700 ms after onWheelStep shows the
 * wheel GIF. It stops the GIF, hides it and starts slideIn, which in turn leads back to a mode 0
 * tick.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;

final class AdBlockDelayedTask implements Runnable {
    final AdBlockDialogController controller;
    final Handler handler;
    public final int mode;

    @Override
    public final void run() {
        final int mode = this.mode;
        final Handler handler = this.handler;
        final AdBlockDialogController controller = this.controller;

        switch (mode) {
            case 0:
                // Each scheduleTick posts one task, so ticks counts finished slide-ins; when it
                // goes from 9 to 10 it is reset to 0.
                int nowTick = ++controller.ticks;

                if (AdBlockDialogController.skipAnimation ||
                        nowTick == 10) {

                    controller.ticks = 0;
                    AdBlockDialogController.skipAnimation = false;

                    // The task never reposts itself, so this only drops a copy still pending on
                    // this handler.
                    handler.removeCallbacks(this);
                }
                return;
            default:

                handler.removeCallbacks(this);

                // only touch the image while the activity is alive
                Context context = AdBlockDialogController.getContext(controller);

                if (context instanceof Activity) {
                    Activity activity = (Activity) context;

                    // Glide must not start a load for a destroyed or finishing activity.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        // A new Glide load into wheelGif replaces the GIF request started by
                        // onWheelStep.
                        Glide.with(AdBlockDialogController.getContext(controller))
                                .load(0)
                                .into(controller.wheelGif);
                    }
                }

                controller.wheelGif.setVisibility(View.GONE);
                controller.slideIn();
                return;
        }
    }

    public AdBlockDelayedTask(AdBlockDialogController controller, Handler handler, int mode) {
        super();
        this.mode = mode;
        this.controller = controller;
        this.handler = handler;
    }
}
