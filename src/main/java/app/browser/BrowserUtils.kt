/*
 * Holds the browser's shared helpers for clearing data, sizing and formatting, files and sharing,
 * dialogs, snackbars, toasts and download notifications, plus a small amount of process-wide state
 * in private fields. The state must be set before it is read. `setMainActivity` stores the host
 * that `clearBrowsingData`, `updateVideoDownloadState` and `toggleAdBlock` cast to the main
 * activity. `showAdBlockDialog` seeds the ad-block flag that `toggleAdBlock` later flips, and
 * `showUrlParsingDialog` stores the dialog that `dismissDialog` closes. Some helpers call each
 * other. `clearBrowsingData` runs `clearWebData`, which runs `clearCacheDirectory` and the
 * recursive delete. `showDownloadNotification` gets its channel id from
 * `createNotificationChannel`. `readStreamToString` closes its stream through `closeQuietly`.
 */
package app.browser

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase
import android.widget.Button
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat

import com.bharat.browser.R
import com.lorbevel.browser.app.BrowserApplication
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel
import com.lorbevel.browser.ui.BrowserMainActivity
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.onesignal.user.internal.UserManager

import app.browser.data.TrackerRegistry
import app.browser.data.HistoryManager
import app.browser.data.SyncManager
import app.browser.data2.SettingsStore
import app.menu.MenuClickListener
import app.databinding.LayoutSnackbarUrlParsingBinding
import app.webview.BrowserHost
import analytics.AnalyticsHelper
import platform.compat.RoleCompat
import notification.NotificationChannelHelper
import util.FileUtils

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Method
import java.net.URI
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date

object BrowserUtils {
    /**
     * Activity.MODE_PRIVATE is 0, the preference and file mode for storage private to this app.
     */
    const val DEFAULT_MODE: Int = Activity.MODE_PRIVATE
    /**
     * Zero. `showSpeedToast` uses it as the toast's horizontal offset, so the toast stays centred
     * left to right.
     */
    @JvmField
    val DEFAULT_STATE: Int = 0
    /**
     * Zero. `showSpeedToast` ORs it into the gravity, so the gravity stays exactly Gravity.BOTTOM.
     */
    const val DEFAULT_PRIORITY: Int = 0
    /**
     * Screen width in pixels, read once by `getScaledDimension` on its first call and reused for
     * the rest of the process; 0 means not read yet.
     */
    private var screenWidth: Int = 0
    /**
     * Set only through `setMainActivity`. `clearBrowsingData` and `updateVideoDownloadState` cast
     * it to BrowserMainActivity, so they need a main activity stored here first.
     */
    private var mainActivity: BrowserHost? = null
    /**
     * A plain value kept for callers through `getCurrentIndex` and `setCurrentIndex`; nothing else
     * in this object reads it.
     */
    private var currentIndex: Int = 0
    /**
     * In-memory copy of the ad-block setting. `showAdBlockDialog` loads it from SettingsStore, and
     * `toggleAdBlock` flips it and writes it back.
     */
    private var adBlockEnabled: Boolean = false
    /**
     * The URL-parsing dialog built by `showUrlParsingDialog`. It is kept here so `dismissDialog`
     * can close it from anywhere.
     */
    private var urlDialog: Dialog? = null
    /**
     * Cached reflective handle for the hidden input-method finish call, looked up once by
     * `forceHideSoftKeyboard` and reused.
     */
    private var finishInputMethod: Method? = null


