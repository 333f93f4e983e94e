package com.lorbevel.browser.ui.VideoView;

import android.media.MediaPlayer;

/**
 * Closes VideoActivity when its video has played to the end.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.finish();
    }
}
