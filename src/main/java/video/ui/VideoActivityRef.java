package video.ui;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lorbevel.browser.ui.VideoView.VideoActivity2;

/**
 * Wraps a fixed activity reference that never changes after construction. Told when the player's
 * controls show or hide, it shows or hides the activity's own buttons with them.
 */
public final class VideoActivityRef implements StyledPlayerView.ControllerVisibilityListener {
    public final VideoActivity2 activity;

    public VideoActivityRef(VideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        VideoActivity2.updateControls(activity);
    }
}
