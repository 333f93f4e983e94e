/*
 * Feeds touch events to a gesture detector. Subclasses override the two swipe hooks, which do
 * nothing by default.
 */
package app.browser;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    Context context;
    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        this.context = context;
        this.gestureDetector = new GestureDetector(this.context, new SwipeGestureListener(this));
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns the detector's result, which is true on a down event because onDown always
        // returns true; that keeps the view sending the rest of the gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
