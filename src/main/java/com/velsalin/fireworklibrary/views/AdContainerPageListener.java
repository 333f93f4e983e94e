/*
 * Reacts to page changes in an ad container pager. When the fragment's direction is 0 and page 1
 * is selected, it calls resetVideoSinceAd on the SDK, disables swiping on the pager, and sends the
 * fragment's video id as now playing. Scroll callbacks are ignored.
 */
package com.velsalin.fireworklibrary.views;

import com.velsalin.fireworklibrary.FireworkSDK;
import com.velsalin.fireworklibrary.Video;
import com.velsalin.fireworklibrary.models.PlaybackEventHub;

public final class AdContainerPageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    final FireworkViewPager pager;
    final AdContainerFragment fragment;

    @Override
    public final void onPageSelected(int position) {
        // Only this exact combination acts; any other page, or page 1 with another direction,
        // changes nothing.
        if (this.fragment.getDirection() == 0 && position == 1) {
            FireworkSDK sdk = this.fragment.getSdk();
            if (sdk != null) {
                // A missing SDK skips only the reset; disabling swipe and sending the id still
                // happen.
                sdk.resetVideoSinceAd();
            }
            this.pager.disableSwipe();
            PlaybackEventHub nowPlayingModel = FireworkSDK.getNowPlayingDataModel();
            if (nowPlayingModel != null) {
                Video fragVideo = this.fragment.getVideo();
                 PlaybackEventHub hub;
                 String nowPlayingId;
                if (fragVideo != null) {
                    String id = fragVideo.getId();
                    if (id != null) {
                         hub = nowPlayingModel;
                         nowPlayingId = id;
                        hub.sendNowPlayingId(nowPlayingId);
                        return;
                    }
                }

                // Reached when the fragment has no video or the video has no id; an empty string
                // is sent instead, so a now-playing event still goes out.
                hub = nowPlayingModel;
                nowPlayingId = "";
                hub.sendNowPlayingId(nowPlayingId);
            }
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    AdContainerPageListener(FireworkViewPager  pager, AdContainerFragment fragment) {
        this.pager = pager;
        this.fragment = fragment;
    }


}
