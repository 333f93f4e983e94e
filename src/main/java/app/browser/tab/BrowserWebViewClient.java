/*
 * Drives a WebView for browser tabs, news and full-screen web pages: every navigation passes
 * through handleUrl, which hands custom schemes, intent links and local files to other apps and
 * reloads or consumes the rest. It also shows dialogs for form resubmission, HTTP authentication
 * and SSL errors, and watches subresource requests for video URLs to start background detection
 * tasks. The constructor picks a view type from the activity's class and casts the activity to the
 * matching callback interface, and later callbacks check that type, or that browserActivity is
 * non-null, before using a host. pageUrl is written in onPageStarted and read in
 * shouldInterceptRequest, which WebView calls off the UI thread. onScaleChanged posts a
 * ViewportRunnable with this client, and the static helpers clearScaleFlag and setLastScale reset
 * its pending flag and record the applied scale.
 */
package app.browser.tab;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.bharat.browser.R;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.interfaces.BrowserViewEnum;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.FullScreenWebViewActivity;
import com.lorbevel.browser.ui.FullScreenWebApp.WebViewActivity;
import com.lorbevel.browser.ui.NewsActivity;
import com.lorbevel.browser.videodownloader.VideoDownloaderItem;

import app.browser.data2.SettingsStore;
import app.browser.data.SyncManager;
import app.browser.BrowserUtils;
import app.browser.ExternalUrlHandler;
import app.browser.UrlUtils;
import app.webview.BrowserHost;
import app.webview.WebViewCallbacks;
import app.menu.MenuDialogs;
import video.download.VimeoLoadTask;
import video.download.M3u8DownloadTask;
import video.download.VideoProbeTask;
import video.download.LoadingManager;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BrowserWebViewClient extends WebViewClient {

    /**
     * The tab this client serves; it supplies the request headers, the CSS injected on navigation,
     * the tab window id for video tasks and the text-reflow preference.
     */
    private final BrowserWebView tab;
    private final Activity activity;
    /**
     * Static, so it is shared by every client in the process; this class only ever sets it to
     * true, after which the whatsapp and mailto branches stop launching apps while still consuming
     * those links.
     */
    public static boolean externalAppOpened = false;
    private final ExternalUrlHandler urlRouter;
    /**
     * Passed on to ExternalUrlHandler.handleExternalUrl with each navigation it is asked to route.
     */
    Integer tabIndex;
    SettingsStore preferences;

    /**
     * Static and overwritten by every intercepted request with the domain of the page currently
     * loaded by whichever client ran last.
     */
    public static String currentDomain = "";

    private boolean pageStarted = false;
    /**
     * Volatile because onPageStarted writes it on the UI thread while shouldInterceptRequest reads
     * it on a WebView background thread.
     */
    volatile String pageUrl = "";
    /**
     * True while a ViewportRunnable is queued; onScaleChanged returns early until clearScaleFlag
     * resets it.
     */
    private volatile boolean scaleAdjusting = false;
    /**
     * Starts at 0, so the first comparison divides by zero in float arithmetic and gives Infinity,
     * which exceeds the threshold for any positive new scale and makes the first change always
     * post a runnable.
     */
    private float lastScale = 0;
    /**
     * At most one of these three host references is set, chosen by viewType; all stay null for
     * VIEW_NONE.
     */
    private BrowserHost browserActivity = null;
    private WebViewCallbacks webViewHost = null;
    private WebViewCallbacks fullScreenHost = null;
    BrowserViewEnum viewType = BrowserViewEnum.VIEW_NONE;

    public BrowserWebViewClient(Activity activity, BrowserWebView tab, Integer TabIndex) {

        new ArrayList<>();
        BrowserApplication.getComponent();

        // Reference to the outer activity

        this.activity = activity;
        this.tabIndex = TabIndex;
        this.viewType = BrowserViewEnum.VIEW_NONE;

        // An activity of none of these classes keeps VIEW_NONE, so no host is assigned and the
        // callbacks that check viewType or browserActivity skip all host updates.
        if (activity instanceof BrowserMainActivity) {
            viewType = BrowserViewEnum.BROWSER_VIEW;
        } else if (activity instanceof NewsActivity || activity instanceof WebViewActivity) {
            viewType = BrowserViewEnum.WEB_VIEW;
        } else if (activity instanceof FullScreenWebViewActivity) {
            viewType = BrowserViewEnum.FULLSCREEN_WEB_VIEW;
        }

        // The hosting activity implements the callbacks for its view type
        if (viewType == BrowserViewEnum.WEB_VIEW) {
            // The cast throws ClassCastException if the activity does not implement the interface
            // expected for its view type.
            webViewHost = (WebViewCallbacks) activity;
        } else if (viewType == BrowserViewEnum.BROWSER_VIEW) {
            browserActivity = (BrowserHost) activity;
        } else if (viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            fullScreenHost = (WebViewCallbacks) activity;
        }

        // A preference object for our settings
        preferences = SettingsStore.getInstance(activity);
        SyncManager.getInstance();
        this.tab = tab;
        // Routes URLs that handleUrl does not handle itself to other apps, using the activity to
        // start them.
        urlRouter = new ExternalUrlHandler(activity);
    }

    /**
     * Load the URL with the tab's headers.
     *
     * @param view      The WebView to load the URL.
     * @param url       The URL to load. It is permitted for this string to contain Unicode characters.
     * @param headerMap The mapping between custom headers names and values.
     * @return true if the URL was loaded here, false otherwise.
     */
    private static boolean loadWithHeaders(WebView view, String url, ArrayMap headerMap) {
        // Google account URLs are loaded without the tab's headers and are always consumed, even
        // when headers exist.
        if (url != null && url.contains("accounts.google.")) {
            view.loadUrl(url);

            return true;
        }

        // Returning false lets shouldOverrideUrlLoading fall back to super, which by default
        // leaves WebView to load the URL itself, without headers.
        if (headerMap.isEmpty()) {
            return false;
        }

        int defaultState = BrowserUtils.DEFAULT_STATE;
        //TODO Check which types of urls are to be loaded without headers
        view.loadUrl(url, headerMap);
        return true;
    }

    /**
     * Function to check whether the url contains a recognised extension for an image.
     *
     * @param url The url to be checked.
     * @return True if url is of an image,otherwise false.
     */
    private static boolean isImageUrl(String url) {
        // The extension is taken after the last dot of the whole URL, query included: "a/b.PNG"
        // gives "png" and true, while "a/b.png?w=1" gives "png?w=1" and false. A trailing dot, or
        // a dot only at index 0, leaves the extension null and returns false.
        int extensionStartIndex = url.lastIndexOf('.');

        String extension = null;
        if (extensionStartIndex > 0 && extensionStartIndex < url.length() - 1) {
            extension = url.substring(extensionStartIndex + 1).toLowerCase();
        }

        if (extension == null) {
            return false;
        }

        return extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") ||
                extension.equals("gif") || extension.equals("webp");
    }

    /**
     * Method to handle all url loading by custom schemes and remapping urls.
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url to be loaded.
     * @return True if url was handled, false otherwise.
     */

    private boolean handleUrl(WebView view, String url) {

        // Runs on every navigation, before any scheme check, including links that are then handed
        // to other apps.
        tab.injectBlackCss(view);
        // Read once here and shared by both loadWithHeaders calls further down.
        ArrayMap headers = tab.getHeaders();

        // The link is always consumed so WebView never tries to load the whatsapp scheme; the app
        // is launched only when its package is installed and externalAppOpened is still false.
        if (url.startsWith("whatsapp://")) {
            int defaultState = BrowserUtils.DEFAULT_STATE;
            boolean whatsAppInstalled = false;
            PackageManager pm = activity.getPackageManager();

            try {
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                whatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                whatsAppInstalled = false;
            }
            if (whatsAppInstalled && !externalAppOpened) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                externalAppOpened = true;
            }
            return true;
        }

        // Consumed whether or not a mail app exists; an ActivityNotFoundException is swallowed and
        // leaves externalAppOpened false so a later mailto link tries again.
        if (url.startsWith("mailto:")) {
            if (!externalAppOpened) {
                try {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    externalAppOpened = true;
                } catch (ActivityNotFoundException e) {
                    // No app for mail links
                }
            }
            return true;
        }

        // about: urls are loaded with the tab's headers
        if (URLUtil.isAboutUrl(url)) {
            return loadWithHeaders(view, url, headers);
        }

        if (url.startsWith("mailto:")) {
            //TODO Check whether back action is ok
            MailTo mailTo = MailTo.parse(url);
            int defaultState = BrowserUtils.DEFAULT_STATE;
            Intent emailSend = new Intent(Intent.ACTION_SEND);
            String[] recipients = {mailTo.getTo()};
            emailSend.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailSend.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            emailSend.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            emailSend.putExtra(Intent.EXTRA_CC, mailTo.getCc());
            emailSend.setType("message/rfc822");
            activity.startActivity(emailSend);
            view.reload();
            return true;
        }

        // The dialer is only opened, not called; the link is consumed even when no app can handle
        // it.
        if (url.startsWith("tel:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No app for phone links
            }
            return true;
        }

        // Unlike tel, an sms link without a handler app is not consumed here and continues through
        // the checks below, reaching the final return true unless a later branch takes it.
        if (url.startsWith("sms:")) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(smsIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                // No app for sms, continue with the remaining handlers
            }
        }

        // Intent URIs are parsed into real intents; a parse failure or a missing handler falls
        // through to the remaining checks.
        if (url.startsWith("intent://")) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                // Unparsable intent uri, continue with the remaining handlers
            }
            if (intent != null) {
                // Adding CATEGORY_BROWSABLE and clearing the component and selector restrict the
                // launch to activities that declare they accept browsable intents, rather than a
                // component named inside the page's URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No app for the intent, continue with the remaining handlers
                }
            }
        }

        // Handles file URLs that UrlUtils does not recognise, such as opened downloads; the link
        // is consumed whether or not the file can be opened.
        if (URLUtil.isFileUrl(url) && !UrlUtils.isKnownUrl(url)) {
            File file = new File(url.replace("file://", ""));

            // A file inside the app's own data directory is treated like a missing file and only
            // produces the snackbar.
            if (file.exists() && !isPrivateAppFile(file)) {
                String extension = BrowserUtils.getFileExtension(file.toString());
                // getMimeTypeFromExtension returns null for an unknown extension, which leaves the
                // intent without a type.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent openFile = new Intent(Intent.ACTION_VIEW);
                // Lets the receiving app read the content Uri produced below for the duration of
                // that activity.
                openFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkURI = FileProvider.getUriForFile(activity.getApplicationContext(),
                            "androidx.multidex.provider", file);
                    openFile.setDataAndType(apkURI, mimeType);
                } else {
                    openFile.setDataAndType(Uri.parse(file.getPath()), mimeType);
                }
                try {
                    activity.startActivity(openFile);
                } catch (Exception e) {
                    System.out.println("LightningWebClient: cannot open downloaded file");
                }
            } else {
                //Try to notify the user that the file is not accessible
                BrowserUtils.showSnackbar(activity, R.string.message_open_download_fail);
            }
            return true;
        }

        if (url.startsWith("pinterest://")) {
            return true;
        }


        // After ExternalUrlHandler takes the URL, the browser activity also closes the current
        // tab.
        if (urlRouter.handleExternalUrl(view, url, tabIndex)) {

            if (viewType == BrowserViewEnum.BROWSER_VIEW) {
                ((BrowserMainActivity) browserActivity).closeCurrentTab();
            }

            return true;

        }

        // Loaded with the tab's headers; with no headers loadWithHeaders returns false and WebView
        // loads the URL itself.
        if (ExternalUrlHandler.matchesScheme(url)) {
            return loadWithHeaders(view, url, headers);
        }

        // Any URL that reaches this point is consumed without being loaded, so only the branches
        // above let a page load.
        return true;

    }

    /**
     * Checks whether the file lies inside the app's private data directory.
     *
     * @param file The file to be checked.
     * @return True if the file is part of the app's private storage or cannot be resolved.
     */
    private boolean isPrivateAppFile(File file) {
        try {
            // Canonical paths resolve ".." segments and symbolic links, so a path that leads into
            // the data directory through them is still detected.
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator suffix keeps a sibling such as "/data/data/pkg2" from matching the
            // prefix "/data/data/pkg".
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as private, so the file is refused rather than
            // opened.
            return true;
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description,
                                final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // In the full-screen view any main-frame load error closes the window through the host.
        if (viewType == BrowserViewEnum.FULLSCREEN_WEB_VIEW) {
            fullScreenHost.onCloseWindow();
        }
        return;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request,
                                final WebResourceError error) {
        // From M on, this overload also reports failed subresources, so only main frame errors
        // reach the handling above.
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both overloads go through handleUrl; super is reached only when handleUrl returns false,
        // which in practice is a header-less load from loadWithHeaders.
        String requestUrl = request.getUrl().toString();
        return handleUrl(view, requestUrl) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend,
                                   final Message resend) {
        // Ask the user if they want to resend the form data, avoid a silent
        // resubmission of data to POST requests, such as paypal payment data
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // WebView expects exactly one of the two messages to be sent; each button hands its
        // message to a MessageDialogListener.
        builder.setTitle(activity.getString(R.string.title_form_resubmission));
        builder.setMessage(activity.getString(R.string.message_form_resubmission));
        builder.setCancelable(true);
        builder.setPositiveButton(activity.getString(R.string.action_yes),
                new MessageDialogListener(resend, 0));
        builder.setNegativeButton(activity.getString(R.string.action_no),
                new MessageDialogListener(dontResend, 1));
        final Dialog dialog = builder.create();
        dialog.show();
        // getWindow() is only non-null once the dialog has been shown, which is why these calls
        // follow show().
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded);
        MenuDialogs.setDialogWidth(activity, dialog);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        boolean firstLaunch = pageStarted;
        url.contains("http");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Recorded for shouldInterceptRequest, which derives the page domain for video tasks from
        // it.
        pageUrl = url;

        if (viewType == BrowserViewEnum.WEB_VIEW) {
            // The web-view host receives the URL as the page title until a real title arrives.
            webViewHost.onPageTitle(url);
        }
        if (browserActivity != null) {
            ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(false, false);
        }

        VideoDownloaderItem.resetVideoDownloaderItem();
        pageStarted = true;

    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
                                          final String host, final String realm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Always use a vertical layout so user and password fields stack
        final TextView username = new EditText(activity);
        final TextView password = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(username);
        layout.addView(password);

        username.setHint(activity.getString(R.string.hint_username));
        username.setSingleLine();
        // The transformation method below is what masks the characters; the input type alone does
        // not hide them.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setSingleLine();
        password.setTransformationMethod(new PasswordTransformationMethod());
        password.setHint(activity.getString(R.string.hint_password));

        builder.setTitle(activity.getString(R.string.title_sign_in));
        builder.setView(layout);
        builder.setCancelable(true);
        // Sign-in hands both fields and the handler to DialogClickListener, while cancel hands the
        // handler to MessageDialogListener.
        builder.setPositiveButton(activity.getString(R.string.title_sign_in),
                new DialogClickListener(0, username, password, handler));
        builder.setNegativeButton(activity.getString(R.string.action_cancel),
                new MessageDialogListener(handler, 2));
        Dialog dialog = builder.create();
        dialog.show();
        // Guards the window call, since getWindow() can return null.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded);
            MenuDialogs.setDialogWidth(activity, dialog);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("NullableProblems")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {

        final Uri url = request.getUrl();
        BrowserWebView currentTab = tab;

        // Every path below returns super.shouldInterceptRequest, so this method never replaces a
        // response; it only starts background tasks as a side effect of seeing a URL.
        String urlAddress = url.toString();
        String pageDomain = "";
        try {
            //the domain for the page from where url is being retrieved
            //we remove the http/https and also www from the currentUrl
            pageDomain = BrowserUtils.extractHost(pageUrl.replaceFirst("http://", "").replaceFirst("https://", "").replaceFirst("www.", ""));
            currentDomain = pageDomain;

        } catch (Exception e) {
            e.toString();
        }

        try {

            if (urlAddress.contains("vimeo.com/video")) {
                // Vimeo player config requests start a VimeoLoadTask on the shared executor and
                // are still loaded normally.
                if (urlAddress.contains("/config?")) {
                    //Intercept the string for vimeo related urls and call VimeoDownloader
                    VimeoLoadTask vimeoLd = new VimeoLoadTask(urlAddress, activity, currentTab.getTabWindowId(), pageDomain);
                    vimeoLd.executeOnExecutor(LoadingManager.getExecutor());
                    return super.shouldInterceptRequest(view, request);
                }
            }

            // Requests from these sites are passed through untouched
            if (urlAddress.contains("instagram.com")) {
                return super.shouldInterceptRequest(view, request);
            }

            if (urlAddress.contains("facebook.com")) {
                return super.shouldInterceptRequest(view, request);
            }

            if (urlAddress.contains("tiktok.com")) {
                return super.shouldInterceptRequest(view, request);
            }

            //we assume vimeo related configs have been taken care of
            if (urlAddress.contains("vimeo.com")) {
                return super.shouldInterceptRequest(view, request);
            }


            // URLs containing ".m3u8" are checked before the mp4 branch, so a URL with both goes
            // here.
            if (urlAddress.contains(".m3u8") && !isImageUrl(urlAddress)) {

                //Use Uri.getLastPathSegment() to get only final portion of location after last slash
                Uri uriAddress = Uri.parse(urlAddress);
                if (uriAddress != null) {
                    boolean returnVal = true;
                    String tmp;
                    if (uriAddress.getLastPathSegment() != null) {
                        tmp = uriAddress.getLastPathSegment();
                        if (tmp.contains(".m3u8")) {
                            returnVal = false;
                        }
                    }

                    if (!returnVal) {
                        M3u8DownloadTask m3u8Task = new M3u8DownloadTask(urlAddress, activity,
                                currentTab.getTabWindowId(),
                                pageDomain, "");
                        m3u8Task.executeOnExecutor(LoadingManager.getExecutor());
                        // The download button is enabled only in the browser view and only when
                        // the shared video list is non-empty.
                        if (browserActivity != null) {

                            if (VideoDownloaderItem.getVideoList().size() > 0) {
                                ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(true, false);
                            } else {
                                ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(false, false);
                            }
                        }
                    }

                }

            } else if ((urlAddress.contains(".mp4") && !isImageUrl(urlAddress)) || urlAddress.contains("video_mp4")) {
                // URLs already in the video list for this tab window are skipped, so repeated
                // requests for the same video start no new task.
                if (!VideoDownloaderItem.isInVideoList(urlAddress, currentTab.getTabWindowId())) {

                    Uri uriAddress = Uri.parse(urlAddress);
                    if (uriAddress != null) {
                        if ((uriAddress.getLastPathSegment() != null
                                && uriAddress.getLastPathSegment().endsWith(".mp4"))
                                || urlAddress.contains("video_mp4")) {
                            VideoProbeTask task = new VideoProbeTask(currentTab.getTabWindowId(), activity,
                                    urlAddress, pageDomain);
                            task.executeOnExecutor(LoadingManager.getExecutor());

                            if (browserActivity != null) {
                                if (VideoDownloaderItem.getVideoList().size() > 0) {
                                    ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(true, false);
                                } else {
                                    ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(false, false);
                                }
                            }
                        }

                        if ((uriAddress.getLastPathSegment() != null
                                && uriAddress.getLastPathSegment().endsWith(".m3u8"))) {
                            M3u8DownloadTask m3u8Task = new M3u8DownloadTask(urlAddress, activity,
                                    currentTab.getTabWindowId(),
                                    pageDomain, "");
                            m3u8Task.executeOnExecutor(LoadingManager.getExecutor());

                            if (browserActivity != null) {
                                if (VideoDownloaderItem.getVideoList().size() > 0) {
                                    ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(true, false);
                                } else {
                                    ((BrowserMainActivity) browserActivity).updateVideoDownloadButton(false, false);
                                }
                            }
                        }


                    }

                }

            } else if ((urlAddress.contains(".ts") && !isImageUrl(urlAddress))) {
                if (urlAddress.contains(".m4s") && !isImageUrl(urlAddress)) {
                }
            }
        } catch (Exception e) {
            // Any exception during detection is only printed, and the request still continues to
            // the normal load below.
            e.printStackTrace();
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        List<Integer> messages = new ArrayList<>(1);
        // Several flags can be set at once, and each one present adds its own message to the
        // dialog text.
        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            messages.add(R.string.message_certificate_date_invalid);
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            messages.add(R.string.message_certificate_expired);
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            messages.add(R.string.message_certificate_domain_mismatch);
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            messages.add(R.string.message_certificate_not_yet_valid);
        }
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            messages.add(R.string.message_certificate_untrusted);
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            // 5 = SSL_INVALID, meaning there was some other error
            messages.add(R.string.message_certificate_invalid);
        }
        // The connection is marked insecure as soon as any SSL error arrives, before and
        // regardless of the user's answer.
        preferences.setConnectionSecure(false);
        StringBuilder stringBuilder = new StringBuilder();
        for (int message : messages) {
            // Each message is appended with a leading space after the main warning text.
            stringBuilder.append(" ").append(activity.getString(message));
        }
        try {
            Context context = activity;
            // We want to warn the user that they can continue
            String message
                    = context.getString(R.string.message_insecure_connection, view.getUrl()) + stringBuilder;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.title_warning));
            builder.setMessage(message);
            builder.setCancelable(true);
            // WebView requires either proceed() or cancel() on the handler; each button passes the
            // handler to SslDialogListener.
            builder.setPositiveButton(context.getString(R.string.action_yes), new SslDialogListener(handler, 0));
            builder.setNegativeButton(context.getString(R.string.action_no), new SslDialogListener(handler, 1));
            // The dialog is not shown once the activity is finishing; the load is cancelled instead.
            if (!activity.isFinishing()) {
                Dialog dialog = builder.show();
                MenuDialogs.setDialogWidth(activity, dialog);
            } else {
                handler.cancel();
            }
        } catch (Exception e) {
            // An exception while building or showing the dialog is only printed, and in that case
            // neither proceed nor cancel is called on the handler.
            e.printStackTrace();
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        // Scale changes are acted on only while the view is on screen and text reflow is enabled
        // in the tab's preferences.
        if (view.isShown() && tab.preferences.isTextReflow()) {

            if (scaleAdjusting) {
                return;
            }

            // Percentage change of the scale against the last applied one
            float diffPercent = Math.abs(100 - 100 / lastScale * newScale);

            // With lastScale 1.0, a new scale of 1.03 gives |100 - 103| = 3 and posts a re-layout,
            // while 1.02 gives 2 and is ignored.
            if (diffPercent > 2.5f) {
                if (!scaleAdjusting) {
                    // postDelayed returns true only when the runnable was queued, so the flag
                    // stays set just while a re-layout is really pending; a failed post leaves it
                    // false and the next change retries.
                    scaleAdjusting = view.postDelayed(new ViewportRunnable(this, newScale, view), 100);
                }
            }
        }
    }

    static void clearScaleFlag(BrowserWebViewClient client) {
        // Until this is called, onScaleChanged returns early, so no second ViewportRunnable can be
        // queued.
        client.scaleAdjusting = false;
    }


    static void setLastScale(BrowserWebViewClient client, float scale) {
        // The stored scale is the baseline for the next 2.5 percent comparison in onScaleChanged.
        client.lastScale = scale;
    }

}
