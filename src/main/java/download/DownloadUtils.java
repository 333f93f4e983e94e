/*
 * Starts a browser download. It first tries to hand inline content to a matching viewer, then
 * checks external storage and escapes the URL path. Next it picks the image folder or the
 * configured folder and checks that the folder can be written. Finally it routes the request to
 * the system DownloadManager, a DownloadThread, or the task repository plus scheduler. Failures
 * and viewer hand-offs return -1; otherwise a system download id or a task id comes back.
 */
package download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.ui.BrowserMainActivity;

import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;
import app.menu.MenuDialogs;
import download.request.DownloadThread;
import download.request.UrlPath;

import java.io.File;
import java.io.IOException;

public abstract class DownloadUtils {

    /**
     * Built once when the class loads, so it keeps the directory computed at that moment. Image
     * downloads are saved here instead of in the configured location.
     */
    public static final String imageDirectory = (getDownloadDirectory() + "Image" + File.separator);

    /**
     * From API 29 the root is the public Downloads folder, and before that the external storage
     * root. The result always ends with a separator, so file or folder names can be appended
     * directly.
     */
    public static String getDownloadDirectory() {
        StringBuilder builder;
        if (Build.VERSION.SDK_INT >= 29) {
            builder = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        } else {
            builder = new StringBuilder(Environment.getExternalStorageDirectory().getPath());
        }
        return builder.append(File.separator).append("SuperBrowser").append(File.separator).toString();
    }

