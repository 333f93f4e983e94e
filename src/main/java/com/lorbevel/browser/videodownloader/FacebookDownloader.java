/*
 * Pulls downloadable video links out of page content handed over by a WebView and registers them
 * with the app's download list. FbScrapper reads Open Graph meta tags and script-embedded URL
 * strings out of HTML. isValidFBVideoItem unescapes slashes and falls back to og:video, and
 * validateDownloadUrls probes sizes before the bean is copied and a UI task posted. The nested
 * FbJavaScriptInterface receives HTML, links or JSON from page script and turns them into
 * VideoDownloaderBean or TiktokVideoItem objects. For DASH manifests it sorts the representations
 * by bandwidth and turns them into per-quality size entries that share one audio URL.
 */
package com.lorbevel.browser.videodownloader;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Xml;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.TiktokVideoItem;
import com.lorbevel.browser.ui.BrowserMainActivity;

import app.browser.BrowserUtils;
import app.browser.tab.BrowserTab;
import video.download.DelayedShowTask;
import video.download.LoadingManager;
import video.download.TikTokInfoTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Most members are static helpers. The nested class carries the methods that page script can call
 * and the Handler that moves UI work off the calling thread.
 */
public class FacebookDownloader {
    private static final String TAG = "FacebookDownloader";
    private static boolean writeHtmlToFile = false;

    public static StringBuffer removeUTFCharacters(String data) {
        Pattern p = Pattern.compile("\\\\u(\\p{XDigit}{4})");
        Matcher m = p.matcher(data);
        StringBuffer buf = new StringBuffer(data.length());
        while (m.find()) {
            // The cast keeps only one UTF-16 unit, so each escape becomes one char.
            // quoteReplacement stops a decoded '$' or '\' from being read as a group reference by
            // appendReplacement.
            String ch = String.valueOf((char) Integer.parseInt(m.group(1), 16));
            m.appendReplacement(buf, Matcher.quoteReplacement(ch));
        }
        // Copies the text after the last match. Without this step everything after the final
        // escape would be lost.
        m.appendTail(buf);
        return buf;
    }

    /**
     * Builds "video" plus the current epoch milliseconds plus ".mp4". Two calls within the same
     * millisecond give the same name.
     */
    private String getFileName() {
        String filename = "video" + new Date().getTime() + ".mp4";
        return filename;
    }

    /**
     * Never returns null. Meta fields that are not found become "", script URLs that are not found
     * become null, and any other parsing failure resets every field to "". The sd, hd and
     * post-link fields are set only when some script element matches. Every matching script
     * overwrites the previous values, so the last matching script decides them, even if that sets
     * them back to null.
     */
    public static VideoDownloaderBean FbScrapper(String html) {
        VideoDownloaderBean videoDetail = new VideoDownloaderBean();
        if (writeHtmlToFile) {
            // The name is "html" plus epoch milliseconds, so each dump gets its own file unless
            // two come in the same millisecond.
            String fName = "html" + new Date().getTime();
            String filePath = Environment.getExternalStoragePublicDirectory("Download").getPath();
            String outputData = removeUTFCharacters(html).toString();
            File fileName = new File(filePath, fName + ".html");
            try {
                FileWriter writer = new FileWriter(fileName);
                // The decoded text is written, not the raw HTML. Any write failure is swallowed
                // and scraping continues with the raw html.
                writer.write(outputData);
                writer.flush();
                writer.close();
            } catch (Exception e) {
            }
        }
        try {
            Document doc = Jsoup.parse(html);
            try {
                // get(0) throws IndexOutOfBoundsException when the tag is absent, and the catch
                // turns that into "". Each meta tag has its own try, so one missing tag does not
                // clear the others.
                Element e2 = doc.select("meta[property=og:title]").get(0);
                videoDetail.setVideoTitle(e2.attr("content"));
            } catch (Exception e3) {
                videoDetail.setVideoTitle("");
            }
            try {
                Element e4 = doc.select("meta[property=og:video:type]").get(0);
                videoDetail.setVideotype(e4.attr("content"));
            } catch (Exception e5) {
                videoDetail.setVideotype("");
            }
            try {
                Element e6 = doc.select("meta[property=og:image]").get(0);
                videoDetail.setPreviewlink(e6.attr("content"));
            } catch (Exception e7) {
                videoDetail.setPreviewlink("");
            }
            try {
                // og:video goes into othervideourl, which isValidFBVideoItem later uses as the SD
                // link when the scripts give none.
                Element e8 = doc.select("meta[property=og:video]").get(0);
                videoDetail.setOthervideourl(e8.attr("content"));
            } catch (Exception e9) {
                videoDetail.setOthervideourl("");
            }
            Elements scrapeElements = doc.select("script");
            for (Element e11 : scrapeElements) {
                // Handles the unquoted-key form, sd_src:"...". split(...)[1] takes the text after
                // the first occurrence and the second split cuts at the first quote followed by a
                // comma. For sd_src:"https:\/\/h\/a.mp4",hd_src:null the SD value is
                // https:\/\/h\/a.mp4, and hd_src becomes null because the quoted pattern is
                // absent.
                if (e11.html().contains("sd_src") || e11.html().contains("hd_src") || e11.html().contains("video_url")) {
                    try {
                        videoDetail.setSdurl(e11.html().split("sd_src:\"")[1].split("\",")[0]);
                    } catch (Exception e10) {
                        videoDetail.setSdurl(null);
                    }
                    try {
                        videoDetail.setHdurl(e11.html().split("hd_src:\"")[1].split("\",")[0]);
                    } catch (Exception e11e) {
                        videoDetail.setHdurl(null);
                    }
                    try {
                        // Index [2] takes the text after the second occurrence of video_url:", so
                        // a script with fewer than two occurrences stores null.
                        videoDetail.setOriginalpostlink(e11.html().split("video_url:\"")[2].split("\",")[0]);
                    } catch (Exception e12) {
                        videoDetail.setOriginalpostlink(null);
                    }
                }
                // Handles the JSON form, "playable_url":"...". It runs after the first block on
                // the same script, so its values overwrite what that block set. The split token
                // playable_url":" cannot match inside "playable_url_quality_hd", because the key
                // there is followed by an underscore rather than a quote.
                if (e11.html().contains("playable_url") || e11.html().contains("playable_url_quality_hd")) {
                    try {
                        videoDetail.setSdurl(e11.html().split("playable_url\":\"")[1].split("\",")[0]);
                    } catch (Exception e13) {
                        videoDetail.setSdurl(null);
                    }
                    try {
                        videoDetail.setHdurl(e11.html().split("playable_url_quality_hd\":\"")[1].split("\",")[0]);
                        String h = videoDetail.getHdurl();
                    } catch (Exception e14) {
                        videoDetail.setHdurl(null);
                    }
                    try {
                        videoDetail.setOriginalpostlink(e11.html().split("video_url:\"")[2].split("\",")[0]);
                    } catch (Exception e15) {
                        videoDetail.setOriginalpostlink(null);
                    }
                }
            }
        } catch (Exception e16) {
            // Reached only by failures outside the per-field tries, such as the Jsoup parse or the
            // script loop itself. The bean is blanked, not discarded.
            e16.printStackTrace();
            resetFBVideoItem(videoDetail);
        }
        return videoDetail;
    }

