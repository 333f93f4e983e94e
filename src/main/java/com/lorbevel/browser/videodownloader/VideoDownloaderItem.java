package com.lorbevel.browser.videodownloader;

import com.lorbevel.browser.ui.BrowserMainActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.browser.BrowserUtils;

/**
 * The videos found on the pages being shown, one list per tab (by its window id), and the one
 * video that the size sheet offers: the last one found, or the one the sheet or a site's page
 * script handed in. A page start clears it all. The domain token tells which sniffer claimed the
 * page last: a fresh token per page, so that the first master playlist claims it and the variant
 * playlists that follow are not listed again.
 */
public final class VideoDownloaderItem {
    private static HashMap<Integer, ArrayList<VideoDownloaderBean>> videoLists;
    private static VideoDownloaderBean oneVideoItem;
    private static String domainNameToken;
    private static String tweetId = "";

    private VideoDownloaderItem() {
    }

    /** Makes the store if there is none yet; found videos are kept. */
    public static synchronized void createVideoDownloaderItem() {
        if (videoLists == null) {
            resetVideoDownloaderItem();
        }
    }

    /** Forgets every found video: a new page is starting. */
    public static synchronized void resetVideoDownloaderItem() {
        videoLists = new HashMap<>();
        oneVideoItem = null;
        domainNameToken = String.valueOf(new Date().getTime());
    }

    /** All videos found, in every tab. */
    public static synchronized ArrayList<VideoDownloaderBean> getVideoList() {
        createVideoDownloaderItem();
        ArrayList<VideoDownloaderBean> all = new ArrayList<>();
        for (ArrayList<VideoDownloaderBean> list : videoLists.values()) {
            all.addAll(list);
        }
        return all;
    }

    public static synchronized ArrayList<VideoDownloaderBean> getVideoList(int tabId) {
        createVideoDownloaderItem();
        ArrayList<VideoDownloaderBean> list = videoLists.get(tabId);
        if (list == null) {
            list = new ArrayList<>();
            videoLists.put(tabId, list);
        }
        return list;
    }

    /** Whether the tab lists a video with this URL. */
    public static synchronized boolean isInVideoList(String url, int tabId) {
        for (VideoDownloaderBean bean : getVideoList(tabId)) {
            if (url != null && url.equals(bean.getSdurl())) {
                return true;
            }
        }
        return false;
    }

    /** Lists a video found in the tab on the page of pageUrl; it becomes the sheet's video. */
    public static synchronized void addInVideoList(VideoDownloaderBean bean, int tabId, String pageUrl) {
        if (bean.getWebsiteDomain() == null) {
            bean.setWebsiteDomain(pageUrl);
        }
        getVideoList(tabId).add(bean);
        oneVideoItem = bean;
    }

    public static synchronized void cleanVideoList(int tabId) {
        ArrayList<VideoDownloaderBean> list = getVideoList(tabId);
        if (list.contains(oneVideoItem)) {
            oneVideoItem = null;
        }
        list.clear();
    }

    /** A video that a site's page script found: it becomes the current tab's only video. */
    public static synchronized void copyVideoDownloaderItem(VideoDownloaderBean bean) {
        int tabId = BrowserMainActivity.getInstance().getCurrentTabManager().getCurrentTab().getTabId();
        cleanVideoList(tabId);
        addInVideoList(bean, tabId, bean.getWebsiteDomain() != null ? bean.getWebsiteDomain() : bean.getSdurl());
    }

    public static synchronized VideoDownloaderBean getOneVideoItem() {
        return oneVideoItem;
    }

    public static synchronized void setOneVideoItem(VideoDownloaderBean bean) {
        oneVideoItem = bean;
    }

    public static synchronized String getDomainNameToken() {
        createVideoDownloaderItem();
        return domainNameToken;
    }

    public static synchronized void setDomainNameToken(String token) {
        domainNameToken = token;
    }

    public static synchronized void setTweetId(String id) {
        tweetId = id;
    }

    /**
     * The name a video found on domain is saved under: "vid_<site short name>_<epoch millis>"
     * with the extension of its URL, .m3u8 or .mp4 (none for other URLs).
     */
    public static String getFileName(String domain, String url) {
        String name = "vid_" + BrowserUtils.getSiteShortName(domain != null ? domain : "") + "_" + new Date().getTime();
        if (url != null && url.contains(".m3u8")) {
            return name + ".m3u8";
        }
        return url != null && url.contains(".mp4") ? name + ".mp4" : name;
    }

    /**
     * Adds the video's sound as a size of its own, once: its URL is the video's with "_testaudio"
     * appended, which the size measure and the download take as the audio track of that video.
     */
    public static synchronized void setAudioOption(VideoDownloaderBean bean) {
        for (VideoSizesBean size : bean.getSizes()) {
            if (size.isAddedForAudioFile()) {
                return;
            }
        }
        VideoSizesBean audio = new VideoSizesBean(bean.getWebsiteDomain(), "", "Audio", "0",
                URI.create(bean.getSdurl() + "_testaudio"));
        audio.setAddedForAudioFile(true);
        bean.getSizes().add(audio);
    }
}