    /**
     * To clear all browsing data, such as the web view cache
     */
    @JvmStatic
    fun clearBrowsingData(context: Context) {
        // A short-lived WebView is created only to clear the shared WebView disk cache (true
        // includes disk files), then destroyed at once. It has its own try, so a failure here does
        // not stop the data clearing below.
        try {
            val clearWebView = WebView(context)
            clearWebView.clearCache(true)
            clearWebView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Runs first: history, saved form data, HTTP auth credentials and the app cache
            // directory.
            clearWebData(context, HistoryManager.getInstance(context))
            TrackerRegistry.getInstance().secondaryStore.clearAll()
            (mainActivity as BrowserMainActivity).openNewTab(null, false)
            TrackerRegistry.getInstance().primaryStore.clearAll()
            // Logged only when every earlier step in this block finished without throwing.
            AnalyticsHelper.logEventAsync("clear_data", "Home Screen")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun dismissDialog() {
        // The field is cleared only when a showing dialog is dismissed. A dialog that was built
        // but never shown stays referenced until the next `showUrlParsingDialog` replaces it.
        if (urlDialog != null && urlDialog?.isShowing == true) urlDialog?.dismiss().also {
            urlDialog = null
        }
    }

    /**
     * Shared storage is mounted and the download folder exists or can be made, so a download can
     * be saved.
     */
    @JvmStatic
    fun isStorageAvailable(context: Context): Boolean {
        // When shared storage is not mounted read-write, the method returns false at once and does
        // not try to create any folder.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return false
        }
        val folder = File(SettingsStore.getInstance(context).downloadLocation)
        // Has a side effect: when the configured download location does not exist, it is created
        // along with its parents. False means it is neither an existing directory nor creatable.
        return folder.isDirectory || folder.mkdirs()
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // Connected only when an active network exists and reports itself connected. A missing
        // ConnectivityManager or no active network gives false.
        var activeNetwork: android.net.NetworkInfo?
        var connection = false
        var connectivityManager: ConnectivityManager?
        connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager
        activeNetwork = if (connectivityManager != null) {
            connectivityManager.activeNetworkInfo
        } else {
            null
        }
        connectivityManager = null
        if (activeNetwork != null && activeNetwork.isConnected) {
            connection = true
        }
        return connection
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Uses the system density, so the app's resources configuration is not consulted. Adding
        // 0.5 before truncating rounds to the nearest pixel; for example, 4 dp at density 2.625
        // gives 10.5, plus 0.5 is 11.0, so 11 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun parseSizeToBytes(size: String?): Long {
        // Null or empty input gives 0 without parsing.
        if (!TextUtils.isEmpty(size)) {
            // Lowercased, so "MB", "Mb" and "mb" all match. Units are tested from largest to
            // smallest because every unit contains "b", and the plain "b" case must come last.
            val lowercaseSize = size!!.lowercase()
            return when {
                // The number before the unit is parsed as a Double, then truncated to a whole
                // number before scaling. For example, "1.5 MB" becomes 1 × 1048576 = 1048576, not
                // 1.5 MiB. Text before the unit that is not numeric throws NumberFormatException,
                // and this method does not catch it.
                lowercaseSize.contains("tb") -> lowercaseSize.substring(
                    0,
                    lowercaseSize.indexOf("tb")
                )
                    .trim().toDouble().toLong() * 1099511627776L

                lowercaseSize.contains("gb") -> lowercaseSize.substring(
                    0,
                    lowercaseSize.indexOf("gb")
                )
                    .trim().toDouble().toLong() * 1073741824L

                lowercaseSize.contains("mb") -> lowercaseSize.substring(
                    0,
                    lowercaseSize.indexOf("mb")
                )
                    .trim().toDouble().toLong() * 1048576L

                lowercaseSize.contains("kb") -> lowercaseSize.substring(
                    0,
                    lowercaseSize.indexOf("kb")
                )
                    .trim().toDouble().toLong() * 1024L

                // Plain bytes need no multiplier.
                lowercaseSize.contains("b") -> {
                    (lowercaseSize.substring(
                        0,
                        lowercaseSize.indexOf("b")
                    ).trim()
                        .toDouble()).toLong()
                }

                else -> {
                    // A non-empty string that contains no "b" at all, such as "500", is treated as
                    // 0 rather than as a bare byte count.
                    0
                }
            }
        }
        return 0
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
        // Units are binary (1024-based), but KB only runs up to 511999 and MB up to 524287999, so
        // values from 500 KiB upward already switch to the next unit. Each value keeps one decimal
        // by integer-dividing ten times the size and then dividing by 10.0. For example, 1536
        // gives 15360 / 1024 = 15, then 1.5 KB, and 512000 gives 0.4 MB. Negative sizes fall
        // through to "<n> Bytes".
        return if (size in 0..1023) {
            "$size B"
        } else if (size in 1024..511999) {
            "${size * 10 / 1024 / 10.0} KB"
        } else if (size in 512000..524287999) {
            "${size * 10 / 1048576 / 10.0} MB"
        } else if (size in 524288000..1099511627775L) {
            "${size * 10 / 1073741824 / 10.0} GB"
        } else if (size >= 1099511627776L) {
            "${size * 10 / 1099511627776L / 10.0} TB"
        } else {
            "$size Bytes"
        }
    }

    @JvmStatic
    fun getAvailableMemoryPercent(activity: Context): Double {
        // If the ActivityManager cannot be obtained, MemoryInfo keeps its zero defaults, and 0 / 0
        // gives NaN rather than a percentage.
        val am =
            activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager?
        val mi = ActivityManager.MemoryInfo()
        am?.getMemoryInfo(mi)
        val totalMemory: Long = mi.totalMem
        val availableMemory: Long = mi.availMem
        // Available memory as a percentage of total memory, from 0 to 100. For example, 1.5 GB
        // free of 6 GB gives 25.0.
        val res = (availableMemory.toDouble() / totalMemory * 100)
        return res
    }

    @JvmStatic
    fun addBitmapPadding(bm: Bitmap): Bitmap {
        // Adds a 4 dp transparent margin split evenly around the bitmap. At density 2.0, dpToPx(4)
        // is 8, so the output is 8 px wider and taller and the source is drawn at (4, 4), leaving
        // 4 px on each side.
        val borderWidth = dpToPx(4f)
        val x = (borderWidth / 2).toFloat()
        val y = (borderWidth / 2).toFloat()
        val output = Bitmap.createBitmap(
            bm.width + borderWidth,
            bm.height + borderWidth,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        // Fills the new bitmap with fully transparent pixels, so the margin is clear, not black.
        canvas.drawARGB(0, 0, 0, 0)
        // Bitmap filtering smooths the draw if the pixels are resampled.
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bm, x, y, paint)
        return output
    }

    @JvmStatic
    fun readStreamToString(inputStream: FileInputStream): String {
        // Reads the whole stream into memory in 4 KB chunks until read returns -1 at end of
        // stream.
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        try {
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            byteArrayOutputStream.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs on every path, so the stream is also closed after an IOException. Closing it a
            // second time after a normal read has no further effect on a FileInputStream.
            closeQuietly(inputStream)
        }
        // Decodes with the platform default charset. After a read error, it returns whatever bytes
        // arrived before the error.
        return byteArrayOutputStream.toString()
    }

    @JvmStatic
    fun getCurrentIndex() = currentIndex

    @JvmStatic
    fun setCurrentIndex(currentIndex: Int) {
        BrowserUtils.currentIndex = currentIndex
    }

    @JvmStatic
    fun getVideoResolution(fileName: String): String {
        val retriever = MediaMetadataRetriever()
        try {
            // The empty header map is for the URL-with-headers overload of setDataSource, so the
            // path can also be a network URL.
            retriever.setDataSource(fileName, HashMap())
            // The result is built from the video width only, followed by "p"; for example, a width
            // of 1920 gives "1920p".
            return "${
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            }p"
        } catch (e: Exception) {
            // Any failure to open or read the source falls through to the empty-string result
            // below.
            e.toString()
        } finally {
            try {
                // The retriever holds native resources, so it is released on every path. Errors
                // during release are ignored so they cannot replace the return value.
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
        return ""
    }

    @JvmStatic
    fun openDefaultAppSettings(mainActivity: Activity) {
        var roleRequested = false

        // From Android 10 the browser role is requested directly. The settings screen below is
        // used only when this path did not start a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val roleManager = mainActivity.getSystemService(Context.ROLE_SERVICE) as RoleManager?

            if (RoleCompat.isBrowserRoleAvailable(roleManager)) {

                if (!RoleCompat.isBrowserRoleHeld(roleManager)) {

                    // The tag is added only when the push SDK reports itself initialised, before
                    // its user object is touched.
                    if (com.onesignal.OneSignal.isInitialized) {
                        (com.onesignal.OneSignal.User as UserManager).addTag("ad_blocker_switch", "t")
                    }

                    // Both paths use request code 29999, so the activity's result handling treats
                    // them alike.
                    mainActivity.startActivityForResult(
                        RoleCompat.createBrowserRoleIntentOrNull(
                            roleManager
                        ),
                        29999
                    )

                    roleRequested = true
                }
            }
        }

        // Reached on releases before Android 10, when the helper reports the role unavailable, or
        // when the role is already held.
        if (!roleRequested) {
            if (com.onesignal.OneSignal.isInitialized) {
                (com.onesignal.OneSignal.User as UserManager).addTag("ad_blocker_switch", "t")
            }

            val intent = Intent()
            // Android 7.0 and later can open the default-apps screen directly. Older releases get
            // the general application settings list instead.
            intent.action =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS
                else Settings.ACTION_APPLICATION_SETTINGS

            mainActivity.startActivityForResult(
                intent,
                29999
            )
        }
    }

    @JvmStatic
    fun getMediaType(url: String): String {
        // Matching is case-sensitive and uses only the extension taken from the URL. For example,
        // "clip.MP4", or a URL with no recognisable extension, gives the empty string.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return when {
            extension == "m3u8" || extension == "mp4" || extension == "flv" || extension == "m4a" || extension == "3gp" || extension == "mkv" -> {
                "video"
            }
            extension == "mp3" || extension == "ogg" -> {
                "audio"
            }
            extension == "jpg" || extension == "png" || extension == "gif" -> {
                "photo"
            }
            else -> ""
        }
    }

