package com.lorbevel.browser.videodownloader;

import java.net.URI;
import java.util.ArrayList;

import download.storage.SliceInfo;

/**
 * One size (resolution or format) of a found video, as the size sheet lists it: where it is
 * fetched from, its size in bytes once measured, and for HLS its segments.
 */
public class VideoSizesBean {
    private final String domain;
    private final String bandwidth;
    private String resolution;
    private String size;
    private URI baseUrl;
    private URI audioUrl;
    private String mimeType;
    private boolean selected;
    private boolean fileSaved;
    private boolean addedForAudioFile;
    private final ArrayList<SliceInfo> slices = new ArrayList<>();

    public VideoSizesBean(String domain, String bandwidth, String resolution, String size, URI baseUrl) {
        this.domain = domain;
        this.bandwidth = bandwidth;
        this.resolution = resolution;
        this.size = size;
        this.baseUrl = baseUrl;
    }

    public String getDomain() {
        return domain;
    }

    public URI getBaseUrl() {
        return baseUrl;
    }

    /** Another variant of the same resolution: it takes the place of the URL held so far. */
    public void setSecUrl(URI secUrl) {
        this.baseUrl = secUrl;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public ArrayList<SliceInfo> getSlices() {
        return slices;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The separate audio stream that goes with this video size, or null. */
    public URI getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(URI audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Whether this URL has been downloaded or queued already. */
    public boolean isFileSaved() {
        return fileSaved;
    }

    public void setFileSaved(boolean fileSaved) {
        this.fileSaved = fileSaved;
    }

    /** An audio-only entry: the sound of the video, not a picture size. */
    public boolean isAddedForAudioFile() {
        return addedForAudioFile;
    }

    public void setAddedForAudioFile(boolean addedForAudioFile) {
        this.addedForAudioFile = addedForAudioFile;
    }
}
