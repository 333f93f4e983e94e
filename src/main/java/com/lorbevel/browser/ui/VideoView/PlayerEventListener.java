package com.lorbevel.browser.ui.VideoView;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.metadata.Metadata;

import g7.b0_2;

import java.util.List;
import java.util.Objects;

import k7.z_2;

import l5.a1_2;
import l5.b1_2;
import l5.c1_2;
import l5.d1_2;
import l5.p_2;
import l5.t1_2;
import l5.v0_2;
import l5.y0;

/**
 * Player listener for VideoActivity2. Only l and r react; all other callbacks are empty.
 */
final class PlayerEventListener implements c1_2 {
    final VideoActivity2 activity;

    @Override
    public void l(ExoPlaybackException error) {
        Objects.toString(error);
        Toast.makeText(activity, "Unable to open!", Toast.LENGTH_SHORT).show();
        activity.onBackPressed();
    }


    @Override
    public void r(int playbackState) {
        // State 4 calls onBackPressed, but the rest of the method still runs after that call.
        if (playbackState == 4) {
            activity.onBackPressed();
        }
        // Share visibility follows the current item: videoUrl for private folders, otherwise the
        // mediaPaths entry at x(). When there is no entry, isHls is set, which keeps sharing
        // hidden until updateForSource clears it.
        if (VideoActivity2.isPrivateFolder(activity)) {
            VideoActivity2.updateForSource(activity, VideoActivity2.getVideoUrl(activity));
        } else if (VideoActivity2.getMediaPaths(activity).size() > VideoActivity2.getPlayer(activity).x()) {
            String hlsUrl = (String) VideoActivity2.getMediaPaths(activity).get(VideoActivity2.getPlayer(activity).x());
            VideoActivity2.updateForSource(activity, hlsUrl);
        } else {
            ((AppCompatImageView) VideoActivity2.getBinding(activity).confirmButton).setVisibility(View.GONE);
            VideoActivity2.markHls(activity);
        }
    }

    PlayerEventListener(VideoActivity2 videoActivity2) {
        this.activity = videoActivity2;
    }

    @Override
    public void A(p_2 playbackParameters) {

    }

    @Override
    public void B(int audioSessionId) {

    }

    @Override
    public void C() {

    }

    @Override
    public void E(List cues) {

    }

    @Override
    public void F(int trackGroups, boolean trackSelections) {

    }

    @Override
    public void G(ExoPlaybackException error) {

    }

    @Override
    public void H() {

    }

    @Override
    public void I(int reason, d1_2 oldPosition, d1_2 newPosition) {

    }

    @Override
    public void J(int width, int height) {

    }

    @Override
    public void N(b1_2 events) {

    }

    @Override
    public void O(a1_2 state) {

    }

    @Override
    public void Q(boolean isLoading) {

    }

    @Override
    public void a(Metadata metadata) {

    }

    @Override
    public void b(w6.d_2 cueGroup) {

    }

    @Override
    public void c(boolean value) {

    }

    @Override
    public void d(z_2 videoSize) {

    }

    @Override
    public void e(int repeatMode) {

    }

    @Override
    public void g(y0 trackGroups) {

    }

    @Override
    public void i(int reason, v0_2 mediaItem) {

    }

    @Override
    public void j(b0_2 metadata) {

    }

    @Override
    public void m(boolean isPlaying) {

    }

    @Override
    public void o(t1_2 playbackParameters) {

    }

    @Override
    public void p(int playbackState, boolean playWhenReady) {

    }

    @Override
    public void q(float volume) {

    }

    @Override
    public void t(a0_2 error) {

    }

    @Override
    public void u(boolean shuffleModeEnabled) {

    }

    @Override
    public void w(int state) {

    }

    @Override
    public void z() {

    }
}
