/*
 * Playback callbacks for one list row. Only playback completion has an effect: it hides the row's
 * image view. The other callbacks do nothing.
 */
package com.velsalin.fireworklibrary.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsalin.fireworklibrary.views.PlaybackCallbacks;

public final class PlayerControlListener implements PlaybackCallbacks {

    /**
     * Must be an AutoPlayViewHolder, because onComplete casts it to that type.
     */
    final RecyclerView.ViewHolder holder;

    PlayerControlListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPlay() {
    }


    @Override
    public final void onPause() {

    }

    /**
     * INVISIBLE hides the image but keeps its layout space, so the row does not resize when
     * playback ends.
     */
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
