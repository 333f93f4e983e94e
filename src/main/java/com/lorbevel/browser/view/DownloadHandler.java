/*
 * Turns a WebView download into a confirmation dialog. The constructor classifies the host
 * activity and keeps it as the matching callback. onDownloadStart packs the request into a map and
 * hands it to that host, which calls back onPermissionResult to work out the file name and size
 * and show the dialog. fileName, mimeType, contentDisposition and contentLength are shared with
 * the confirm listener and with HeaderFetchTask, which fetchFileInfo runs in the background to
 * fill them from response headers. saveBase64Image writes data-URL images to the download folder.
 */
package com.lorbevel.browser.view;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.bharat.browser.R;
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper;
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel;
import com.lorbevel.browser.interfaces.BrowserViewEnum;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.FullScreenWebViewActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import app.webview.BrowserHost;
import app.webview.WebViewCallbacks;
import app.menu.MenuDialogs;
import permission.PermissionCallback;
import app.browser.data2.SettingsStore;
import app.browser.BrowserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * WebView download listener. onDownloadStart sends the request to the host activity with code 998.
 * The activity answers through onPermissionResult, which builds the confirm dialog.
 */
public final class DownloadHandler implements DownloadListener, PermissionCallback {

    /**
     * Package-private so DownloadDialogClickListener and HeaderFetchTask can read and write them;
     * each download overwrites the values of the one before.
     */
    String fileName;
    String mimeType;
    String contentDisposition;
    String contentLength;
    BrowserViewEnum viewType;
    private final Activity activity;
    /**
     * At most one of the three callbacks is non-null, chosen by viewType in the constructor.
     */
    private WebViewCallbacks fullScreenCallback;
    private BrowserHost browserCallback;
    private WebViewCallbacks webViewCallback;

    private SettingsStore prefs;

    public DownloadHandler(Activity activity) {
        this.viewType = BrowserViewEnum.VIEW_NONE;
        this.mimeType = null;
        this.contentDisposition = null;
        this.contentLength = null;
        this.prefs = SettingsStore.getInstance(activity);
        this.activity = activity;
        // FullScreenWebViewActivity is tested first, so it wins even if the activity is also one
        // of the other types. Any other activity leaves VIEW_NONE with no callback, and
        // onDownloadStart then does nothing.
        if (activity instanceof FullScreenWebViewActivity) {
            this.viewType = BrowserViewEnum.FULLSCREEN_WEB_VIEW;
        } else {
            if (activity instanceof BrowserMainActivity) {
                this.viewType = BrowserViewEnum.BROWSER_VIEW;
            } else if (activity instanceof NewsActivity || activity instanceof WebViewActivity) {
                this.viewType = BrowserViewEnum.WEB_VIEW;
            }
        }
        BrowserViewEnum viewTypeEnum = this.viewType;
        // These casts need the activity to implement the matching interface; otherwise the
        // constructor throws ClassCastException.
        if (viewTypeEnum == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenCallback = (WebViewCallbacks) activity;
        } else if (viewTypeEnum == BrowserViewEnum.BROWSER_VIEW) {
            this.browserCallback = (BrowserHost) activity;
        } else if (viewTypeEnum == BrowserViewEnum.WEB_VIEW) {
            this.webViewCallback = (WebViewCallbacks) activity;
        }
    }

