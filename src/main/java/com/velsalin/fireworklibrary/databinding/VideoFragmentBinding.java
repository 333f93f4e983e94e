/*
 * Data-binding base for a video screen layout. It holds references to the layout's views and three
 * bound variables: an event handler, a position and a video. A subclass maps the views and
 * implements the setters. The getters return whatever the last setter stored, and the views are
 * read through the public fields.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.Video;
import com.velsalin.fireworklibrary.views.VideoView;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

/**
 * Concrete behaviour comes from a subclass; this class only holds the view references and the
 * bound variables.
 */
public abstract class VideoFragmentBinding extends ViewDataBinding {
    public final FrameLayout adParentLayout;
    public final LinearLayout animatedContainer;
    public final ImageView back;
    public final TextView caption;
    public final View colorful;
    public final TextView cta;
    public final ConstraintLayout ctaContainer;
    public final ConstraintLayout descriptionContainer;
    /**
     * Bound variables written by the subclass setters and read back through the getters below.
     * They start as null until a setter runs.
     */
    protected VideoViewFragment mEventHandler;
    protected Integer mPos;
    protected Video mVideo;
    public final View light;
    public final RelativeLayout outerParentLayout;
    public final View overlay;
    public final VideoView playerView;
    public final ImageView profilePicture;
    public final SeekBar progressBar;
    public final LinearLayout revealContainer;
    public final ImageView revealIcon;
    public final ImageView share;
    public final TextView title;
    public final TextView videoType;

    /**
     * Each argument is stored in the field of the same name. The root view is passed on to
     * ViewDataBinding.
     */
    protected VideoFragmentBinding(View root, FrameLayout adParentLayout, LinearLayout animatedContainer, ImageView back, TextView caption, View colorful, TextView cta, ConstraintLayout ctaContainer, ConstraintLayout descriptionContainer, View light, RelativeLayout outerParentLayout, View overlay, VideoView playerView, ImageView profilePicture, SeekBar progressBar, LinearLayout revealContainer, ImageView revealIcon, ImageView share, TextView title, TextView videoType) {
        // No binding component is passed, and the third argument reserves one observable field
        // slot for the subclass to register in.
        super(null, root, 1);
        this.adParentLayout = adParentLayout;
        this.animatedContainer = animatedContainer;
        this.back = back;
        this.caption = caption;
        this.colorful = colorful;
        this.cta = cta;
        this.ctaContainer = ctaContainer;
        this.descriptionContainer = descriptionContainer;
        this.light = light;
        this.outerParentLayout = outerParentLayout;
        this.overlay = overlay;
        this.playerView = playerView;
        this.profilePicture = profilePicture;
        this.progressBar = progressBar;
        this.revealContainer = revealContainer;
        this.revealIcon = revealIcon;
        this.share = share;
        this.title = title;
        this.videoType = videoType;
    }

    public VideoViewFragment getEventHandler() {
        return mEventHandler;
    }

    public Integer getPos() {
        return mPos;
    }

    public Video getVideo() {
        return mVideo;
    }

    /**
     * Implementations are expected to store the value and schedule a rebind where the layout
     * depends on it.
     */
    public abstract void setEventHandler(VideoViewFragment videoViewFragment);

    public abstract void setPos(Integer num);

    public abstract void setVideo(Video video);
}
