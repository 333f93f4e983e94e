/*
 * Helpers that turn address-bar input into a URL, open a downloaded file with a fitting app,
 * measure remote content lengths and trim URLs. normalizeUrl keeps input that already has a
 * scheme, guesses bare web addresses and otherwise builds a search URL. openFile chooses the
 * in-app player or an external viewer by looking for extensions anywhere in the path.
 * fetchContentLength makes a blocking HTTP request, and totalDownloadSize calls it twice to
 * estimate a sliced download.
 */
package app.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Download.DownloadManagerActivity;
import com.lorbevel.browser.ui.VideoView.VideoActivity2;

import app.browser.data2.SettingsStore;
import download.storage.SliceInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UrlUtils {
    public static final int DEFAULT_FLAG;
    private static final Pattern URL_PATTERN;

    static {
        DEFAULT_FLAG = 0;
        // Same pattern as in ExternalUrlHandler; it recognises input that already carries a
        // scheme.
        URL_PATTERN = Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");
        Pattern.compile("^http://(.*?)/?$");
    }

    /**
     * Blocking network call, so it must not run on the main thread. Returns the Content-Length
     * header as an int: -1 when the header is missing or too large for an int, and 0 when
     * connecting or reading fails.
     */
    public static int fetchContentLength(String url) {
        HttpURLConnection httpURLConnection;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setInstanceFollowRedirects(true);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            return 0;
        }
        try {
            int contentLength = httpURLConnection.getContentLength();
            httpURLConnection.getResponseMessage();
            httpURLConnection.getResponseCode();
            return contentLength;
        } catch (Exception e) {
            e.toString();
            return 0;
        } finally {
            httpURLConnection.disconnect();
        }
    }

    public static boolean isKnownUrl(String url) {
        return url != null && (url.startsWith("file://") || url.equalsIgnoreCase("data:text/html,<html><body></body></html>") || "http://203.0.113.10:8081/index".equals(url));
    }

    /**
     * Returns a URL for the input, or a search URL when searchFallback is set, otherwise an empty
     * string. Null input also gives an empty string.
     */
    public static String normalizeUrl(Context context, String input, boolean searchFallback, String searchTemplate) {
        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (input == null) {
            return "";
        }
        String trim = input.trim();
        boolean hasSpace = trim.indexOf(32) != -1;
        Matcher matcher = URL_PATTERN.matcher(trim);
        Matcher dotMatcher = Pattern.compile("[.]").matcher(trim);
        int dotCount = 0;
        while (dotMatcher.find()) {
            dotCount++;
        }
        if (matcher.matches()) {
            String group = matcher.group(1);
            String lowerCase = group.toLowerCase();
            String url = !lowerCase.equals(group) ? new StringBuilder(lowerCase).append(matcher.group(2)).toString() : trim;
            return (!hasSpace || !Patterns.WEB_URL.matcher(url).matches()) ? url : url.replace(" ", "%20");
        }
        // input containing spaces is never guessed as an address
        boolean treatAsUrl = (settingsStore.getSearchBarStatus() != 1 || dotCount > 1) && !hasSpace;
        if (treatAsUrl && Patterns.WEB_URL.matcher(trim).matches()) {
            return URLUtil.guessUrl(trim);
        }
        // composeSearchUrl puts the encoded input where the template has %s.
        return searchFallback ? URLUtil.composeSearchUrl(trim, searchTemplate, "%s") : "";
    }

    public static void openFile(Context context, String path) {
        if (path.contains("file:///")) {
            path = path.replace("file:///", "/");
        }
        try {
            // Audio and video extensions go to the in-app player below; image paths return without
            // opening anything.
            if (!path.contains(".3gp") && !path.contains(".mpg") && !path.contains(".m3u8") && !path.contains(".mpeg") && !path.contains(".mpe") && !path.contains(".mp4") && !path.contains(".avi") && !path.contains(".wav") && !path.contains(".aac")) {
                if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png") || path.contains(".gif") || path.contains(".webp")) {
                    return;
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    File file = new File(path);
                    uri = FileProvider.getUriForFile(context, "com.bharat.browser.provider", file);
                } else {
                    uri = Uri.parse(path);
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                if (!path.contains(".doc") && !path.contains(".docx")) {
                    if (path.contains(".pdf")) {
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (!path.contains(".ppt") && !path.contains(".pptx")) {
                        if (!path.contains(".xls") && !path.contains(".xlsx")) {
                            if (!path.contains(".zip") && !path.contains(".rar")) {
                                if (path.contains(".rtf")) {
                                    intent.setDataAndType(uri, "application/rtf");
                                } else if (!path.contains(".wav") && !path.contains(".mp3") && !path.contains(".aac")) {
                                    if (path.contains(".gif")) {
                                        intent.setDataAndType(uri, "image/gif");
                                    } else if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png") || path.contains(".webp")) {
                                        intent.setDataAndType(uri, "image/jpeg");
                                    } else if (path.contains(".txt")) {
                                        intent.setDataAndType(uri, "text/plain");
                                    } else if (path.contains(".3gp") || path.contains(".mpg") || path.contains(".m3u8") || path.contains(".mpeg") || path.contains(".mpe") || path.contains(".mp4") || path.contains(".avi")) {
                                        intent.setDataAndType(uri, "video/*");
                                    } else {
                                        if (path.contains(".apk")) {
                                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                        } else {
                                            intent.setDataAndType(uri, "*/*");
                                        }
                                    }
                                } else {
                                    intent.setDataAndType(uri, "audio/*");
                                }
                            } else {
                                intent.setDataAndType(uri, path.contains(".rar") ? "application/x-rar-compressed" : "application/zip");
                            }
                        } else {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        }
                    } else {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                } else {
                    intent.setDataAndType(uri, "application/msword");
                }
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity. 1
                // is FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the content URI.
                intent.addFlags(268435456);
                intent.addFlags(1);
                if (intent.getType() != null) {
                    context.startActivity(intent);
                    return;
                }
                return;
            }
            Intent videoIntent = new Intent(context, VideoActivity2.class);
            videoIntent.addFlags(268435456);
            videoIntent.putExtra("url", path);
            context.startActivity(videoIntent);
            // The transition animation applies only when context is the download manager screen;
            // for any other context the failed cast is caught.
            try {
                DownloadManagerActivity downloadManagerActivity = (DownloadManagerActivity) context;
                downloadManagerActivity.overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found which can open the file", 0).show();
        }
    }

    /**
     * Estimates a sliced download's size on the assumption that every slice except the last has
     * the first slice's length. For example, 5 slices with a 1000-byte first slice and a 400-byte
     * last slice give 1000 × 4 + 400 = 4400. An empty list gives 0, and the int result can
     * overflow for very large downloads.
     */
    public static int totalDownloadSize(List list) {
        list.size();
        if (list.size() > 0) {
            list.size();
            int firstSlicesLength = fetchContentLength(((SliceInfo) list.get(0)).sliceUrl) * (list.size() - 1);
            int lastSliceLength = fetchContentLength(((SliceInfo) list.get(list.size() - 1)).sliceUrl);
            return lastSliceLength + firstSlicesLength;
        }
        return 0;
    }

    public static String stripQuery(String url) {
        // Cuts at the first '?', or, if there is none, at the first '#'. So a?b#c gives a, a#b
        // gives a, and a URL with neither is returned unchanged.
        return url.contains("?") ? url.split("\\?")[0] : url.contains("#") ? url.split("\\#")[0] : url;
    }

    /**
     * The playlist's folder, to which a relative entry is joined: scheme, authority and the encoded
     * path up to its last '/', so https://h/a%20b/x.m3u8 gives https://h/a%20b/.
     */
    public static String playlistFolder(Uri playlist) {
        String path = playlist.getEncodedPath();
        // A path with no '/' gives -1 + 1 = 0, which leaves just the scheme and authority.
        return playlist.getScheme() + "://" + playlist.getEncodedAuthority() + path.substring(0, path.lastIndexOf('/') + 1);
    }
}
