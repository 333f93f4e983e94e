/*
 * A plain holder with a getter and setter per field; every value, numbers included, is kept as the
 * text it was read from, and nothing is parsed or checked.
 */
package com.lorbevel.browser.videodownloader;

/**
 * One representation of a Facebook video (from its DASH manifest or its file list): type,
 * quality label, width, bandwidth and URL.
 */
public class FBVideoBean {
    private String mimeType;
    private String fBQualityLabel;
    private String width;
    /**
     * Kept as text, so "900" sorts after "1200"; parse it before comparing representations.
     */
    private String bandwidth;
    private String sourceURL;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getfBQualityLabel() {
        return fBQualityLabel;
    }

    public void setfBQualityLabel(String fBQualityLabel) {
        this.fBQualityLabel = fBQualityLabel;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }
}
