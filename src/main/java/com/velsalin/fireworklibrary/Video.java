/*
 * Gson fills the serialized fields straight from the JSON names, and Parcelable carries a Video
 * between components by writing and reading its fields in one fixed order. Several getters are
 * aliases that return the same field under different names. Fields marked transient are skipped by
 * Gson, so they only take the values the library sets. The released flag is neither parsed nor
 * parceled, so it lives only on the object that calls prepare() or release().
 */
package com.velsalin.fireworklibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One video of the platform's feed (an item of embed/videos), read by Gson. The encoded id is the
 * video's id everywhere: feed, player, tracking and cache. videoType carries the kind of video
 * ("frameless", "ad", "featured", "demo" or none), which the feed and the player read as type,
 * category and frame style. autoPlay and videoId are set by the library, not the server.
 */
public class Video implements Parcelable {
    @SerializedName("encoded_id")
    private String encodedId;
    private String caption;
    private com.velsalin.fireworklibrary.Creator creator;
    @SerializedName("web_share_url")
    private String shareUrl;
    @SerializedName("action_url")
    private String actionUrl;
    @SerializedName("action_type")
    private String actionType;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("file_url")
    private String fileUrl;
    /** Length in milliseconds. */
    private float duration;
    private int width;
    private int height;
    @SerializedName("likes_count")
    private int likesCount;
    @SerializedName("views_count")
    private int viewsCount;
    @SerializedName("video_type")
    private String videoType;
    @SerializedName("reveal_type")
    private String revealType;
    private boolean featured;
    private String badge;
    private String variant;
    @SerializedName("vast_tag")
    private String vastTag;
    /**
     * Gson leaves transient fields alone, so server JSON can never set these three; autoPlay and
     * videoId still travel through the parcel.
     */
    private transient boolean autoPlay;
    private transient String videoId;
    /**
     * Not written to the parcel, so a Video rebuilt by CREATOR always starts with released false.
     */
    private transient boolean released;

    /**
     * CREATOR builds each Video through this constructor and then fills every parceled field in
     * turn.
     */
    public Video() {
    }

    /**
     * getId and getEncodedId return the same encoded id field.
     */
    public String getId() { return encodedId; }
    public String getEncodedId() { return encodedId; }
    public String getCaption() { return caption; }
    public com.velsalin.fireworklibrary.Creator getCreator() { return creator; }
    public String getShareUrl() { return shareUrl; }
    public String getActionUrl() { return actionUrl; }
    public String getActionType() { return actionType; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getFileUrl() { return fileUrl; }
    /** The media URL: what the player plays and the cache keys. */
    public String getUrl() { return fileUrl; }
    public String getSourceUrl() { return fileUrl; }
    public float getDuration() { return duration; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getLikesCount() { return likesCount; }
    public int getViewsCount() { return viewsCount; }
    public String getVideoType() { return videoType; }
    /** The kind of video, "" when the server names none. */
    public String getType() { return videoType != null ? videoType : ""; }
    /**
     * Unlike getType, getCategory and getFrameStyle return the raw videoType, so they give null
     * when the server sends no video_type.
     */
    public String getCategory() { return videoType; }
    public String getFrameStyle() { return videoType; }
    public String getRevealType() { return revealType; }
    public boolean isFeatured() { return featured; }
    /**
     * Returns the featured flag, the same value as isFeatured.
     */
    public boolean isSelected() { return featured; }
    public String getBadge() { return badge; }
    public String getVariant() { return variant; }
    /** The VAST tag URL of the video's ad tracking, if any. */
    public String getTrackingUrl() { return vastTag; }
    public String getVastTag() { return vastTag; }
    /**
     * getAutoPlay and isAutoPlay both read the one autoPlay field.
     */
    public boolean getAutoPlay() { return autoPlay; }
    public boolean isAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }

    /** Marks the video as in use by a player; release() marks it free again. */
    public void prepare() { released = false; }
    /**
     * Stays true from release() until the next prepare(); a new Video reads false.
     */
    public boolean isReleased() { return released; }
    public void release() { released = true; }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null", for example "Video(null, null)" for
        // an empty Video.
        return "Video(" + encodedId + ", " + caption + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parcel values are read back by position, so this sequence must match createFromParcel
        // field for field; adding, removing or reordering a field on one side only misreads every
        // field after it.
        out.writeString(encodedId);
        out.writeString(caption);
        // The creator is nested as a Parcelable with the same flags.
        out.writeParcelable(creator, flags);
        out.writeString(shareUrl);
        out.writeString(actionUrl);
        out.writeString(actionType);
        out.writeString(thumbnailUrl);
        out.writeString(fileUrl);
        out.writeFloat(duration);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(likesCount);
        out.writeInt(viewsCount);
        out.writeString(videoType);
        out.writeString(revealType);
        // Booleans go out as 1 or 0, and the reader turns any nonzero int back into true.
        out.writeInt(featured ? 1 : 0);
        out.writeString(badge);
        out.writeString(variant);
        out.writeString(vastTag);
        out.writeInt(autoPlay ? 1 : 0);
        // Nothing is written for released.
        out.writeString(videoId);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a static field named CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            Video v = new Video();
            v.encodedId = in.readString();
            v.caption = in.readString();
            // The Creator class loader lets the parcel find that class when it unparcels the
            // nested creator.
            v.creator = in.readParcelable(com.velsalin.fireworklibrary.Creator.class.getClassLoader());
            v.shareUrl = in.readString();
            v.actionUrl = in.readString();
            v.actionType = in.readString();
            v.thumbnailUrl = in.readString();
            v.fileUrl = in.readString();
            v.duration = in.readFloat();
            v.width = in.readInt();
            v.height = in.readInt();
            v.likesCount = in.readInt();
            v.viewsCount = in.readInt();
            v.videoType = in.readString();
            v.revealType = in.readString();
            v.featured = in.readInt() != 0;
            v.badge = in.readString();
            v.variant = in.readString();
            v.vastTag = in.readString();
            v.autoPlay = in.readInt() != 0;
            v.videoId = in.readString();
            return v;
        }

        @Override
        public Video[] newArray(int size) {
            // The array holds only nulls until the caller fills it.
            return new Video[size];
        }
    };
}