    @JvmStatic
    fun getFileExtension(fileName: String): String? {
        // Only the text after the last dot counts. For example, "a.tar.gz" gives "gz" and
        // ".bashrc" gives "bashrc", while "name" (index -1 + 1 = 0) and "name." (nothing after the
        // dot) both give null.
        val extensionStart = fileName.lastIndexOf('.') + 1
        return if (extensionStart > 0 && fileName.length > extensionStart) {
            fileName.substring(extensionStart)
        } else {
            null
        }
    }

    @JvmStatic
    fun removeFileExtension(filename: String?): String? {
        // Null and empty input are returned unchanged.
        return if (TextUtils.isEmpty(filename)) {
            filename
        } else if (filename!!.contains(".")) {
            // Removes only the last extension. For example, "a.tar.gz" gives "a.tar", and
            // ".bashrc" gives the empty string.
            filename.substring(0, filename.lastIndexOf("."))
        } else {
            filename
        }
    }

    @JvmStatic
    fun showUrlParsingDialog(context: BrowserMainActivity, url: String) {
        // Replaces any earlier stored dialog without dismissing it. Because the dialog is not
        // cancelable, back presses and outside touches cannot close it, so it stays up until
        // `dismissDialog` runs.
        urlDialog = Dialog(context)
        urlDialog?.setCancelable(false)
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_snackbar_url_parsing, null, false)
        // The message view is required, so a layout without it fails at once with the resource
        // name in the message rather than later with a bare null.
        val messageView = rootView.findViewById<View>(R.id.tv_message) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_message)
            )
        // The binding is assembled by hand from the inflated root and the checked view. The root
        // must be a ConstraintLayout, or the cast throws.
        val binding = LayoutSnackbarUrlParsingBinding(rootView as ConstraintLayout, messageView)
        binding.root.background =
            ContextCompat.getDrawable(context, R.drawable.snack_bar_bg)
        messageView.text = url

        urlDialog?.setContentView(binding.root)
        // The dialog is sized, positioned and shown only when it has a window. Otherwise it is
        // built and stored but never appears.
        if (urlDialog?.window != null) {
            val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
            val wrapContents: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            // Full width and only as tall as its content, with a transparent window background and
            // bottom gravity, so the layout's own rounded background shows as a bar at the screen
            // bottom.
            urlDialog?.window?.setLayout(matchParent, wrapContents)
            urlDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent);
            urlDialog?.window?.setGravity(Gravity.BOTTOM)
            urlDialog?.show()
        }

    }

    @JvmStatic
    fun shareFile(context: Context, filePath: String) {
        val shareIntent = ShareCompat.IntentBuilder(context)
        shareIntent.setType(
            when {
                filePath.endsWith(".mp4") -> "video/mp4"
                filePath.endsWith(".gif") -> "image/gif"
                filePath.endsWith(".jpeg") || filePath.endsWith(".jpg") || filePath.endsWith(".webp") -> "image/jpeg"
                filePath.endsWith(".png") -> "image/png"
                else -> "*/*"
            }
        )

        val sharedFile = File(filePath)
        // The authority must match a FileProvider declared in the manifest whose paths include
        // this file; otherwise getUriForFile throws IllegalArgumentException.
        shareIntent.setStream(
            FileProvider.getUriForFile(
                context,
                "com.bharat.browser.provider",
                sharedFile
            )
        )
        shareIntent.setChooserTitle(context.getString(R.string.share_via))
        shareIntent.setSubject(sharedFile.name)
        // Lets the receiving app read the content URI. Without this flag it would get a permission
        // error opening the stream.
        shareIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.startChooser()
    }

    @JvmStatic
    fun runInBackground(application: Application, inState: Bundle?) {
        // Hands the work to the application's shared executor, so the caller returns without
        // waiting for it to run.
        BrowserApplication.getExecutor().execute(TabsSaveTask(application, inState))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile appends its own random digits and the ".jpg" suffix, so two calls within
        // the same second still get different files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // The public Pictures directory. If it cannot be used, createTempFile throws the
        // IOException this method declares.
        val storageDir: File? =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // A null argument is a no-op. Close errors are printed rather than thrown, so it can
            // be used in finally blocks.
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun clearCacheDirectory(context: Context) {
        try {
            val dir: File = context.cacheDir
            // The cache directory itself is removed along with its contents. Any exception is
            // swallowed, so clearing data never fails because of the cache.
            if (dir != null && dir.isDirectory) {
                deleteRecursively(dir)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Deletes depth-first, because a directory can be deleted only once it is empty. It stops at
     * the first entry that cannot be deleted and returns false, leaving the rest of that tree in
     * place.
     */
    private fun deleteRecursively(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.list()) {
                if (!deleteRecursively(File(fileOrDirectory, child))) {
                    return false
                }
            }
        }

        return fileOrDirectory.delete()
    }


    @JvmStatic
    fun clearWebData(context: Context, historyManager: HistoryManager) {
        // Clears the stored history first, then WebView's saved form entries and HTTP auth
        // credentials, then the cache directory.
        historyManager.clearAll()

        val webViewDatabase: WebViewDatabase = WebViewDatabase.getInstance(context)
        webViewDatabase.clearFormData()
        webViewDatabase.clearHttpAuthUsernamePassword()
        clearCacheDirectory(context)
    }

    @JvmStatic
    fun clearCookies() {
        // A null callback means the caller is not told when removal finishes.
        CookieManager.getInstance().removeAllCookies(null)
    }

    @JvmStatic
    fun clearWebStorage() {
        try {
            // Removes the data every origin has stored through the Web Storage APIs. A failure is
            // reported to the crash log under the "CLEAR_WEB_STORAGE" label instead of being
            // thrown.
            WebStorage.getInstance().deleteAllData()
        } catch (exception: Exception) {
            CrashLogHelper.logError(
                exception,
                "CLEAR_WEB_STORAGE",
                "d",
                CrashLogLevel.ERROR
            )
        }
    }

    @JvmStatic
    fun setMainActivity(mainActivity: Activity?) {
        // Passing null clears the stored host. A non-null activity must implement BrowserHost, or
        // the cast throws ClassCastException.
        BrowserUtils.mainActivity = mainActivity as BrowserHost?
    }

    /**
     * Forwards to the stored main activity, so `setMainActivity` must have stored one; otherwise
     * the cast throws.
     */
    @JvmStatic
    fun updateVideoDownloadState() {
        (mainActivity as BrowserMainActivity).updateVideoDownloadButton(
            false,
            true
        )
    }

    @JvmStatic
    fun showSpeedToast(context: Activity) {
        // A toast with a custom view inflated from the speed-download layout. It is placed at the
        // bottom of the screen, with the vertical offset taken from a dimension resource.
        val toast = Toast(context)
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_toast_speed_download, null)
        toast.view = view
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setGravity(
            Gravity.BOTTOM or DEFAULT_PRIORITY,
            DEFAULT_STATE, context.getResources().getDimension(R.dimen.bs_value_120).toInt()
        )
        toast.show()
    }

    @JvmStatic
    fun showDownloadCompleteSnackbar(
        view: ViewGroup,
        activity: Activity,
        fileName: String,
        musicType: String,
        filePath: String
    ) {
        // The snackbar is anchored to the activity's content view and shows for 3000 ms. Its
        // built-in text is empty and hidden below, so only the inserted custom layout is visible.
        val snackbar =
            Snackbar.make(activity.findViewById<View>(android.R.id.content), "", 3000)
        val snackbarView = (snackbar.view as Snackbar.SnackbarLayout)
        val textView =
            snackbarView.findViewById<TextView>(R.id.snackbar_text)
        textView.visibility = View.INVISIBLE
        // Inflated against the passed view group for layout parameters only; false keeps it
        // unattached until it is added to the snackbar below.
        val layout = LayoutInflater.from(view.context).inflate(
            R.layout.custom_download_complete_snackbar,
            view,
            false
        )
        layout.setBackgroundResource(R.drawable.snack_bar_bg)
        val iconView = layout.findViewById<AppCompatImageView>(
            R.id.iv_thumbnail
        )
        val fileNameTXt = layout.findViewById<AppCompatTextView>(
            R.id.tv_title
        )
        val downloadStatus =
            layout.findViewById<AppCompatTextView>(R.id.tv_download_status)
        val downloadPlay =
            layout.findViewById<AppCompatTextView>(R.id.tv_play)
        val downloadShare =
            layout.findViewById<AppCompatTextView>(R.id.tv_share)
        // The label of the play button depends on the musicType argument, while the thumbnail
        // placeholder below depends on the file path.
        if (FileUtils.isAudioFile(musicType) || FileUtils.isVideoFile(musicType)) {
            downloadPlay.setText(
                activity.resources.getString(R.string.view_finished)
            )
        } else {
            downloadPlay.setText(activity.resources.getString(R.string.open))
        }
        try {
            // The thumbnail is loaded from the file path. The placeholder and error image are both
            // set to the same type icon, so a file with no image content still shows that icon.
            val request =
                Glide.with(activity.applicationContext)
                    .load(filePath)
            if (FileUtils.isAudioFile(filePath)) {
                request.placeholder(R.drawable.ic_downloaded_music_icon)
                    .error(R.drawable.ic_downloaded_music_icon)
            } else if (FileUtils.isVideoFile(filePath)) {
                request.placeholder(
                    R.drawable.download_file_bg
                ).error(
                    R.drawable.download_file_bg
                )
            } else {
                request.placeholder(
                    R.drawable.ic_downloaded_document_icon
                ).error(
                    R.drawable.ic_downloaded_document_icon
                )
            }
            // Caches both the original and the transformed image on disk, so showing the same file
            // again skips decoding. The custom listener receives the load result for the icon
            // view.
            request.diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(ScaledImageTarget(iconView)).into(iconView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Play and share get the same file path and differ only by the integer argument, 0 or 1.
        downloadStatus.setOnClickListener(DownloadClickListener(activity, 0))
        downloadPlay.setOnClickListener(
            FileClickListener(
                activity,
                filePath,
                0
            )
        )
        downloadShare.setOnClickListener(
            FileClickListener(
                activity,
                filePath,
                1
            )
        )
        downloadStatus.text = fileName
        fileNameTXt.text = musicType
        snackbarView.setPadding(0, 0, 0, 0)
        // Inserted at index 0, so the custom layout sits beneath the snackbar's own, hidden, text
        // view. Padding and background are cleared so only the custom layout's background shows.
        snackbarView.addView(layout, 0)
        snackbarView.setBackgroundColor(
            ContextCompat.getColor(
                layout.context,
                R.color.transparent
            )
        )
        snackbar.show()
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, resId: Int) {
        // Returns quietly when the activity has no content view yet.
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        // Duration 0 is Snackbar.LENGTH_LONG in the Material library, where LENGTH_SHORT is -1 and
        // LENGTH_INDEFINITE is -2.
        val snackbar =
            Snackbar.make(view, view.resources.getText(resId), 0)
        val snackbarLayout =
            (snackbar.view as Snackbar.SnackbarLayout)
        val textView =
            snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        // The dimension resource is already in pixels, so the size is applied as raw pixels with
        // no second scaling.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.resources.getDimension(R.dimen.snackbar_textsize)
        )
        textView.setTextColor(activity.resources.getColor(R.color.white))
        // A single line, ellipsised in the middle, so both the start and the end of a long message
        // stay visible.
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        snackbarLayout.setBackgroundColor(activity.resources.getColor(R.color.app_color))
        snackbarLayout.elevation = 20f
        snackbar.show()
    }

    @JvmStatic
    fun getScaledDimension(context: Context, dimenId: Int): Int {
        // Converts the dimension from pixels back to dp and truncates it; for example, 48 px at
        // density 3.0 gives 16.
        val dpr =
            (context.resources.getDimension(dimenId) / context.resources.displayMetrics.density).toInt()

        // The screen width is read once and cached. Every later call uses that first width, even
        // if the display size changes.
        if (screenWidth == 0) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val displayMetrics = DisplayMetrics()

            windowManager.defaultDisplay.getMetrics(displayMetrics)

            screenWidth = displayMetrics.widthPixels
        }
        val density = DisplayMetrics.DENSITY_DEFAULT
        // Scales the dp value by the screen width over 160, in integer arithmetic. For example, 16
        // dp on a 1080 px wide screen gives 16 × 1080 / 160 = 108 px.
        return (dpr * screenWidth / density)
    }

    @JvmStatic
    fun formatDuration(durationInSec: Int): String {
        // Only the largest whole unit is shown, rounded down, and the singular form is used when
        // that count is below 2. For example, 1 gives "1 sec", 59 gives "59 secs", 90 gives "1
        // min" and 7200 gives "2 hrs". Negative input gives "<n> sec".
        return if (durationInSec < 60) {
            if (durationInSec < 2) {
                "$durationInSec sec"
            } else {
                "$durationInSec secs"
            }
        } else if (durationInSec >= 60 && durationInSec < 3600) {
            if (durationInSec / 60 < 2) {
                "${durationInSec / 60} min"
            } else {
                "${durationInSec / 60} mins"
            }
        } else if (durationInSec >= 3600) {
            if (durationInSec / 3600 < 2) {
                "${durationInSec / 3600} hr"
            } else {
                "${durationInSec / 3600} hrs"
            }
        } else ""
    }

    @JvmStatic
    fun isDefaultBrowser(context: Context): Boolean {
        val sp = SettingsStore.getInstance(context)
        // Asks the package manager which activity would take a browsable http VIEW intent by
        // default. If the user has not chosen a default, this resolves to the system chooser,
        // whose package is not ours, so the result is false.
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        val resolveInfo =
            context.packageManager.resolveActivity(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val currentPackageName = context.packageName
        var isDefaultBrowser = false
        if (resolveInfo != null) {
            val resolveInfoPackageName = resolveInfo.activityInfo.packageName
            isDefaultBrowser = if (resolveInfoPackageName != null) {
                resolveInfoPackageName == currentPackageName
            } else {
                false
            }
        }
        // Every check also saves the result to SettingsStore, so the stored flag follows the most
        // recent check.
        sp.setDefaultBrowserSet(isDefaultBrowser)
        return isDefaultBrowser
    }

    @JvmStatic
    fun toggleAdBlock(adBlockToggle: ImageView, sp: SettingsStore?, context: Context) {
        // Flips the in-memory flag rather than rereading the setting, so `showAdBlockDialog`
        // should have loaded it first. The new state is then saved, sync is refreshed, and the
        // main activity is told to refresh its ads state.
        if (adBlockEnabled) {
            adBlockEnabled = false
            adBlockToggle.setImageResource(R.drawable.icons_toggle_off)
        } else {
            adBlockEnabled = true
            adBlockToggle.setImageResource(R.drawable.icons_toggle_on)
        }
        SettingsStore.setAdBlockEnabled(adBlockEnabled)

        SyncManager.getInstance().refresh()

        (context as BrowserHost? as BrowserMainActivity).refreshAdsState()
    }

    @JvmStatic
    fun showAdBlockDialog(activity: Context) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_ad_block_dialog)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val gotItBtn = dialog.findViewById<Button>(R.id.enter_mi)
        val adBlockToggle = dialog.findViewById<ImageView>(R.id.ad_block_toggle)
        val sp = SettingsStore.getInstance(activity)
        // Loaded before the toggle is wired, so the first tap on the toggle flips the current
        // setting and not a stale in-memory value.
        adBlockEnabled = sp.isAdBlockEnabled
        if (adBlockEnabled) {
            adBlockToggle.setImageResource(R.drawable.icons_toggle_on)
        } else {
            adBlockToggle.setImageResource(R.drawable.icons_toggle_off)
        }
        // Taps on the toggle go through MenuClickListener with action 5, together with the toggle
        // view and the settings store.
        adBlockToggle.setOnClickListener(MenuClickListener(5, adBlockToggle, activity, sp))
        gotItBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The window size is set after show; full width and content height keep the dialog as a
        // bottom sheet across the screen.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Opens the app's page in the Play Store app, or in the browser when no store app takes it.
     */
    @JvmStatic
    fun openRateUs(activity: Activity) {
        val packageName = activity.packageName
        try {
            // The market scheme is handled only by an installed app store. If no activity accepts
            // it, startActivity throws ActivityNotFoundException and the web page is opened
            // instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: android.content.ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /**
     * Whole days since the app was first installed on this device.
     */
    @JvmStatic
    fun daysSinceInstall(): Int {
        val context: Context = BrowserApplication.getInstance()
        // firstInstallTime is in milliseconds since the epoch. The package is always this app's
        // own, so the lookup does not fail for a missing package.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // 86400000 ms is one day. Integer division rounds down, so 36 hours gives 1 and anything
        // under 24 hours gives 0.
        return ((System.currentTimeMillis() - installed) / 86400000L).toInt()
    }

    @JvmStatic
    fun randomInRange(min: Int, max: Int): Int {
        // The result lies from min up to max - 1, because Math.random() is below 1 and toInt
        // truncates. For example, (1, 5) gives 1 to 4. When min equals max, the result is always
        // min.
        return ((Math.random() * (max - min)) + min).toInt()
    }

    @JvmStatic
    fun getSiteShortName(domain: String): String {
        var modifiedDomain = domain

        // The first substring that matches wins. For example, any domain containing "facebook"
        // becomes "fb" whatever else it contains.
        if (modifiedDomain.contains("facebook")) {
            modifiedDomain = "fb"
        } else if (modifiedDomain.contains("instagram")) {
            modifiedDomain = "ig"
        } else if (modifiedDomain.contains("twitter")) {
            modifiedDomain = "tw"
        } else if (modifiedDomain.contains("dailymotion")) {
            modifiedDomain = "dmo"
        } else if (modifiedDomain.contains("rumble")) {
            modifiedDomain = "rum"
        } else if (modifiedDomain.contains("vimeo")) {
            modifiedDomain = "vim"
        } else if (modifiedDomain.contains("giphy")) {
            modifiedDomain = "gip"
        } else if (modifiedDomain.contains("tiktok")) {
            modifiedDomain = "tik"
        } else if (modifiedDomain.contains(".")) {
            val list = modifiedDomain.split(".")
            modifiedDomain = list[0]
        }

        return modifiedDomain
    }

    @JvmStatic
    fun createNotificationChannel(context: Context, name: String): String {
        // The id is the package name, then ".Notification.CHANNEL.", then the name. For example,
        // "Progress" gives "<package>.Notification.CHANNEL.Progress". The id is returned on every
        // API level, even where no channel is created.
        val channelId = context.packageName + ".Notification.CHANNEL." + name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel: NotificationChannel
            // "Service" gets the service setup. Every other name, including "Complete" and
            // "Progress", gets the alert setup.
            if (name == "Service") {
                NotificationChannelHelper.ensureChannelApi()
                notificationChannel =
                    NotificationChannelHelper.createServiceChannel(
                        channelId,
                        name
                    )
                NotificationChannelHelper.applyServiceSound(
                    notificationChannel
                )
                NotificationChannelHelper.applyBaseSettings(
                    notificationChannel
                )
                NotificationChannelHelper.applyBaseFlags(
                    notificationChannel
                )
                NotificationChannelHelper.applyServiceVibration(
                    notificationChannel
                )
                NotificationChannelHelper.applyServiceBadge(
                    notificationChannel
                )
            } else {
                NotificationChannelHelper.ensureChannelApi()
                notificationChannel =
                    NotificationChannelHelper.createAlertChannel(
                        channelId,
                        name
                    )
                // Bubbles are allowed only from API 29 upward.
                val bubble = Build.VERSION.SDK_INT >= 29
                if (bubble) {
                    RoleCompat.allowBubbles(
                        notificationChannel
                    )
                }
                NotificationChannelHelper.applyAlertLights(
                    notificationChannel
                )
                NotificationChannelHelper.applyAlertVibration(
                    notificationChannel
                )
                NotificationChannelHelper.applyBaseSettings(
                    notificationChannel
                )
                NotificationChannelHelper.applyAlertBadge(
                    notificationChannel
                )
                NotificationChannelHelper.applyBaseFlags(
                    notificationChannel
                )
                NotificationChannelHelper.applyAlertSound(
                    notificationChannel
                )
            }
            notificationChannel.description = name
            val notificationManager = NotificationManagerCompat.from(context)
            // On Android 8.0 and later, creating a channel whose id already exists updates only
            // its name and description. The sound, vibration and importance set on the first
            // creation stay as they were.
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return channelId
    }

    @JvmStatic
    fun showDownloadNotification(
        context: Context,
        title: String,
        totalSize: String,
        downloadedSize: String,
        progress: Double,
        statusAction: String?,
        taskId: Long
    ) {
        // A finished download is posted on the "Complete" channel, and every other state on the
        // "Progress" channel.
        val channelId = createNotificationChannel(
            context, if ("DownloadEnd" == statusAction)
                "Complete"
            else "Progress"
        )
        val notificationContentView = RemoteViews(
            "com.bharat.browser",
            R.layout.layout_notification_collapsed
        )
        val notificationCompactBigView = RemoteViews(
            "com.bharat.browser",
            R.layout.layout_notification_expanded
        )
        // Tapping the notification opens the onboarding activity by class name, with the task id
        // as an extra. The branches below add the remaining extras.
        val intent = Intent().setClassName(
            context.applicationContext,
            "com.lorbevel.browser.ui.OnBoardingActivity"
        )
        intent.putExtra("DownloadTaskID", taskId)
        val builder = NotificationCompat.Builder(
            context,
            channelId
        )
        // Notification id; a finished download gets a new one so the progress notification can be cancelled
        val requestCode: Int
        // For a finished download, the progress notification (untagged, id taskId) is cancelled,
        // and a new one is posted with tag "Complete" and id 100 + taskId. For example, task 7
        // cancels id 7 and posts id 107.
        requestCode = if ("DownloadEnd" == statusAction) {
            val completeId = (100 + taskId).toInt()
            val manager = NotificationManagerCompat.from(context)
            val notificationId = taskId.toInt()
            manager.cancel(notificationId)
            builder.setOngoing(false)
            // The group key is the current time in milliseconds mod 99, a value from 0 to 98, so
            // notifications posted at different times usually fall into different groups.
            val id = System.currentTimeMillis() % 99
            builder.setGroup(id.toString())
            builder.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_color
                )
            )
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setCustomContentView(notificationContentView)
            builder.setSmallIcon(R.drawable.super_browser_logo)
            builder.setPriority(1)
            notificationContentView.setTextViewText(
                R.id.tv_title,
                title
            )
            notificationContentView.setViewVisibility(
                R.id.progress_bar,
                View.INVISIBLE
            )
            notificationContentView.setViewVisibility(
                R.id.tv_status,
                View.VISIBLE
            )
            // The pending intent's request code is the task id. FLAG_UPDATE_CURRENT replaces the
            // extras of an earlier matching pending intent, and FLAG_IMMUTABLE prevents other apps
            // from changing it.
            intent.action = "com.lorbevel.browser.downloader.ACTION_OPEN_NOTIFICATION"
            intent.putExtra("open_downloading", false)
            intent.putExtra("Notification", true)
            intent.putExtra(
                "DownloadTaskID",
                taskId
            )
            intent.putExtra(
                "TaskId",
                notificationId
            )
            intent.putExtra("FileName", title)
            intent.putExtra("isComplete", true)
            intent.putExtra("from", "notiClick")
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or
                            PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            completeId
        } else {
            // A download that is still running is ongoing, so the user cannot swipe it away. The
            // pause branch below turns this off again.
            builder.setOngoing(true)
            builder.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_color
                )
            )
            // The task id, truncated to Int, is both the notification id and the pending intent's
            // request code, so each update replaces the same notification.
            val stableId = taskId.toInt()
            val id = System.currentTimeMillis() % 99
            builder.setGroup(id.toString())
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setCustomContentView(notificationContentView)
            builder.setCustomBigContentView(notificationCompactBigView)
            // A paused download shows the resume icon; every other state shows the animated
            // download icon.
            builder.setSmallIcon(
                if ("DownloadPause" == statusAction) {
                    R.drawable.ic_stat_file_download_resume
                } else {
                    R.drawable.gif_download
                }
            )
            builder.setPriority(1)
            notificationContentView.setTextViewText(
                R.id.tv_title,
                title
            )
            // Progress outside 0 to 100 leaves both progress bars at their layout defaults.
            if (progress >= 0.0 && progress <= 100.0) {
                val downloadProgress = progress.toInt()
                notificationContentView.setProgressBar(
                    R.id.progress_bar,
                    100,
                    downloadProgress,
                    false
                )
                notificationCompactBigView.setProgressBar(
                    R.id.progress_bar,
                    100,
                    downloadProgress,
                    false
                )
            }
            notificationCompactBigView.setTextViewText(
                R.id.tv_title,
                title
            )
            // When both sizes are known, the text reads "<downloaded> of <total>". The check below
            // can overwrite this text with the title.
            if (totalSize.isNotEmpty() && downloadedSize.isNotEmpty()) {
                notificationCompactBigView.setTextViewText(
                    R.id.tv_size_info,
                    "$downloadedSize of $totalSize"
                )
            } else if ("DownloadPause" == statusAction) {
                builder.setOngoing(
                    false
                )
                notificationCompactBigView.setTextViewText(
                    R.id.tv_size_info,
                    context.getString(R.string.paused)
                )
            } else if ("DownloadRebuild" == statusAction) {
                // A rebuilding download drops the expanded view, hides the progress bar and shows
                // the rebuilding status text followed by "...".
                builder.setCustomBigContentView(null)
                notificationContentView.setViewVisibility(
                    R.id.progress_bar,
                    View.INVISIBLE
                )
                notificationContentView.setViewVisibility(
                    R.id.tv_status,
                    View.VISIBLE
                )
                notificationContentView.setTextViewText(
                    R.id.tv_status,
                    String.format("%1s...", context.getString(R.string.rebuilding))
                )
            }
            // Runs after the branch above, so for any state other than "DownloadRunning" with a
            // known total size, the title replaces the size text written there.
            if (totalSize.isNotEmpty() && "DownloadRunning" != statusAction) {
                notificationCompactBigView.setTextViewText(
                    R.id.tv_size_info,
                    title
                )
            }
            // The percentage is truncated; for example, 42.7 gives "42%".
            notificationCompactBigView.setTextViewText(
                R.id.tv_time_left,
                "${progress.toInt()}%"
            )
            intent.putExtra("open_downloading", true)
            intent.putExtra("Notification", true)
            intent.putExtra("TaskId", stableId)
            intent.putExtra("FileName", title)
            intent.putExtra("isComplete", false)
            intent.putExtra("from", "notiClick")
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    stableId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or
                            PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            stableId
        }
        try {
            // The tag and id match those used above, so a later completion can cancel this
            // progress notification. Any exception from posting is printed and does not reach the
            // caller.
            NotificationManagerCompat.from(context)
                .notify(if ("DownloadEnd" == statusAction) "Complete" else null, requestCode, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun extractHost(url: String?): String {
        if (url == null || url.isEmpty()) {
            return ""
        }

        // Only https keeps a scheme in the result.
        val isHttps = url.startsWith("https://")
        val slashIndex = url.indexOf('/', 8)
        val base = if (slashIndex != -1) url.substring(
            0,
            slashIndex
        ) else url
        var host: String? = null

        try {
            host = URI(base).host
        } catch (ignored: URISyntaxException) {
            ignored.printStackTrace()
        }

        return if (host == null || host.isEmpty()) {
            base
        } else {
            if (isHttps) {
                "https://" + host
            } else {
                if (host.startsWith("www.")) host.substring(4) else host
            }
        }
    }

    @JvmStatic
    fun extractUrlPath(url: String?): String {
        if (url == null || url.isEmpty()) {
            return ""
        }

        // Uses the same index-8 rule as `extractHost`. The result starts at the path's first
        // slash, and a URL with no path slash is returned whole, not as an empty string.
        val slashIndex = url.indexOf('/', 8)
        return if (slashIndex != -1) url.substring(
            slashIndex
        ) else url
    }

    @JvmStatic
    fun forceHideSoftKeyboard(activity: Activity, application: BrowserApplication) {
        if (Build.VERSION.SDK_INT > 23) {
            return // Sorry, only supported on older APIs
        }

        // Everything below reads hidden InputMethodManager members by reflection, so it runs only
        // on API 23 and below.
        val imm =
            application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        if (BrowserUtils.finishInputMethod == null) {
            try {
                BrowserUtils.finishInputMethod =
                    InputMethodManager::class.java.getDeclaredMethod("finishInputLocked")
            } catch (e: NoSuchMethodException) {
            }
        }

        var supported = false

        try {
            // This is all extremely fragile and only for older API
            val servedViewField = InputMethodManager::class.java.getDeclaredField("mNextServedView")
            servedViewField.isAccessible = true
            // The view the input method will serve next. The finish call is made only when that
            // view belongs to the given activity, so another window's keyboard is left alone.
            val servedView = servedViewField.get(imm)

            if (servedView is View) {
                if (servedView.context == activity) {
                    supported = true
                }
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        // Copied to a local so the null check and the use below see the same value.
        val finishInputMethod = BrowserUtils.finishInputMethod
        if (finishInputMethod != null && supported) {
            finishInputMethod.isAccessible = true
            try {
                // Any exception from the reflective call is ignored, so on an unsupported system
                // this method does nothing.
                BrowserUtils.finishInputMethod?.invoke(imm)
            } catch (ignored: Exception) {
            }
        }
    }

}