    /**
     * Saves to path + nameFile, so path must end with a separator. secondCheckSum becomes the
     * description, and the page cookie is sent as a header. Returns -1 for an empty or unparsable
     * URL, a failed enqueue, or the thread branch; otherwise it returns the system download id.
     */
    public static long enqueueDownload(Activity activity, String url, String secondCheckSum, String mimeType, String path, String nameFile, String userAgent) {
        long downloadId = -1;
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(uri);
        } catch (IllegalArgumentException e) {
            BrowserUtils.showSnackbar(activity, R.string.cannot_download);
            return -1;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        String destination = "file://" + path + nameFile;
        request.setTitle(nameFile);
        request.setDescription(secondCheckSum);
        request.setMimeType(mimeType);
        request.setDestinationUri(Uri.parse(destination));
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.addRequestHeader("Cookie", cookie);
        request.setNotificationVisibility(1);
        request.setAllowedOverMetered(true);
        request.setAllowedOverRoaming(true);
        if (mimeType == null) {
            // Without a MIME type the download is handed to a separate thread
            new DownloadThread(activity, request, url, cookie, userAgent).start();
        } else {
            // Any exception from enqueue is reported to the user and yields -1.
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                downloadId = downloadManager.enqueue(request);
                BrowserUtils.showSpeedToast(activity);
            } catch (Exception e) {
                BrowserUtils.showSnackbar(activity, R.string.cannot_download);
                return -1;
            }
        }
        return downloadId;
    }

    /**
     * Returns -1 when a viewer opened, storage is unusable, the path cannot be escaped, or the
     * folder cannot be created or written. Otherwise it returns the id from enqueueDownload or the
     * repository task id.
     */
    public static long startDownload(Activity activity, SettingsStore settingsStore, String url, String details, String userAgent, String contentDisposition, String mimeType, String fileName, String sourceUrl) {
        int titleRes;
        String message;
        // Only a Content-Disposition whose first 10 characters equal attachment, ignoring case,
        // skips the viewer attempt.
        if (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(url), mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector((Intent) null);
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 65536);
            // The viewer is used only when userAgent and mimeType are both set and the resolved
            // activity is in this app's package or is BrowserMainActivity. If starting it throws
            // ActivityNotFoundException, the download continues below.
            if (resolveInfo != null && userAgent != null && mimeType != null && ("com.bharat.browser".equals(resolveInfo.activityInfo.packageName) || BrowserMainActivity.class.getName().equals(resolveInfo.activityInfo.name))) {
                try {
                    activity.startActivity(intent);
                    return -1;
                } catch (ActivityNotFoundException e) {
                }
            }
        }
        String host = BrowserUtils.extractHost(sourceUrl);
        BrowserApplication.prepareComponent(activity);
        String externalStorageState = Environment.getExternalStorageState();
        // The shared state gets the busy dialog, and any other unmounted state gets the no-card
        // dialog. Both then fall through to return -1.
        if (!externalStorageState.equals("mounted")) {
            if (externalStorageState.equals("shared")) {
                message = activity.getString(R.string.download_sdcard_busy_dlg_msg);
                titleRes = R.string.download_sdcard_busy_dlg_title;
            } else {
                message = activity.getString(R.string.download_no_sdcard_dlg_msg);
                titleRes = R.string.download_no_sdcard_dlg_title;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(titleRes);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(message);
            MenuDialogs.setDialogWidth(activity, builder.setPositiveButton(R.string.action_ok, null).show());
        } else {
            UrlPath urlPath = null;
            try {
                // A UrlPath failure or any exception while escaping is reported to the user and
                // returns -1.
                urlPath = new UrlPath(url);
                String path = urlPath.getPath();
                char[] charArray = path.toCharArray();
                boolean hasReservedChars = false;
                for (char c : charArray) {
                    if (c == '[' || c == ']' || c == '|') {
                        hasReservedChars = true;
                    }
                }
                // Percent-encode characters that the download path cannot contain
                if (hasReservedChars) {
                    StringBuilder escaped = new StringBuilder("");
                    for (char c2 : charArray) {
                        if (c2 == '[' || c2 == ']' || c2 == '|') {
                            escaped.append('%');
                            // Each reserved character becomes its lowercase hex code: '[' gives
                            // %5b, ']' gives %5d and '|' gives %7c.
                            escaped.append(Integer.toHexString(c2));
                        } else {
                            escaped.append(c2);
                        }
                    }
                    path = escaped.toString();
                }
                urlPath.setPath(path);
            } catch (Exception e) {
                BrowserUtils.showSnackbar(activity, R.string.problem_download);
                return -1;
            }
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // extensionStart is one past the last matching character, so it is 0 when none is
            // found. The extension is null in that case and also when the match is the last
            // character.
            int extensionStart = fileName.lastIndexOf(46) + 1;
            String extension = extensionStart > 0 && fileName.length() > extensionStart ? fileName.substring(extensionStart, fileName.length()) : null;
            String mimeTypeFromExtension = mimeTypeMap.getMimeTypeFromExtension(extension);
            // value is read but not used here
            int defaultState = BrowserUtils.DEFAULT_STATE;
            int isImage = 0;
            int writable = 1;
            if (mimeTypeFromExtension != null) {
                // Substring tests decide the image case, so image/svg+xml and image/x-icon both
                // count as images.
                isImage = ((mimeTypeFromExtension.contains("png")
                        || mimeTypeFromExtension.contains("jpeg")
                        || mimeTypeFromExtension.contains("gif")
                        || mimeTypeFromExtension.contains("webp")
                        || mimeTypeFromExtension.contains("jpg")
                        || mimeTypeFromExtension.contains("bmp")
                        || mimeTypeFromExtension.contains("ico")
                        || mimeTypeFromExtension.contains("eps")
                        || mimeTypeFromExtension.contains("svg")) ? 1 : 0);
            }
            String downloadLocation = isImage != 0 ? imageDirectory : settingsStore.getDownloadLocation();
            // The location is normalised to start and end with a slash: images/ becomes /images/,
            // and a null or empty location becomes the root /.
            if (downloadLocation == null || downloadLocation.length() == 0) {
                downloadLocation = "/";
            } else {
                if (downloadLocation.charAt(downloadLocation.length() - 1) != '/') {
                    downloadLocation = downloadLocation.concat("/");
                }
                if (downloadLocation.charAt(0) != '/') {
                    downloadLocation = "/".concat(downloadLocation);
                }
            }
            Uri locationUri = Uri.parse(downloadLocation);
            File directory = new File(locationUri.getPath());
            // Creates the folder when it is missing; if it can be neither found nor created, the
            // method returns -1.
            if (!directory.isDirectory() && !directory.mkdirs()) {
                BrowserUtils.showSnackbar(activity, R.string.problem_location_download);
                return -1;
            }
            File tempDirectory = new File(locationUri.getPath() + "/temp");
            // Only non-image downloads need the temp subfolder.
            if (isImage == 0 && !tempDirectory.isDirectory() && !tempDirectory.mkdirs()) {
                BrowserUtils.showSnackbar(activity, R.string.problem_location_download);
                return -1;
            }
            String locationPath = locationUri.getPath();
            try {
                // Checks that the folder can be written by creating and deleting an empty file.
                // Only an IOException marks it unwritable, so a probe file that already exists
                // still passes.
                File probeFile = new File(locationPath, ".writetest");
                if (probeFile.createNewFile()) {
                    probeFile.delete();
                }
            } catch (IOException e) {
                writable = 0;
            }
            if (writable == 0) {
                BrowserUtils.showSnackbar(activity, R.string.problem_location_download);
                return -1;
            } else if (isImage != 0) {
                // Images always go through enqueueDownload, whatever the download manager settings
                // are.
                return enqueueDownload(activity, url, urlPath.getName(), mimeTypeFromExtension, downloadLocation, fileName, userAgent);
            } else {
                // The pro manager setting is checked first, so it wins when both flags are on, and
                // -1 comes back when neither is on.
                if (settingsStore.isProDownloadManager()) {
                    // The task is recorded and its id returned even when no worker is queued.
                    // Names ending in .m3u8 and URLs containing _testaudio are left unscheduled.
                    long taskId = DownloadTaskManager.getInstance(activity).addDownload(url, fileName, host, details);
                    if (!(fileName.endsWith(".m3u8") || (url.contains("_testaudio")))) {
                        DownloadScheduler.getInstance(activity).enqueueResume((int) taskId, "");
                    }
                    return taskId;
                } else if (settingsStore.isPfDownloadManager()) {
                    return enqueueDownload(activity, url, urlPath.getName(), mimeTypeFromExtension, downloadLocation, fileName, userAgent);
                } else {
                    return -1L;
                }
            }
        }
        return -1;
    }
}
