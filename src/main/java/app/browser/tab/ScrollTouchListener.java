/*
 * A touch listener that focuses the view, tracks the vertical drag direction, and passes every
 * event to the tab's gesture detector. Returning false leaves the event to the view itself.
 */
package app.browser.tab;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    float lastY;

    int action;

    // 1 = finger moved down, 2 = finger moved up
    int scrollDirection;

    final BrowserTab tab;

    ScrollTouchListener(BrowserTab browserTab) {
        this.tab = browserTab;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        this.action = event.getAction();
        float y = event.getY();
        int i = this.action;
        // ACTION_DOWN (0) resets the direction and anchors lastY, and ACTION_MOVE (2) measures
        // against that anchor. lastY is not updated on move, so if ten dp is 30 px, a drag of +31
        // px from the down point sets 1 and a drag of -31 px sets 2.
        if (i == 0) {
            this.scrollDirection = 0;
            this.lastY = y;
        } else if (i == 2) {
            float f2 = y - this.lastY;
            if (f2 <= BrowserTab.getTenDpInPx() || this.scrollDirection == 1) {
                if (f2 < (-BrowserTab.getTenDpInPx()) && this.scrollDirection != 2) {
                    this.scrollDirection = 2;
                }
            } else {
                this.scrollDirection = 1;
            }
        }
        BrowserTab.getGestureDetector(this.tab).onTouchEvent(event);
        return false;
    }
}
