package com.lorbevel.browser.ui.VideoView;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.Objects;

/**
 * Player listener for VideoActivity2: errors and playback state changes.
 */
final class PlayerEventListener implements Player.Listener {
    final VideoActivity2 activity;

    @Override
    public void onPlayerError(PlaybackException error) {
        Objects.toString(error);
        Toast.makeText(activity, "Unable to open!", Toast.LENGTH_SHORT).show();
        activity.onBackPressed();
    }


    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // State 4 calls onBackPressed, but the rest of the method still runs after that call.
        if (playbackState == 4) {
            activity.onBackPressed();
        }
        // Share visibility follows the current item: videoUrl for private folders, otherwise the
        // mediaPaths entry at getCurrentMediaItemIndex(). When there is no entry, isHls is set, which keeps sharing
        // hidden until updateForSource clears it.
        if (VideoActivity2.isPrivateFolder(activity)) {
            VideoActivity2.updateForSource(activity, VideoActivity2.getVideoUrl(activity));
        } else if (VideoActivity2.getMediaPaths(activity).size() > VideoActivity2.getPlayer(activity).getCurrentMediaItemIndex()) {
            String hlsUrl = (String) VideoActivity2.getMediaPaths(activity).get(VideoActivity2.getPlayer(activity).getCurrentMediaItemIndex());
            VideoActivity2.updateForSource(activity, hlsUrl);
        } else {
            ((AppCompatImageView) VideoActivity2.getBinding(activity).confirmButton).setVisibility(View.GONE);
            VideoActivity2.markHls(activity);
        }
    }

    PlayerEventListener(VideoActivity2 videoActivity2) {
        this.activity = videoActivity2;
    }
}
