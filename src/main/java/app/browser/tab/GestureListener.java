/*
 * Gesture callbacks for a tab's WebView. A strong enough positive vertical fling hides the main
 * activity's toolbar. A long press asks the WebView for the href under the touch, and the reply
 * goes to the tab's URL handler. A double tap suppresses that lookup until a new press is shown.
 */
package app.browser.tab;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbevel.browser.ui.BrowserMainActivity;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Cleared by onDoubleTapEvent and set again by onShowPress, so a long press that ends a double
     * tap opens no menu.
     */
    private boolean longPressEnabled = true;

    final BrowserTab tab;

    GestureListener(BrowserTab browserTab) {
        this.tab = browserTab;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        this.longPressEnabled = false;
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is scaled to a percentage of the maximum and truncated. With a maximum of 8000
        // px/s, velocityY 2000 gives 25, which is above 15 and hides the toolbar, while -1600
        // gives -20, which is below -10.
        int i = (int) (100.0f * velocityY / BrowserTab.getMaxFlingVelocity());
        BrowserTab browserTab = this.tab;
        if (i < -10) {
            BrowserTab.getHost(browserTab).getClass();
        } else if (i > 15) {
            ((BrowserMainActivity) BrowserTab.getHost(browserTab)).hideToolbarAnimated();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (this.longPressEnabled) {
            BrowserTab browserTab = this.tab;
            Message obtainMessage = BrowserTab.getUrlHandler(browserTab).obtainMessage();
            if (obtainMessage != null) {
                // The reply from requestFocusNodeHref is dispatched to this target.
                obtainMessage.setTarget(BrowserTab.getUrlHandler(browserTab));
                if (BrowserTab.getTabWebView(browserTab) != null) {
                    BrowserTab.getTabWebView(browserTab).requestFocusNodeHref(obtainMessage);
                }
            }
        }
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        this.longPressEnabled = true;
    }
}