    @Override
    public final void onPermissionResult(int type, boolean permissionAvailable, Map dataMap) {
        try {
            // For request 998 on API level 30 and above, the reported result is ignored and
            // treated as granted.
            if (type == 998 && Build.VERSION.SDK_INT >= 30) {
                permissionAvailable = true;
            }
        } catch (Exception e) {
            CrashLogHelper.logError(e, "ON_PERMISSION_SERVED", "f", CrashLogLevel.ERROR);
            return;
        }
        final Activity activity = this.activity;
        try {
            if (!permissionAvailable) {
                Toast.makeText(activity, "Permission Required", Toast.LENGTH_SHORT).show();
                return;
            }
            // The keys match those written by onDownloadStart; a map built without them yields
            // nulls here.
            String url = (String) dataMap.get("URL");
            String userAgent = (String) dataMap.get("UserAgent");
            String s = (String) dataMap.get("MimeType");
            String s2 = (String) dataMap.get("ContentDisposition");
            Long aLong = (Long) dataMap.get("ContentLength");
            // Missing values keep the fields set earlier by fetchFileInfo; the WebView's values,
            // empty ones too, replace an earlier download's.
            if (s != null) {
                this.mimeType = s;
            }
            if (s2 != null) {
                this.contentDisposition = s2;
            }
            // A missing length counts as 0, and 0 falls back to the Content-Length header stored
            // by fetchFileInfo. A header that is not a number makes parseLong throw; the outer
            // catch logs it and no dialog appears.
            long length = 0L;
            if (aLong == null) {
                Objects.requireNonNull(length, "defaultObj");
                aLong = length;
            }
            length = aLong;
            if (length == 0 && this.contentLength != null) {
                length = Long.parseLong(this.contentLength);
            }
            // Cleared so a name from an earlier download is never reused.
            this.fileName = null;
            // For a base64 image, the size shown is the character count of the url string, not the
            // decoded byte count: a 2,000-character data URL is formatted from 2,000.
            if (this.mimeType != null && this.mimeType.equalsIgnoreCase("base64image")) {
                if (url != null && url.contains("image/png")) {
                    this.fileName = "image.png";
                } else {
                    this.fileName = "image.jpeg";
                }
                length = (url != null ? url : "").length();
            } else if (this.mimeType != null && this.mimeType.equalsIgnoreCase("audio/mp4")) {
                this.fileName = "audioplayback.m4a";
            } else {
                if (this.contentDisposition != null && this.contentDisposition.contains("filename=")) {
                    // Keeps the text after the last filename= and drops surrounding quotes:
                    // attachment; filename="report.pdf"; size=9 gives report.pdf.
                    this.fileName = this.contentDisposition.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1");
                }
                // If the header gave no usable name, Android guesses one from the URL, the header
                // and the mime type.
                if (this.fileName == null || this.fileName.isEmpty()) {
                    this.fileName = URLUtil.guessFileName(url, this.contentDisposition, this.mimeType);
                }
            }
            this.fileName = this.fileName.replaceAll("[#]", "");
            String text = BrowserUtils.formatFileSize(length);

            final Dialog downloadDialog = new Dialog(activity);
            Window window = downloadDialog.getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to
            // the content.
            window.setLayout(-1, -2);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            View popup = activity.getLayoutInflater().inflate(R.layout.popup_item_new, null);
            downloadDialog.setContentView(popup);

            CircleImageView imageView = popup.findViewById(R.id.image);
            TextView confirmButton = popup.findViewById(R.id.confirm_button);
            TextView cancelButton = popup.findViewById(R.id.cancel_popup);
            TextView titleView = popup.findViewById(R.id.title);
            TextView messageView = popup.findViewById(R.id.message);

            titleView.setText(this.fileName);
            // With no known size (0), the size line is hidden.
            if (length == 0) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(text);
            }

            // Glide loads the download URL itself as the preview; if that is not an image or the
            // load fails, the download placeholder drawable is shown.
            if (url != null && !url.equals("")) {
                try {
                    Glide.with(activity).load(url).error(R.drawable.newdownloadimage).placeholder(R.drawable.newdownloadimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The listener takes url and userAgent now, but it reads mimeType, contentDisposition
            // and fileName from this object when clicked.
            confirmButton.setOnClickListener(new DownloadDialogClickListener(this, downloadDialog, url, userAgent));
            cancelButton.setOnClickListener(new DismissClickListener(downloadDialog));

            // The dialog is shown only when it has a window, after its background is made
            // transparent and its width is set.
            if (downloadDialog.getWindow() != null) {
                downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                MenuDialogs.setDialogWidth(activity, downloadDialog);
                downloadDialog.show();
            }
        } catch (Exception e) {
            CrashLogHelper.logError(e, "ON_PERMISSION_SERVED", "f", CrashLogLevel.ERROR);
        }
    }

    /**
     * Saves a data URL such as data:image/png;base64,... into the download folder, named by the
     * current time in milliseconds, then shows a snackbar and asks the media scanner to index the
     * file.
     */
    public final void saveBase64Image(String base64String) {
        Activity activity = this.activity;

        String downloadLoc = SettingsStore.getInstance(activity).getDownloadLocation();
        File dir = new File(downloadLoc);
        // The extension is the text between the first / and the first ;, so
        // data:image/png;base64,... gives png and a name of the form <millis>.png. If either
        // character is missing, substring throws an exception that is not an IOException, and it
        // leaves the method.
        String extension = base64String.substring(base64String.indexOf("/") + 1, base64String.indexOf(";"));
        String fileName = System.currentTimeMillis() + "." + extension;
        File file = new File(dir, fileName);

        file.toString();

        try {
            File parent = file.getCanonicalFile().getParentFile();
            // If the resolved file is not directly inside the canonical download folder, the
            // method returns without writing and without any message.
            if (parent == null || !parent.equals(dir.getCanonicalFile())) {
                return;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Only the part after the first comma is Base64 data; flag 0 is Base64.DEFAULT.
            byte[] data = Base64.decode(base64String.substring(base64String.indexOf(",") + 1), 0);
            // Closed in finally so the file handle is released even when write fails; the
            // IOException still reaches the catch below.
            OutputStream stream = new FileOutputStream(file);
            try {
                stream.toString();
                stream.write(data);
            } finally {
                stream.close();
            }
            file.toString();
            ViewGroup layout = activity.findViewById(android.R.id.content);
            String compeleted = activity.getString(R.string.download_competed);
            String path = file.toString();
            file.toString();
            BrowserUtils.showDownloadCompleteSnackbar(layout, activity, compeleted, fileName, path);
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new EmptyMediaScanListener());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.problem_download, Toast.LENGTH_SHORT).show();
        }
        file.toString();
    }

    /**
     * Runs HeaderFetchTask on a new single thread; shutdown lets that one task finish and the
     * thread end. The task writes the shared fields later with no callback, so onPermissionResult
     * sees them only if it runs after the task completes.
     */
    public final void fetchFileInfo(String url, String userAgent) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new HeaderFetchTask(this, url, userAgent));
        service.shutdown();
    }

    /**
     * Stores the WebView arguments under the keys onPermissionResult reads, with contentLength
     * boxed to Long, and routes the request by viewType.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("URL", url);
        map.put("UserAgent", userAgent);
        map.put("ContentDisposition", contentDisposition);
        map.put("MimeType", mimetype);
        map.put("ContentLength", contentLength);

        // Browser hosts go through requestPermission and the others through onMenuAction, all with
        // code 998 and this object as the callback; VIEW_NONE drops the download.
        BrowserViewEnum viewType = this.viewType;
        if (viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            this.fullScreenCallback.onMenuAction(998, this, map);
        } else if (viewType == BrowserViewEnum.BROWSER_VIEW) {
            ((BrowserMainActivity) browserCallback).requestPermission(998, this, map);
        } else if (viewType == BrowserViewEnum.WEB_VIEW) {
            webViewCallback.onMenuAction(998, this, map);
        }
    }

    /**
     * Static accessors that let the listener and task classes in this package reach the private
     * activity and prefs.
     */
    static Activity getActivity(DownloadHandler downloadHandler) {
        return downloadHandler.activity;
    }

    static SettingsStore getPrefs(DownloadHandler downloadHandler) {
        return downloadHandler.prefs;
    }
}
