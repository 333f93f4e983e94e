/*
 * Binds a video and an event handler to the video screen layout. Setters and observable changes
 * mark dirty bits and request a rebind. executeBindings then takes and clears those bits, and
 * updates only the views whose inputs changed: the share button's visibility from the handler's
 * enableShare flag, and the caption, avatar, title and reveal container from the video. The back,
 * call-to-action and share buttons share one click callback, which tells them apart by callback id
 * and forwards each click to the handler.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bharat.browser.R;
import com.velsalin.fireworklibrary.BundleKeys;
import com.velsalin.fireworklibrary.Creator;
import com.velsalin.fireworklibrary.IdResources;
import com.velsalin.fireworklibrary.Video;
import com.velsalin.fireworklibrary.adapters.ImageLoader;
import com.velsalin.fireworklibrary.generated.callback.ViewClickAdapter;
import com.velsalin.fireworklibrary.generated.callback.ViewClickCallback;
import com.velsalin.fireworklibrary.views.VideoView;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

/**
 * Dirty bits: 1 is the enableShare observable, 2 the event handler, 4 the video, and 16 a full
 * rebind. Bits 32 to 256 are set only on the local copy in executeBindings().
 */
public final class VideoFragmentBindingImpl extends VideoFragmentBinding implements ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Built once in the constructor and attached in executeBindings; each carries the callback id
     * that onItemClick switches on.
     */
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener ctaClickListener;
    /**
     * Read and written only inside synchronized(this), because setters and observable changes may
     * run on another thread than the one that executes bindings.
     */
    private long mDirtyFlags;
    private final View.OnClickListener shareClickListener;

    static {
        // Slots 8 to 18 are listed here. Slots 0 to 7 are the root plus the views bound by
        // executeBindings() or given click listeners.
        sViewsWithIds.put(IdResources.player_view, 8);
        sViewsWithIds.put(IdResources.reveal_icon, 9);
        sViewsWithIds.put(IdResources.video_type, 10);
        sViewsWithIds.put(IdResources.overlay, 11);
        sViewsWithIds.put(IdResources.animated_container, 12);
        sViewsWithIds.put(IdResources.description_container, 13);
        sViewsWithIds.put(IdResources.cta_container, 14);
        sViewsWithIds.put(IdResources.light, 15);
        sViewsWithIds.put(IdResources.colorful, 16);
        sViewsWithIds.put(IdResources.ad_parent_layout, 17);
        sViewsWithIds.put(IdResources.progress_bar, 18);
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object localized, int state) {
        boolean tmpIsInvalidated = false;
        // Field id 0 is the only observable slot, the one enableShare is registered in by
        // executeBindings; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        ObservableBoolean enableShare = (ObservableBoolean) localized;
        // Only a change whose state equals BundleKeys._all marks the binding dirty; other states
        // return false and schedule nothing.
        if (!(state == BundleKeys._all)) {
            return false;
        }
        synchronized (this) {
            // Bit 1 makes the next executeBindings() read enableShare again.
            this.mDirtyFlags |= 1;
            tmpIsInvalidated = true;
        }
        return tmpIsInvalidated;
    }

    @Override
    public final void setEventHandler(VideoViewFragment videoViewFragment) {
        this.mEventHandler = videoViewFragment;
        synchronized (this) {
            // Bit 2 is part of the 0x13 share mask, so a new handler makes the next binding fetch
            // that handler's enableShare and move the observer registration to it.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BundleKeys.eventHandler);
        requestRebind();
    }

    @Override
    public final void setVideo(Video video) {
        this.mVideo = video;
        synchronized (this) {
            // Bit 4 is part of the 0x14 video mask, so the caption, avatar, title and reveal
            // container are refreshed from the new video.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BundleKeys.video);
        requestRebind();
    }

    public VideoFragmentBindingImpl(View root) {
        // mapBindings fills an array of 19 slots from the view tree: ids listed in sViewsWithIds
        // go to their slots, and the remaining views to slots 0 to 7.
        this(root, ViewDataBinding.mapBindings(null, root, 19, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the superclass.
    private VideoFragmentBindingImpl(View root, Object[] bindings) {
        // Slots used: 0 root layout, 1 back, 2 reveal container, 3 caption, 4 avatar, 5 title, 6
        // call to action, 7 share; the rest come from the id table.
        super(root, (FrameLayout) bindings[17], (LinearLayout) bindings[12], (ImageView) bindings[1], (TextView) bindings[3], (View) bindings[16], (TextView) bindings[6], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[13], (View) bindings[15], (RelativeLayout) bindings[0], (View) bindings[11], (VideoView) bindings[8], (ImageView) bindings[4], (SeekBar) bindings[18], (LinearLayout) bindings[2], (ImageView) bindings[9], (ImageView) bindings[7], (TextView) bindings[5], (TextView) bindings[10]);
        // Starts with every bit set until invalidateAll() replaces it with 16.
        this.mDirtyFlags = -1;
        // Clears the layout tags that mapBindings used to find these views, so the tags are free
        // for other use.
        this.back.setTag(null);
        this.caption.setTag(null);
        this.cta.setTag(null);
        this.outerParentLayout.setTag(null);
        this.profilePicture.setTag(null);
        this.revealContainer.setTag(null);
        this.share.setTag(null);
        this.title.setTag(null);
        // Lets the data-binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        this.shareClickListener = new ViewClickAdapter(this, 3);
        this.backClickListener = new ViewClickAdapter(this, 1);
        this.ctaClickListener = new ViewClickAdapter(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClick(View view, int callbackId) {
        VideoViewFragment eventHandler;
        switch(callbackId) {
            // The back case leaves the switch and reaches the dismiss call below; the other cases
            // return on their own.
            case 1:
                break;
            case 2:
                eventHandler = this.mEventHandler;
                if (eventHandler != null) {
                    eventHandler.onVideoClick(view);
                }
                return;
            case 3:
                eventHandler = this.mEventHandler;
                Video video = this.mVideo;
                // Sharing needs both a handler and a video, since the share URL is read from the
                // video; if either is missing the click is dropped.
                if (eventHandler != null && video != null) {
                    eventHandler.shareVideo(view, video.getShareUrl());
                }
                return;
            default:
                return;
        }
        VideoViewFragment backHandler = this.mEventHandler;
        if (backHandler != null) {
            backHandler.dismissVideo(view);
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        ObservableBoolean enableShare = null;
        // The bits are copied and cleared under the lock, so a change that arrives while binding
        // runs sets fresh bits and is picked up by the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VideoViewFragment eventHandler = this.mEventHandler;
        Video video = this.mVideo;
        String captionText = null;
        String avatarUrl = null;
        String titleText = null;
        int shareVisibility = 0;
        int revealVisibility = 0;
        // 0x13 is bits 1, 2 and 16: an enableShare change, a new handler or a full rebind all
        // recompute the share visibility.
        long shareDirty = dirtyFlags & 0x13L;
        if (shareDirty != 0L) {
            if (eventHandler != null) {
                enableShare = eventHandler.getEnableShare();
            }
            // Re-registers slot 0 on the current observable, so later changes to it reach
            // onFieldChange.
            updateRegistration(0, enableShare);
            // With no handler or no observable the flag counts as false, and the share button is
            // hidden.
            boolean shareEnabled = enableShare != null ? enableShare.get() : false;
            if (shareDirty != 0L) {
                if (shareEnabled) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (!shareEnabled) {
                // 8 is View.GONE, so a hidden share button also gives up its layout space.
                shareVisibility = 8;
            }
        }
        // 0x14 is bits 4 and 16: a new video or a full rebind.
        long videoDirty = dirtyFlags & 0x14L;
        if (videoDirty != 0L) {
            String videoType = null;
            Creator creator = null;
            if (video != null) {
                videoType = video.getVideoType();
                captionText = video.getCaption();
                creator = video.getCreator();
            }
            // The match ignores case, so "Frameless" and "FRAMELESS" also count; a null type
            // counts as not frameless.
            boolean frameless = videoType != null ? videoType.equalsIgnoreCase("frameless") : false;
            if (videoDirty != 0L) {
                if (frameless) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            String username = null;
            if (creator != null) {
                username = creator.getUsername();
                avatarUrl = creator.getAvatar_url();
            }
            // 0 is View.VISIBLE and 8 is View.GONE: the reveal container is shown only for
            // frameless videos.
            revealVisibility = frameless ? 0 : 8;
            String firstLetter = null;
            String rest = null;
            // The username must not be empty, because substring(1) on an empty string throws. For
            // example, "alex" gives "a" and "lex", and the title becomes "Alex".
            if (username != null) {
                rest = username.substring(1);
                firstLetter = username.substring(0, 1);
            }
            // title is the creator's name with its first letter in upper case
            titleText = firstLetter != null ? firstLetter.toUpperCase() + rest : null;
        }
        // Bit 16 comes only from invalidateAll(), so click listeners are attached once per full rebind.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.back.setOnClickListener(this.backClickListener);
            this.cta.setOnClickListener(this.ctaClickListener);
            this.share.setOnClickListener(this.shareClickListener);
        }
        // Video-derived views are written only when a video bit is set, so a change that affects
        // only sharing leaves them untouched.
        if (videoDirty != 0L) {
            TextViewBindingAdapter.setText(this.caption, captionText);
            ImageLoader.loadImage(this.profilePicture, avatarUrl);
            this.revealContainer.setVisibility(revealVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        // The share visibility is applied only when a share bit was set; otherwise the button
        // keeps its previous state.
        if (shareDirty != 0L) {
            this.share.setVisibility(shareVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final void setPos(Integer mPos) {
        this.mPos = mPos;
    }
}
