package swipe;

/**
 * Told when a list item is swiped off to the left or to the right.
 */
public interface SwipeListener {
    void onSwipeLeft();

    void onSwipeRight();
}
