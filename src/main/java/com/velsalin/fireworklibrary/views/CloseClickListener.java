/*
 * Click listener that finishes the FireworkWebClientActivity it was built with, closing that
 * screen.
 */
package com.velsalin.fireworklibrary.views;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    CloseClickListener(FireworkWebClientActivity activity) {
        this.activity = activity;
    }
    final FireworkWebClientActivity activity;

}
