package com.lorbevel.browser.videodownloader;

import java.net.URI;
import java.util.ArrayList;

import download.storage.SliceInfo;

/**
 * A video found on a page: its title (the file name it is saved under), its URLs and sizes as the
 * page or the site gave them, the sizes the sheet offers, and for HLS its segments.
 */
public class VideoDownloaderBean {
    private URI baseUrl;
    private String videoTitle;
    private String sdurl;
    private String sdurlSize;
    private String hdurl;
    private String hdurlSize;
    private String videotype;
    private String previewlink;
    private String othervideourl;
    private String originalpostlink;
    private String onLoadResourceUrl;
    private String websiteDomain;
    private ArrayList<VideoSizesBean> sizes = new ArrayList<>();
    private ArrayList<SliceInfo> slices = new ArrayList<>();
    /** The id of the download task started for this video, as text. */
    private String taskID;

    public URI getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(URI baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /** The title without its extension: "vid_x_1.mp4" gives "vid_x_1". */
    public String getVideoNameOnly() {
        if (videoTitle == null) {
            return null;
        }
        int dot = videoTitle.lastIndexOf('.');
        return dot > 0 ? videoTitle.substring(0, dot) : videoTitle;
    }

    public String getSdurl() {
        return sdurl;
    }

    public void setSdurl(String sdurl) {
        this.sdurl = sdurl;
    }

    public String getSdurlSize() {
        return sdurlSize;
    }

    public void setSdurlSize(String sdurlSize) {
        this.sdurlSize = sdurlSize;
    }

    public String getHdurl() {
        return hdurl;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public void setHdurlSize(String hdurlSize) {
        this.hdurlSize = hdurlSize;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public void setPreviewlink(String previewlink) {
        this.previewlink = previewlink;
    }

    public String getOthervideourl() {
        return othervideourl;
    }

    public void setOthervideourl(String othervideourl) {
        this.othervideourl = othervideourl;
    }

    public void setOriginalpostlink(String originalpostlink) {
        this.originalpostlink = originalpostlink;
    }

    public void setOnLoadResourceUrl(String onLoadResourceUrl) {
        this.onLoadResourceUrl = onLoadResourceUrl;
    }

    public String getWebsiteDomain() {
        return websiteDomain;
    }

    public void setWebsiteDomain(String websiteDomain) {
        this.websiteDomain = websiteDomain;
    }

    /** The sizes on offer; null once the sheet has found none to keep. */
    public ArrayList<VideoSizesBean> getSizes() {
        return sizes;
    }

    public void setSizes(ArrayList<VideoSizesBean> sizes) {
        this.sizes = sizes;
    }

    public ArrayList<SliceInfo> getSlices() {
        return slices;
    }

    public void setSlices(ArrayList<SliceInfo> slices) {
        this.slices = slices;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
