/*
 * A floating button the user can drag within its parent; a touch that moves under 10 pixels on
 * both axes counts as a tap and opens the download manager screen. onTouch records the press point
 * on down, moves the view on move, and on up either ends the drag or calls performClick, which
 * reaches onClick.
 */
package animator;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DownloadFab extends FloatingActionButton implements View.OnTouchListener, View.OnClickListener {
    private float downRawX;
    private float downRawY;
    Context context;
    private float touchOffsetX;
    private float touchOffsetY;

    @Override
    public final void onClick(View view) {
        // The activity is named by string and gets open_downloading set to true.
        Intent intent = new Intent().setClassName(this.context, "com.lorbevel.browser.ui.Download.DownloadManagerActivity");
        intent.putExtra("open_downloading", true);
        this.context.startActivity(intent);
        // The cast fails when the context isn't a BrowserMainActivity; the exception is printed,
        // and the activity has already been started, just without the custom transition.
        try {
            ((BrowserMainActivity) this.context).overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN: the offsets keep the spot the finger grabbed under the finger
        // while dragging.
        if (action == 0) {
            this.downRawX = motionEvent.getRawX();
            this.downRawY = motionEvent.getRawY();
            this.touchOffsetX = view.getX() - this.downRawX;
            this.touchOffsetY = view.getY() - this.downRawY;
        } else if (action == 2) {
            int width = view.getWidth();
            int height = view.getHeight();
            View parent = (View) view.getParent();
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            view.animate().x(Math.min((float) (parentWidth - width), Math.max(0.0f, motionEvent.getRawX() + this.touchOffsetX))).y(Math.min((float) (parentHeight - height), Math.max(0.0f, motionEvent.getRawY() + this.touchOffsetY))).setDuration(0).start();
        } else if (action == 1) {
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            float dx = rawX - this.downRawX;
            float dy = rawY - this.downRawY;
            // Action 1 is ACTION_UP: under 10 px on both axes is a tap; a larger move is a
            // finished drag and is consumed without a click.
            if (Math.abs(dx) < 10.0f && Math.abs(dy) < 10.0f) {
                return performClick();
            }
        } else {
            // Other actions, such as cancel, go to the button's normal touch handling.
            return onTouchEvent(motionEvent);
        }
        return true;
    }

    public DownloadFab(Context context) {
        super(context);
        this.context = context;
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    /**
     * The constructor a layout inflates the button with.
     */
    public DownloadFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
        setOnClickListener(this);
    }
}
