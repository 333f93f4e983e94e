/*
 * Handles a click on one of VideoActivity2's control buttons, choosing the action from the fixed
 * code given at construction.
 */
package video.ui;

import android.view.View;

import com.lorbevel.browser.ui.VideoView.VideoActivity2;

public final class VideoControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoActivity2 activity;

    public VideoControlClickListener(VideoActivity2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VideoActivity2.toggleMute(activity);
                break;
            case 1:
                VideoActivity2.toggleOrientation(activity);
                break;
            // Every code other than 0 or 1, negatives included, shares.
            default:
                VideoActivity2.shareCurrent(activity);
                break;
        }
    }
}
