/*
 * Mutable holder for one rendition's size, URL and profile. profile has a setter but no getter, so
 * it is stored and never read back through this class.
 */
package com.lorbevel.browser.beans;

/**
 * One progressive MP4 rendition of a Vimeo video.
 */
public class VimeoProgressive {
    int height;
    int width;
    String url;
    String profile;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
