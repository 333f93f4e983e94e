/*
 * Runs each touch the RecyclerView sees through a GestureDetector and maps its tap, long-press and
 * double-tap callbacks to listener calls; the listener learns the kind of gesture but not the
 * position or row.
 */
package recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its listener of taps, long presses and double taps on the rows of a RecyclerView; touches
 * outside the rows are not reported. It never takes the touch away from the rows.
 */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;
    private final RecyclerView recyclerView;
    private final OnRecyclerItemListener listener;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnRecyclerItemListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Called only once the double-tap timeout passes with no second tap, so a double tap
            // reports onItemDoubleClick and not a click as well.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onRow(e)) {
                    RecyclerItemClickListener.this.listener.onItemClick();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onRow(e)) {
                    RecyclerItemClickListener.this.listener.onItemLongClick();
                }
            }

            // Fires on the second tap; the return value has no effect, because
            // onInterceptTouchEvent ignores the detector's answer.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onRow(e)) {
                    RecyclerItemClickListener.this.listener.onItemDoubleClick();
                }
                return false;
            }
        });
    }

    /**
     * findChildViewUnder takes coordinates relative to the RecyclerView, which is what the
     * intercepted events carry.
     */
    private boolean onRow(MotionEvent e) {
        return recyclerView.findChildViewUnder(e.getX(), e.getY()) != null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Never intercepting means RecyclerView never calls onTouchEvent, which is why that method
        // is empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
