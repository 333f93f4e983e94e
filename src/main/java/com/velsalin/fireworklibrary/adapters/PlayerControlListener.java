package com.velsalin.fireworklibrary.adapters;

import android.view.View;

import androidx.recyclerview.widget.r1_2;

import com.velsalin.fireworklibrary.views.PlaybackCallbacks;

/**
 * Only playback completion has an effect; every other callback does nothing.
 */
public final class PlayerControlListener implements PlaybackCallbacks {

    final r1_2 holder;

    PlayerControlListener(r1_2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onPlay() {
    }


    @Override
    public final void onPause() {

    }

    @Override
    public final void onComplete() {
        ((AutoPlayViewHolder)holder).getImageView().setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPositionChanged(long position) {
    }

    @Override
    public final void onDurationChanged(long duration) {
    }

    @Override
    public final void onRelease() {
    }
}
