/*
 * Turns fling gestures into left or right swipe calls on the owning SwipeTouchListener.
 */
package app.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeTouchListener owner;

    SwipeGestureListener(SwipeTouchListener swipeTouchListener) {
        this.owner = swipeTouchListener;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        float diffX;
        try {
            float diffY = end.getY() - start.getY();
            diffX = end.getX() - start.getX();
            // only fast, mostly horizontal flings count as swipes
            if (!(Math.abs(diffX) > Math.abs(diffY)) || !(Math.abs(diffX) > 100.0F)) {
                return false;
            }
            if (!(Math.abs(velocityX) > 100.0F)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        SwipeTouchListener owner = this.owner;
        try {
            if (diffX > 0.0F) {
                owner.onSwipeRight();
            } else {
                owner.onSwipeLeft();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
