package video.ui;

import com.lorbevel.browser.ui.VideoView.VideoActivity2;

/**
 * Wraps a fixed activity reference that never changes after construction.
 */
public final class VideoActivityRef {
    public final VideoActivity2 activity;

    public VideoActivityRef(VideoActivity2 activity) {
        this.activity = activity;
    }
}