    public static boolean isValidFBVideoItem(VideoDownloaderBean item) {
        if (item == null) {
            return false;
        }
        if ((item.getSdurl() == null || item.getSdurl().trim().isEmpty()) && item.getOthervideourl() != null && !item.getOthervideourl().trim().isEmpty()) {
            item.setSdurl(item.getOthervideourl());
        }
        if (item.getHdurl() != null && !item.getHdurl().trim().isEmpty()) {
            // Turns JSON-escaped slashes back into plain ones. Repeated calls leave an already
            // clean URL unchanged, which matters because getLink paths run this check more than
            // once.
            item.setHdurl(item.getHdurl().replace("\\/", "/"));
        }
        if (item.getSdurl() == null || item.getSdurl().trim().isEmpty()) {
            return false;
        }
        item.setSdurl(item.getSdurl().replace("\\/", "/"));
        return true;
    }

    /**
     * Sets ten string fields to "" and leaves other state, such as website domain, base URL and
     * sizes, untouched.
     */
    private static void resetFBVideoItem(VideoDownloaderBean item) {
        item.setHdurl("");
        item.setSdurl("");
        item.setVideoTitle("");
        item.setVideotype("");
        item.setOriginalpostlink("");
        item.setOthervideourl("");
        item.setPreviewlink("");
        item.setOnLoadResourceUrl("");
        item.setSdurlSize("");
        item.setHdurlSize("");
    }

    /**
     * Makes network size lookups. Only an SD probe answering "INVALID" or failing outright fails
     * the item; HD problems just drop the HD URL and still return true.
     */
    public static boolean validateDownloadUrls(VideoDownloaderBean item) {
        // The placeholder is always overwritten by the lookup before it is read.
        String size = "null";
        if (item.getSdurl() != null && !item.getSdurl().trim().isEmpty()) {
            try {
                // Only the three listed exception types are caught here. Any other exception
                // propagates to the caller, and private getLink turns it into the failure toast.
                size = VideoDownloaderUtils.getDownloadFileSize(item.getSdurl());
            } catch (IllegalArgumentException | ExecutionException | InterruptedException e) {
                item.setSdurl("");
                return false;
            }
            // "INVALID" drops the SD link and fails the whole item. "NULL" keeps the link but
            // leaves its size text empty.
            if (size.equals("INVALID")) {
                item.setSdurl("");
                return false;
            }
            if (size.equals("NULL")) {
                item.setSdurlSize("");
            } else {
                item.setSdurlSize(size);
            }
        }
        // Each path through this HD block returns true. An item with a blank SD link and a blank
        // HD link also returns true, so callers check SD first through isValidFBVideoItem.
        if (item.getHdurl() != null && !item.getHdurl().trim().isEmpty()) {
            try {
                size = VideoDownloaderUtils.getDownloadFileSize(item.getHdurl());
            } catch (IllegalArgumentException | ExecutionException | InterruptedException e2) {
                item.setHdurl("");
                return true;
            }
            if (size.equals("INVALID")) {
                item.setHdurl("");
                return true;
            }
            if (size.equals("NULL")) {
                item.setHdurlSize("");
                return true;
            }
            item.setHdurlSize(size);
            return true;
        }
        return true;
    }

