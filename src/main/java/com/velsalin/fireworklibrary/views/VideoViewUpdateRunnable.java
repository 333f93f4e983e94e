package com.velsalin.fireworklibrary.views;

import android.animation.AnimatorSet;
import android.widget.TextView;

import com.velsalin.fireworklibrary.ActionType;
import com.velsalin.fireworklibrary.ActionTypeParser;
import com.velsalin.fireworklibrary.FireworkSDK;
import com.velsalin.fireworklibrary.Video;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * Shows the call-to-action label of the video, stores the banner ad unit and subscribes to playback
 * events once an ad unit is known.
 */
final class VideoViewUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        // The call-to-action step runs only for a video with a non-empty action type; the ad-unit
        // step below runs in every case.
        Video video = VideoViewFragment.getMVideo(this.fragment);
        String cta;
        if (video != null) {
            cta = video.getActionType();
            if (cta != null) {
                boolean hasCta = cta.length() > 0;
                if (hasCta) {
                    AnimatorSet animatorSet = VideoViewFragment.getOrCreateAnimatorSet(this.fragment);
                    TextView ct = VideoViewFragment.getCta(this.fragment);
                    if (ct != null) {
                        // The label is the name of the parsed ActionType constant, or empty when
                        // parsing yields null.
                        ActionType actionType = ActionTypeParser.parse(cta);
                        String label;
                        if (actionType != null) {
                            label = actionType.name();
                        } else {
                            label = null;
                        }

                        if (label == null) {
                            label = "";
                        }

                        ct.setText(label);
                    }

                    // The animator starts even when the label view is missing.
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                }
            }
        }

        // cta is reused to hold the banner ad unit, which is null when there is no SDK; it is
        // stored either way.
        VideoViewFragment frag = this.fragment;
        FireworkSDK sdk = VideoViewFragment.getFireworkSDK(frag);
        if (sdk != null) {
            cta = sdk.getBannerAdUnit();
        } else {
            cta = null;
        }

        VideoViewFragment.setAdUnitId(frag, cta);
        // Subscribes at most once, and only when no disposable is stored and an ad unit is known.
        if (VideoViewFragment.getPlaybackDisposable(this.fragment) == null && VideoViewFragment.getAdUnitId(this.fragment) != null) {
            VideoView videoView = VideoViewFragment.getPlayerView(frag);
            Disposable subscriber = null;
            if (videoView != null) {
                EventReportingHelper helper = videoView.getEventReportingHelper();
                if (helper != null) {
                    Flowable flowable = helper.getPlaybackFlowable();
                    if (flowable != null) {
                        // Events reach an AdPositionConsumer on the main thread; an error goes to
                        // Functions.ON_ERROR_MISSING, which passes it to RxJavaPlugins as
                        // OnErrorNotImplementedException.
                        subscriber = flowable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new AdPositionConsumer(this), Functions.ON_ERROR_MISSING);
                    }
                }
            }

            // A null disposable is stored when the player view, helper or flowable is missing, so
            // a later run tries to subscribe again.
            VideoViewFragment.setPlaybackDisposable(frag, subscriber);
        }

    }

    VideoViewUpdateRunnable(VideoViewFragment  fragment) {
        super();
        this.fragment = fragment;
    }

    final VideoViewFragment fragment;
}
