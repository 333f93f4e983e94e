/*
 * Shows or hides a loading indicator when the runnable is run. The visibility flag is chosen when
 * the runnable is constructed and stays fixed.
 */
package com.lorbevel.browser.animation;

import android.view.View;

final class VisibilityToggleRunnable implements Runnable {
    final AVLoadingIndicatorView indicator;
    public final int visibility;

    @Override
    public final void run() {
        // 0 hides the indicator, any other value shows it
        switch (visibility) {
            case 0:
                indicator.setVisibility(View.GONE);
                break;
            default:
                System.currentTimeMillis();
                indicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    public VisibilityToggleRunnable(final AVLoadingIndicatorView indicator, final int visibility) {
        this.visibility = visibility;
        this.indicator = indicator;
    }
}