    /**
     * Returns true unless resolving the canonical path throws IOException. Other exceptions are
     * not caught and reach the caller.
     */
    public static boolean isValidFilePath(String str) {
        try {
            File f = new File(str);
            String canonicalPath = f.getCanonicalPath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Every string field starts as "" and only sdurl carries the link, so isValidFBVideoItem
     * accepts the result exactly when sourceurl is non-blank.
     */
    public static VideoDownloaderBean makeFbVideoItem(String sourceurl) {
        VideoDownloaderBean item = new VideoDownloaderBean();
        resetFBVideoItem(item);
        item.setSdurl(sourceurl);
        return item;
    }

    public static class FbJavaScriptInterface {
        /**
         * Built lazily by getParser and then shared. An XmlPullParser keeps position state, so two
         * callers must not parse with it at the same time.
         */
        private static XmlPullParser sharedParser;
        /**
         * Ten random letters created once, when the class is initialized, and kept for the life of
         * the process. Each letter comes from the 52 upper- and lower-case ASCII letters.
         */
        public static String sessionNonce = randomAlphaString(10);
        private static String requestNonce = randomAlphaString(10);
        private Handler handler = new Handler();

        /**
         * Each of the numchars characters is drawn uniformly from the 52-letter alphabet using
         * SecureRandom. A count of zero or less gives "". For example, 3 gives three letters such
         * as "qZb".
         */
        public static String randomAlphaString(int numchars) {
            Random r = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            while (numchars > 0) {
                numchars--;
                sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".length())));
            }
            return sb.toString();
        }

        /**
         * synchronized makes concurrent first calls create only one parser. The factory is
         * namespace-aware, unlike the Xml.newPullParser used for manifests below.
         */
        private static synchronized XmlPullParser getParser() throws XmlPullParserException {
            if (sharedParser == null) {
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                parserFactory.setNamespaceAware(true);
                sharedParser = parserFactory.newPullParser();
            }
            return sharedParser;
        }

        /**
         * A null html gives a null bean, which isValidFBVideoItem rejects, so nothing happens and
         * no toast is shown. A valid bean goes on to private getLink, which checks it again and
         * then probes its sizes.
         */
        @JavascriptInterface
        public void getHTML(String html) {
            VideoDownloaderBean videoDetail = html != null ? FacebookDownloader.FbScrapper(html) : null;
            if (FacebookDownloader.isValidFBVideoItem(videoDetail)) {
                getLink(videoDetail);
            }
        }

        @JavascriptInterface
        public void getLink(String link) {
            try {
                String rlink = URLDecoder.decode(link, "UTF-8");
                VideoDownloaderBean videoDetail = FacebookDownloader.makeFbVideoItem(rlink);
                if (FacebookDownloader.isValidFBVideoItem(videoDetail)) {
                    getLink(videoDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * isValidFBVideoItem runs again because it rewrites sdurl before the size lookups.
         * validateDownloadUrls makes network lookups on the calling thread. Only when both checks
         * pass is the bean copied into VideoDownloaderItem and DelayedShowTask(1) posted to the
         * handler; any failure or exception shows the problem_download toast.
         */
        private void getLink(VideoDownloaderBean videoDetail) {
            try {
                if (FacebookDownloader.isValidFBVideoItem(videoDetail) && FacebookDownloader.validateDownloadUrls(videoDetail)) {
                    videoDetail.getSdurl();
                    VideoDownloaderItem.copyVideoDownloaderItem(videoDetail);
                    this.handler.post(new DelayedShowTask(1));
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(BrowserMainActivity.getInstance(), R.string.problem_download, 0).show();
                }
            } catch (Exception e) {
                Toast.makeText(BrowserMainActivity.getInstance(), R.string.problem_download, 0).show();
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onVideoCrawlCompleted(String videourl, String userAgent) {
        }

        /**
         * parseVideoItem already blanks sdurl when the generated title lacks .mp4 or .m3u8. This
         * method tests the same title and shows the problem_download toast instead of starting a
         * download.
         */
        @JavascriptInterface
        public void onVideoDownload(String item_json, String hasThumb) {
            try {
                JSONObject jsonItem = new JSONObject(item_json);
                VideoDownloaderBean videoItem = parseVideoItem(jsonItem);
                videoItem.toString();
                if (videoItem.getVideoTitle().contains(".mp4") || videoItem.getVideoTitle().contains(".m3u8")) {
                    getLink(videoItem);
                } else {
                    Toast.makeText(BrowserMainActivity.getInstance(), R.string.problem_download, 0).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Follows the same steps as onVideoDownload but uses parseImageItem and shows no toast
         * when the title test fails.
         */
        @JavascriptInterface
        public void onImagesDownLoadClicked(String item_json, String hasThumb) {
            try {
                JSONObject jsonItem = new JSONObject(item_json);
                VideoDownloaderBean videoItem = parseImageItem(jsonItem);
                videoItem.toString();
                if (videoItem.getVideoTitle().contains(".mp4") || videoItem.getVideoTitle().contains(".m3u8")) {
                    getLink(videoItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onTiktokVideoDownload(String item_json, String hasThumb) {
            try {
                JSONObject jsonItem = new JSONObject(item_json);
                parseTikTokItem(jsonItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the parsing dialog first. It then collects candidate videos from the page state
         * held in jsonVideoListData and link cards from href_files, and looks for the one whose
         * play address or picture matches the current files entry. A match starts a TikTokInfoTask
         * on the LoadingManager executor. Failure paths inside the files step dismiss the dialog
         * and show the parsing_url_failed toast.
         */
        public static void parseTikTokItem(JSONObject jsonItem) {
            ViewGroup mContentView = (ViewGroup) BrowserMainActivity.getInstance().findViewById(android.R.id.content);
            BrowserUtils.showUrlParsingDialog(BrowserMainActivity.getInstance(), BrowserMainActivity.getInstance().getString(R.string.parsing_url));
            VideoDownloaderBean item = new VideoDownloaderBean();
            item.setVideoTitle("tiktok");
            ArrayList<TiktokVideoItem> tk_item_list = new ArrayList<>();
            ArrayList<TiktokVideoItem> tk_hyper_list = new ArrayList<>();
            try {
                if (jsonItem.has("jsonVideoListData")) {
                    // jsonVideoListData holds JSON as a string, so it is parsed a second time. A
                    // non-string value throws ClassCastException, the outer catch swallows it, and
                    // the list stays empty.
                    String jsonVideoListData = (String) jsonItem.get("jsonVideoListData");
                    JSONObject videoListData = new JSONObject(jsonVideoListData);
                    JSONObject mobileItemList = null;
                    JSONObject SharingVideoModule = null;
                    // MobileItemList wins when both keys exist; only one source is read.
                    if (videoListData.has("MobileItemList")) {
                        mobileItemList = videoListData.getJSONObject("MobileItemList");
                    } else if (videoListData.has("SharingVideoModule")) {
                        SharingVideoModule = videoListData.getJSONObject("SharingVideoModule");
                    }
                    try {
                        if (mobileItemList != null) {
                            JSONObject foryou = null;
                            // "foryou" is tried before "video". When neither exists, foryou stays
                            // null and the next line throws, which the e2 catch swallows with the
                            // list still empty.
                            if (mobileItemList.has("foryou")) {
                                foryou = mobileItemList.getJSONObject("foryou");
                            } else if (mobileItemList.has("video")) {
                                foryou = mobileItemList.getJSONObject("video");
                            }
                            JSONArray vlistdata = foryou.getJSONArray("videoList");
                            int vlength = vlistdata.length();
                            // Each entry must have author, video, id, zoomCover, width, ratio,
                            // cover, playAddr and uniqueId. A missing key throws JSONException,
                            // which stops the loop at that entry and keeps the entries already
                            // added.
                            for (int videoitem = 0; videoitem < vlistdata.length(); videoitem++) {
                                TiktokVideoItem tk_item = new TiktokVideoItem();
                                JSONObject author = vlistdata.getJSONObject(videoitem).getJSONObject("author");
                                JSONObject video = vlistdata.getJSONObject(videoitem).getJSONObject("video");
                                String itemID = vlistdata.getJSONObject(videoitem).getString("id");
                                String zoomCover = video.getJSONObject("zoomCover").toString().replace("\\", "");
                                tk_item.setZoomCover(zoomCover);
                                tk_item.setId(itemID);
                                tk_item.setWidth(video.getInt("width"));
                                tk_item.setResolution(video.getString("ratio"));
                                tk_item.setCover(video.getString("cover"));
                                tk_item.setPlayAddress(video.getString("playAddr"));
                                tk_item.setAuthorUniqueId(author.getString("uniqueId"));
                                tk_item_list.add(tk_item);
                                String cook = video.getString("id");
                            }
                        } else if (SharingVideoModule != null && SharingVideoModule.has("videoData")) {
                            // Single-video pages give at most one item, which is read from
                            // videoData.itemInfo.itemStruct with the same required keys as the
                            // list form.
                            JSONObject videoData = SharingVideoModule.getJSONObject("videoData");
                            if (videoData.has("itemInfo")) {
                                JSONObject itemInfo = videoData.getJSONObject("itemInfo");
                                if (itemInfo.has("itemStruct")) {
                                    JSONObject itemStruct = itemInfo.getJSONObject("itemStruct");
                                    TiktokVideoItem tk_item2 = new TiktokVideoItem();
                                    JSONObject author2 = itemStruct.getJSONObject("author");
                                    JSONObject video2 = itemStruct.getJSONObject("video");
                                    String itemID2 = itemStruct.getString("id");
                                    String zoomCover2 = video2.getJSONObject("zoomCover").toString().replace("\\", "");
                                    tk_item2.setZoomCover(zoomCover2);
                                    tk_item2.setId(itemID2);
                                    tk_item2.setWidth(video2.getInt("width"));
                                    tk_item2.setResolution(video2.getString("ratio"));
                                    tk_item2.setCover(video2.getString("cover"));
                                    tk_item2.setPlayAddress(video2.getString("playAddr"));
                                    tk_item2.setAuthorUniqueId(author2.getString("uniqueId"));
                                    tk_item_list.add(tk_item2);
                                    String cook2 = video2.getString("id");
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.toString();
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
            try {
                // Every array element adds an item, even when it is not an object or lacks some
                // keys. Such items keep href, imageSrc or description unset.
                if (jsonItem.has("href_files")) {
                    JSONArray arrayData = jsonItem.getJSONArray("href_files");
                    int length = arrayData.length();
                    for (int i = 0; i < arrayData.length(); i++) {
                        TiktokVideoItem tk_item3 = new TiktokVideoItem();
                        Object data = arrayData.get(i);
                        if (data instanceof JSONObject) {
                            JSONObject fileData = (JSONObject) data;
                            if (fileData.has("href")) {
                                Object card = fileData.get("href");
                                if (card instanceof String) {
                                    String cardHyperUrl = (String) card;
                                    tk_item3.setHref(cardHyperUrl);
                                }
                            }
                            if (fileData.has("img_src")) {
                                Object card2 = fileData.get("img_src");
                                if (card2 instanceof String) {
                                    String cardHyperImageUrl = (String) card2;
                                    tk_item3.setImageSrc(cardHyperImageUrl);
                                }
                            }
                            if (fileData.has("description")) {
                                Object card3 = fileData.get("description");
                                if (card3 instanceof String) {
                                    String cardHyperUrl2 = (String) card3;
                                    tk_item3.setDescription(cardHyperUrl2);
                                }
                            }
                        }
                        tk_hyper_list.add(tk_item3);
                    }
                }
                // The whole files step runs only when a files array exists and the current tab is
                // non-null. Otherwise the method returns with the dialog still shown.
                if (jsonItem.has("files")) {
                    JSONArray files = jsonItem.getJSONArray("files");
                    int length2 = files.length();
                    BrowserTab tab = BrowserMainActivity.getInstance().getCurrentTabManager().getCurrentTab();
                    if (tab != null) {
                        String fileTime = String.valueOf(new Date().getTime());
                        String picture_default = "";
                        if (jsonItem.has("picture_default")) {
                            picture_default = jsonItem.getString("picture_default");
                        }
                        String image_description = "";
                        if (jsonItem.has("image_description")) {
                            image_description = jsonItem.getString("image_description");
                        }
                        String srcUrl = "";
                        // srcUrl ends as the last non-blob URL in files. It is "" when there is
                        // none.
                        for (int i2 = 0; i2 < length2; i2++) {
                            Object data2 = files.get(i2);
                            if (data2 instanceof JSONObject) {
                                JSONObject fileData2 = (JSONObject) data2;
                                if (fileData2.has("url")) {
                                    Object card4 = fileData2.get("url");
                                    if (card4 instanceof String) {
                                        String urlstr = (String) card4;
                                        if (!urlstr.startsWith("blob:")) {
                                            srcUrl = urlstr;
                                        }
                                    }
                                }
                            }
                        }
                        // The link cards are searched only when no list item matches, so a
                        // matching list item takes priority over a link-card match.
                        TiktokVideoItem tk_item4 = getTikTokVideo(tk_item_list, srcUrl, picture_default);
                        TiktokVideoItem tk_hyper_item = tk_item4 == null ? getTikTokVideoFromHyperList(tk_hyper_list, srcUrl, picture_default, image_description) : null;
                        if (tk_item4 != null) {
                            String strUrl = "https://www.tiktok.com/@" + tk_item4.getAuthorUniqueId() + "/video/" + tk_item4.getId();
                            TikTokInfoTask tikTokInfoTask = new TikTokInfoTask(BrowserMainActivity.getInstance().getCacheDir(), strUrl);
                            tikTokInfoTask.executeOnExecutor(LoadingManager.getExecutor(), new Void[0]);
                        } else if (tk_hyper_item != null) {
                            // A link-card match uses the card's own href as the page to fetch.
                            String strUrl2 = tk_hyper_item.getHref();
                            TikTokInfoTask tikTokInfoTask2 = new TikTokInfoTask(BrowserMainActivity.getInstance().getCacheDir(), strUrl2);
                            tikTokInfoTask2.executeOnExecutor(LoadingManager.getExecutor(), new Void[0]);
                        } else {
                            // Neither list matched, so the dialog is closed and the failure toast
                            // is shown.
                            String failedMessage = BrowserMainActivity.getInstance().getString(R.string.parsing_url_failed);
                            BrowserUtils.dismissDialog();
                            Toast.makeText(BrowserMainActivity.getInstance(), failedMessage, 0).show();
                        }
                    }
                }
            } catch (Exception e3) {
                // A JSON error or a failed hyper-list lookup lands here and gets the same dialog
                // dismissal and toast as a missed match.
                String failedMessage = BrowserMainActivity.getInstance().getString(R.string.parsing_url_failed);
                BrowserUtils.dismissDialog();
                Toast.makeText(BrowserMainActivity.getInstance(), failedMessage, 0).show();
                e3.toString();
            }
        }

        /**
         * Returns the first item whose play address equals srcUrl ignoring case, or whose cleaned
         * zoomCover text contains parentSrcImage. When picture_default is "", contains("") is true
         * for every item, so the first list item always matches.
         */
        public static TiktokVideoItem getTikTokVideo(ArrayList<TiktokVideoItem> tk_item_list, String srcUrl, String parentSrcImage) {
            Iterator<TiktokVideoItem> toit_it_2b = tk_item_list.iterator();
            while (toit_it_2b.hasNext()) {
                TiktokVideoItem tiktokVideoItem = toit_it_2b.next();
                if (tiktokVideoItem.getPlayAddress().equalsIgnoreCase(srcUrl) || tiktokVideoItem.getZoomCover().contains(parentSrcImage)) {
                    return tiktokVideoItem;
                }
            }
            return null;
        }

        /**
         * Matches on description alone: the first card whose description contains
         * parentDescription wins, and an empty description matches the first card. Both the parent
         * image and each card's imageSrc must hold a ':'. Otherwise the [1] index throws, and
         * parseTikTokItem's catch shows the failure toast.
         */
        public static TiktokVideoItem getTikTokVideoFromHyperList(ArrayList<TiktokVideoItem> tk_item_list, String srcUrl, String parentSrcImage, String parentDescription) {
            String[] imageSplit = parentSrcImage.split(":");
            String image_str = imageSplit[1];
            image_str.substring(image_str.lastIndexOf(47) + 1);
            Iterator<TiktokVideoItem> toit_it_2b = tk_item_list.iterator();
            while (toit_it_2b.hasNext()) {
                TiktokVideoItem tiktokVideoItem = toit_it_2b.next();
                String[] imgItemSplit = tiktokVideoItem.getImageSrc().split(":");
                String img_item_str = imgItemSplit[1];
                img_item_str.substring(img_item_str.lastIndexOf(47) + 1);
                if (tiktokVideoItem.getDescription().contains(parentDescription)) {
                    return tiktokVideoItem;
                }
            }
            return null;
        }

        public static TiktokVideoItem getTikTokVideoFromHyperList1(ArrayList<TiktokVideoItem> tk_item_list, String srcUrl, String parentSrcImage) {
            String[] imageSplit = parentSrcImage.split(":");
            String image_str = imageSplit[1];
            String img = image_str.substring(image_str.lastIndexOf(47) + 1);
            Iterator<TiktokVideoItem> toit_it_2b = tk_item_list.iterator();
            while (toit_it_2b.hasNext()) {
                TiktokVideoItem tiktokVideoItem = toit_it_2b.next();
                String[] imgItemSplit = tiktokVideoItem.getImageSrc().split(":");
                String imagestr = imgItemSplit[1];
                String imagestr2 = imagestr.substring(imagestr.lastIndexOf(47) + 1);
                if (img.equalsIgnoreCase(imagestr2)) {
                    return tiktokVideoItem;
                }
            }
            return null;
        }

        /**
         * The parsed bean is always empty; the real work is done inside parseFacebookVideoItem,
         * which hands the formats to videoBeanWork and the download list. DelayedShowTask(2) is
         * posted 100 ms later even when no formats were found.
         */
        @JavascriptInterface
        public void onFacebookVideoDownload(String item_json, String hasThumb) {
            try {
                JSONObject jsonItem = new JSONObject(item_json);
                VideoDownloaderBean videoItem = parseFacebookVideoItem(jsonItem);
                try {
                    this.handler.postDelayed(new DelayedShowTask(2), 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoItem.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onTwitterVideoDownload(String item_json, String hasThumb, String twId) {
            try {
                VideoDownloaderItem.setTweetId(twId);
                this.handler.post(new DelayedShowTask(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The three run methods and their private refresh helpers all end in
         * BrowserUtils.updateVideoDownloadState.
         */
        public static void runFacebookDownloadTask() {
            refreshAfterFacebookDownload();
        }

        public static void runTwitterDownloadTask() {
            refreshAfterTwitterDownload();
        }

        public static void runGetLinkTask() {
            refreshAfterGetLink();
        }

        /**
         * Produces "vid_" plus the site short name, an underscore, epoch milliseconds and ".mp4".
         * videoBeanWork always passes "facebook.com" here.
         */
        private static String getFileName(String sourceurl) {
            String site_short_name = BrowserUtils.getSiteShortName(sourceurl);
            String filename = "vid_" + site_short_name + "_" + new Date().getTime() + ".mp4";
            return filename;
        }

        private static void refreshAfterGetLink() {
            BrowserUtils.updateVideoDownloadState();
        }

        private static void refreshAfterFacebookDownload() {
            BrowserUtils.updateVideoDownloadState();
        }

        private static void refreshAfterTwitterDownload() {
            BrowserUtils.updateVideoDownloadState();
        }

        /**
         * Returns the first audio/mp4 entry, matched ignoring case, or null when there is none.
         */
        private static FBVideoBean getAudioObject(ArrayList<FBVideoBean> fbVideoList) {
            Iterator<FBVideoBean> fbVideoList_it_1b = fbVideoList.iterator();
            while (fbVideoList_it_1b.hasNext()) {
                FBVideoBean fbVideoBean = fbVideoList_it_1b.next();
                if (fbVideoBean.getMimeType().equalsIgnoreCase("audio/mp4")) {
                    return fbVideoBean;
                }
            }
            return null;
        }

        /**
         * The list must be non-empty, which parseFacebookVideoItem checks. After sorting by
         * ascending bandwidth, a leading audio entry moves to the end, so index 0 is the
         * lowest-bandwidth video. For example, audio at 64000 and videos at 300000 and 900000 end
         * as [300000, 900000, audio]. Every exception is swallowed, and nothing is added then.
         */
        private static void videoBeanWork(ArrayList<FBVideoBean> fbVideoList) {
            try {
                Collections.sort(fbVideoList, new SortAscendingBandwidth());
                if (fbVideoList.get(0).getMimeType().equalsIgnoreCase("audio/mp4")) {
                    FBVideoBean remove = fbVideoList.remove(0);
                    fbVideoList.add(remove);
                }
                FBVideoBean audioObject = getAudioObject(fbVideoList);
                BrowserTab tab = BrowserMainActivity.getInstance().getCurrentTabManager().getCurrentTab();
                if (tab != null) {
                    int tabId = tab.getTabId();
                    VideoDownloaderBean fb_item = new VideoDownloaderBean();
                    // The host and scheme check uses the first entry only, and nothing is added
                    // unless both are present. A URISyntaxException from any source URL ends the
                    // method through the silent catch.
                    Uri scrUri = Uri.parse(fbVideoList.get(0).getSourceURL());
                    if (scrUri.getHost() != null && scrUri.getScheme() != null) {
                        String fileTime = String.valueOf(new Date().getTime());
                        URI baseUrl1 = new URI(scrUri.getScheme() + "://" + scrUri.getHost());
                        URI baseUrl = new URI(fbVideoList.get(0).getSourceURL());
                        fb_item.setBaseUrl(baseUrl);
                        fb_item.setVideoTitle(getFileName("facebook.com"));
                        // sdurl holds the literal site name, not a media URL. The downloadable
                        // links live in the sizes list built below.
                        fb_item.setSdurl("facebook.com");
                        Iterator<FBVideoBean> fbVideoList_it_2b = fbVideoList.iterator();
                        while (fbVideoList_it_2b.hasNext()) {
                            FBVideoBean fbVideoBean_fb = fbVideoList_it_2b.next();
                            // Video entries need an exact "video/mp4" type and a non-empty label.
                            // Each one gets the shared audio URL, when an audio entry exists, so
                            // the video and audio can be paired later.
                            if (fbVideoBean_fb.getMimeType().equals("video/mp4") && !fbVideoBean_fb.getfBQualityLabel().equals("")) {
                                String labelName = fbVideoBean_fb.getfBQualityLabel();
                                // Replaces the "Source" label with the width plus "p", so width
                                // "720" gives "720p". A null width gives "Video".
                                if (labelName.equalsIgnoreCase("Source")) {
                                    if (fbVideoBean_fb.getWidth() != null) {
                                        labelName = fbVideoBean_fb.getWidth() + "p";
                                    } else {
                                        labelName = "Video";
                                    }
                                }
                                URI videoUrl = new URI(fbVideoBean_fb.getSourceURL());
                                VideoSizesBean formatItem = new VideoSizesBean("facebook.com", fbVideoBean_fb.getBandwidth(), labelName, "0", videoUrl);
                                if (audioObject != null) {
                                    formatItem.setAudioUrl(new URI(audioObject.getSourceURL()));
                                }
                                formatItem.setMimeType(fbVideoBean_fb.getMimeType());
                                fb_item.getSizes().add(formatItem);
                            } else if (fbVideoBean_fb.getMimeType().equals("audio/mp4")) {
                                URI videoUrl2 = new URI(fbVideoBean_fb.getSourceURL());
                                // Audio gets its own "Audio" size entry and the
                                // setAddedForAudioFile(true) flag, so it appears next to the video
                                // formats.
                                VideoSizesBean formatItem2 = new VideoSizesBean("facebook.com", fbVideoBean_fb.getBandwidth(), "Audio", "0", videoUrl2);
                                formatItem2.setMimeType(fbVideoBean_fb.getMimeType());
                                formatItem2.setAddedForAudioFile(true);
                                fb_item.getSizes().add(formatItem2);
                            }
                        }
                        // Token, clean and add run in this order, with the same tabId for
                        // cleanVideoList and addInVideoList. The token comes from fileTime.
                        VideoDownloaderItem.setDomainNameToken(fileTime);
                        VideoDownloaderItem.cleanVideoList(tabId);
                        VideoDownloaderItem.addInVideoList(fb_item, tabId, "facebook.com");
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Takes formats from a DASH XML string in dashManifest. The files array is read only when
         * dashManifest exists but is not a non-empty string, so without that key nothing is
         * parsed. The returned bean is always a fresh empty one, and found formats go through
         * videoBeanWork. Parsing errors print a stack trace and skip videoBeanWork; any other
         * Throwable just returns the empty bean.
         */
        public static VideoDownloaderBean parseFacebookVideoItem(JSONObject jsonItem) {
            JSONArray files;
            VideoDownloaderBean videoItem = new VideoDownloaderBean();
            jsonItem.toString();
            try {
                try {
                    ArrayList<FBVideoBean> fbVideoList_arr = new ArrayList<>();
                    if (jsonItem.has("dashManifest")) {
                        Object data = jsonItem.get("dashManifest");
                        if (data instanceof String && !((String) data).equalsIgnoreCase("")) {
                            String dashManifest = (String) data;
                            XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(new StringReader(dashManifest));
                            FBVideoBean fbVideoBean = null;
                            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                                if (eventType == 2) {
                                    if ("Representation".equalsIgnoreCase(parser.getName())) {
                                        FBVideoBean fbVideoBean2 = new FBVideoBean();
                                        String mimeTypeStr = parser.getAttributeValue(null, "mimeType");
                                        String fBQualityLabelStr = parser.getAttributeValue(null, "FBQualityLabel");
                                        String widthStr = parser.getAttributeValue(null, "width");
                                        String bandwidthStr = parser.getAttributeValue(null, "bandwidth");
                                        fbVideoBean2.setMimeType(mimeTypeStr);
                                        fbVideoBean2.setfBQualityLabel(fBQualityLabelStr);
                                        fbVideoBean2.setWidth(widthStr);
                                        fbVideoBean2.setBandwidth(bandwidthStr);
                                        fbVideoBean = fbVideoBean2;
                                    } else if ("BaseURL".equalsIgnoreCase(parser.getName())) {
                                        String videoUrl = parser.nextText();
                                        fbVideoBean.setSourceURL(videoUrl);
                                    }
                                } else if (eventType == 3 && "Representation".equalsIgnoreCase(parser.getName())) {
                                    fbVideoList_arr.add(fbVideoBean);
                                }
                            }
                        } else if (jsonItem.has("files") && (files = jsonItem.getJSONArray("files")) != null) {
                            // Each url becomes a video/mp4 entry labelled with
                            // BrowserUtils.getVideoResolution, or "Video" when that is empty. No
                            // bandwidth is set, so the comparator treats every entry as 0.
                            // Collections.sort is stable, so the files keep their order. A url
                            // value that is not a string throws and ends the parse.
                            int fileslen = files.length();
                            for (int ik1 = 0; ik1 < fileslen; ik1++) {
                                Object data2 = files.get(ik1);
                                if (data2 != null && (data2 instanceof JSONObject)) {
                                    JSONObject fileData = (JSONObject) data2;
                                    FBVideoBean fbVideoBean3 = null;
                                    if (fileData.has("url")) {
                                        fbVideoBean3 = new FBVideoBean();
                                        String videoUrl2 = (String) fileData.get("url");
                                        String videoResolution = BrowserUtils.getVideoResolution(videoUrl2);
                                        fbVideoBean3.setSourceURL(videoUrl2);
                                        fbVideoBean3.setMimeType("video/mp4");
                                        if (videoResolution.isEmpty()) {
                                            videoResolution = "Video";
                                        }
                                        fbVideoBean3.setfBQualityLabel(videoResolution);
                                    }
                                    if (fbVideoBean3 != null) {
                                        fbVideoList_arr.add(fbVideoBean3);
                                    }
                                }
                            }
                        }
                    }
                    int videoList_size = fbVideoList_arr.size();
                    if (videoList_size > 0) {
                        videoBeanWork(fbVideoList_arr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return videoItem;
            } catch (Throwable th) {
                return videoItem;
            }
        }

        /**
         * Runs the same steps as parseVideoItem. Only the caller differs, since
         * onImagesDownLoadClicked shows no toast on rejection.
         */
        public static VideoDownloaderBean parseImageItem(JSONObject jsonItem) {
            JSONArray files;
            VideoDownloaderBean videoItem = new VideoDownloaderBean();
            try {
                try {
                    if (jsonItem.has("files") && ((files = jsonItem.getJSONArray("files")) != null)) {
                        int fileslen = files.length();
                        for (int ik1 = 0; ik1 < fileslen; ik1++) {
                            Object data = files.get(ik1);
                            if (data != null && (data instanceof JSONObject)) {
                                JSONObject fileData = (JSONObject) data;
                                if (fileData.has("url")) {
                                    Object data2 = fileData.get("url");
                                    if (data2 instanceof String) {
                                        String urlstr = (String) data2;
                                        if (!urlstr.startsWith("blob:")) {
                                            videoItem.setSdurl(urlstr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The from value is URI-decoded and stored as the website domain, which feeds
                    // the generated title below.
                    if (jsonItem.has("from")) {
                        Object data3 = jsonItem.get("from");
                        if (data3 != null && (data3 instanceof String)) {
                            String from = Uri.decode((String) data3);
                            videoItem.setWebsiteDomain(from);
                        }
                    }
                    if (videoItem.getVideoTitle() == null || videoItem.getVideoTitle().equals("")) {
                        videoItem.setVideoTitle(VideoDownloaderItem.getFileName(videoItem.getWebsiteDomain(), videoItem.getSdurl()));
                    }
                    boolean valid = videoItem.getVideoTitle().contains(".mp4") || videoItem.getVideoTitle().contains(".m3u8");
                    if (!valid) {
                        videoItem.setSdurl("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return videoItem;
            } catch (Throwable th) {
                return videoItem;
            }
        }

        public static VideoDownloaderBean parseVideoItem(JSONObject jsonItem) {
            JSONArray files;
            VideoDownloaderBean videoItem = new VideoDownloaderBean();
            try {
                try {
                    if (jsonItem.has("files") && ((files = jsonItem.getJSONArray("files")) != null)) {
                        int fileslen = files.length();
                        for (int ik1 = 0; ik1 < fileslen; ik1++) {
                            Object data = files.get(ik1);
                            if (data != null && (data instanceof JSONObject)) {
                                JSONObject fileData = (JSONObject) data;
                                if (fileData.has("url")) {
                                    Object data2 = fileData.get("url");
                                    if (data2 instanceof String) {
                                        String urlstr = (String) data2;
                                        if (!urlstr.startsWith("blob:")) {
                                            videoItem.setSdurl(urlstr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (jsonItem.has("from")) {
                        Object data3 = jsonItem.get("from");
                        if (data3 != null && (data3 instanceof String)) {
                            String from = Uri.decode((String) data3);
                            videoItem.setWebsiteDomain(from);
                        }
                    }
                    if (videoItem.getVideoTitle() == null || videoItem.getVideoTitle().equals("")) {
                        videoItem.setVideoTitle(VideoDownloaderItem.getFileName(videoItem.getWebsiteDomain(), videoItem.getSdurl()));
                    }
                    // The caller repeats this title test to decide between getLink and the toast,
                    // so the title and the blanked sdurl always agree.
                    boolean valid = videoItem.getVideoTitle().contains(".mp4") || videoItem.getVideoTitle().contains(".m3u8");
                    if (!valid) {
                        videoItem.setSdurl("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return videoItem;
            } catch (Throwable th) {
                return videoItem;
            }
        }

        /**
         * Used only by videoBeanWork to put the lowest-bandwidth representation first.
         */
        private static class SortAscendingBandwidth implements Comparator<FBVideoBean> {
            private SortAscendingBandwidth() {
            }

            @Override
            public int compare(FBVideoBean c1, FBVideoBean c2) {
                // Ascending order, lowest bandwidth first. A missing bandwidth counts as 0; a
                // non-numeric value throws NumberFormatException out of the sort.
                String bw1 = c1.getBandwidth() != null ? c1.getBandwidth() : "0";
                String bw2 = c2.getBandwidth() != null ? c2.getBandwidth() : "0";
                // The sign of the difference decides the order. Comparing "300000" with "900000"
                // gives -600000, so the 300000 entry sorts first.
                int bandwidthResult = (int) (Long.parseLong(bw1) - Long.parseLong(bw2));
                return bandwidthResult;
            }
        }
    }
}
