/*
 * Records the swipe direction in the player. Each selected page is compared with the fragment's
 * last position to set the SDK's nav value and track a next or previous event. Then the position
 * is stored and the fragment's selection handling runs.
 */
package com.velsalin.fireworklibrary.views;

public final class FireworkPlayerPageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {

        // Integer.MIN_VALUE means no earlier selection, which gives nav "first" with no tracking.
        // For example, 3 to 4 gives next, while 3 to 2 or 3 to 3 gives prev.
        if (this.fragment.getLastPosition() != Integer.MIN_VALUE) {
            if (position > this.fragment.getLastPosition()) {
                this.fragment.getFireworkSDK().setNav("next");
                FireworkPlayerFragment.trackVideoEvent(this.fragment, "video_player:next_video", this.fragment.getLastPosition());
            } else {
                this.fragment.getFireworkSDK().setNav("prev");
                FireworkPlayerFragment.trackVideoEvent(this.fragment, "video_player:previous_video", this.fragment.getLastPosition());
            }
            this.fragment.getFireworkSDK().markSwipePlay();
        } else {
            this.fragment.getFireworkSDK().setNav("first");
        }

        this.fragment.setLastPosition(position);
        FireworkPlayerFragment.onPageSelected(this.fragment, position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    FireworkPlayerPageListener(FireworkPlayerFragment  fragment) {
        this.fragment = fragment;
    }

    final FireworkPlayerFragment fragment;
}
