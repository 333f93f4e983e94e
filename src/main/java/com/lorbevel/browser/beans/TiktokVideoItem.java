/*
 * Plain holder filled through setters from either of two sources. Fields belonging to the other
 * source are left null unless set: id, author, play address and covers for a list entry, or href,
 * image and description for a link card.
 */
package com.lorbevel.browser.beans;

/**
 * A TikTok video found on a page: from the video list (id, author, play address, covers) or from
 * a link card (href, image, description).
 */
public class TiktokVideoItem {
    String id;
    String authorUniqueId;
    String playAddress;
    String zoomCover;
    String cover;
    String resolution;
    /**
     * width is an int, so it reads 0 when never set, unlike the String fields, which stay null.
     */
    int width;
    String href;
    String imageSrc;
    String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorUniqueId() {
        return authorUniqueId;
    }

    public void setAuthorUniqueId(String authorUniqueId) {
        this.authorUniqueId = authorUniqueId;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getZoomCover() {
        return zoomCover;
    }

    public void setZoomCover(String zoomCover) {
        this.zoomCover = zoomCover;
    }

    /**
     * cover, resolution and width have setters but no getters, so they are written here and never
     * read back through this class.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
