package com.lorbevel.browser.videodownloader;

/**
 * One size a detected video can be downloaded in; the size sheet orders them by resolution.
 */
public class VideoSizesBean {
    private String resolution;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
