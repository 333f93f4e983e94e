/*
 * Connects the download engine to the rest of the app. Queries and updates are forwarded to the
 * engine. Each lifecycle callback (start, pause, rebuild, progress, end, complete, delete, clear)
 * shows a notification through BrowserUtils and broadcasts a numeric action code with task extras.
 * Saved task ids are kept as one comma-joined string in SettingsStore.taskIdList, and a
 * companion-level list holds ids paused by restoreTasks, shared by every instance. The network and
 * notification toggles go through restoreTasks and updateNotifications, which stop tasks or queue
 * resumes on DownloadScheduler.
 */
package download

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.browser.BrowserUtils
import app.browser.data.DownloadEngine
import app.browser.data2.SettingsStore
import app.database.DatabaseHelper
import util.FileUtils
import com.bharat.browser.R
import com.lorbevel.browser.downloader.report.ReportStructure
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel
import com.lorbevel.browser.ui.BrowserMainActivity
import download.listener.TaskListener
import download.storage.DownloadInfo
import download.storage.FileInfo
import download.storage.SliceInfo
import java.io.File
import java.io.IOException

/**
 * The constructor is private, so instances come only from getInstance, which builds a new one on
 * every call. Per-instance fields such as handler are therefore not shared, while mutatedList is.
 */
class DownloadTaskManager private constructor(private val context: Context) : TaskListener {

    /**
     * This is the runnable that refresh() removes and reposts; it is kept as a field so
     * removeCallbacks matches the same instance that was posted.
     */
    @JvmField
    internal var refreshTask: Runnable = PollRunnable(this)
    /**
     * Bound to the main looper in init, so posted polls run on the main thread whichever thread
     * built the manager.
     */
    private val handler: Handler

    private val downloadDatabase: DownloadEngine
    private val settings: SettingsStore

    /**
     * Extras depend on the code: 0, 1, 2, 5 and 10 add id and name; 6, 7, 9 and 11 add only id; 8
     * adds the saved path and url; 3 and 12 add the report. Any other code carries only "action".
     * Callers here use 1 start, 2 pause, 3 progress, 5/6 rebuild, 7 complete, 8 end, 10 delete and
     * 11 clear. A failed send is printed and swallowed.
     */
    private fun sendAction(action: Int, taskId: Long, taskName: String?, taskSaved: String?, taskUrl: String?, structure: ReportStructure?) {
        val intent = Intent()
        intent.action = "com.lorbevel.browser.download"
        intent.putExtra("action", action)
        when (action) {
            0, 1, 2, 5, 10 -> {
                intent.putExtra("taskId", taskId)
                intent.putExtra("taskName", taskName)
            }
            6, 7, 9, 11 -> {
                intent.putExtra("taskId", taskId)
            }
            8 -> {
                intent.putExtra("taskId", taskId)
                intent.putExtra("taskName", taskName)
                intent.putExtra("taskSaved", taskSaved)
                intent.putExtra("taskUrl", taskUrl)
            }
            3, 12 -> {
                intent.putExtra("taskId", taskId)
                intent.putExtra("report", structure)
            }
        }
        // Sent to this app only; the receivers register with the context.
        intent.setPackage(context.packageName)
        try {
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends the id only when it is absent, always with a leading comma. An empty list plus 42
     * becomes ",42", and a later split yields a blank first entry, which the loop skips.
     */
    private fun saveTaskId(taskId: Long) {
        val existingIds = settings.taskIdList.split(",")
        var found = false
        for (id in existingIds) {
            if (id.trim() != "" && id == taskId.toString()) {
                found = true
                break
            }
        }
        if (!found) {
            settings.taskIdList = "${settings.taskIdList},$taskId"
        }
        val list = settings.taskIdList
    }

    /**
     * Joins name and extension when an extension resolves, then sanitizes the result. A null info
     * or name, or any NullPointerException on the way, falls back to the "downloading" string
     * resource.
     */
    private fun getTaskFileName(info: DownloadInfo?): String {
        return try {
            if (info != null && info.name != null) {
                if (info.resolveExtension() != null) {
                    val baseName = FileUtils.joinNameWithExtension(info.name, info.resolveExtension())
                    FileUtils.toSafeFileName(baseName)
                } else {
                    FileUtils.toSafeFileName(info.name)
                }
            } else {
                context.getString(R.string.downloading_indicator_text)
            }
        } catch (e: NullPointerException) {
            CrashLogHelper.logError(e, "ERROR_DOWNLOAD_FILE_NAME", "c", CrashLogLevel.ERROR)
            context.getString(R.string.downloading_indicator_text)
        }
    }

    /**
     * info must be non-null, because the !! on its id throws otherwise. Progress is cut to a whole
     * percent, so 42.7 is shown as 42.0.
     */
    fun notifyPaused(info: DownloadInfo?, progress: Double) {
        val fileName = getTaskFileName(info)
        BrowserUtils.showDownloadNotification(
            context, fileName, "", "",
            (progress.toInt()).toDouble(),
            "DownloadPause", info!!.id.toLong()
        )
        sendAction(2, info.id.toLong(), fileName, null, null, null)
    }

    /**
     * With removeFromList set, the first pass keeps saved ids that match a current report token,
     * in report order, and the second pass drops taskId. For example, ",3,7,9" with tokens 3 and 7
     * and taskId 7 gives ",3,7" and then ",3". stopTask runs in every case.
     */
    fun removeTask(taskId: Long, removeFromList: Boolean) {
        if (removeFromList) {
            val tasks = getAllTasks()
            val settings = settings
            val existingIds = settings.taskIdList.split(",")
            var newIds = ""

            // Keep only the saved ids that still belong to a known task
            for (info in tasks) {
                for (id in existingIds) {
                    if (id == info.token.toString()) {
                        newIds = StringBuilder(newIds).append(",").append(id).toString()
                    }
                }
            }
            settings.taskIdList = newIds
            val checkList = settings.taskIdList

            val idsList = settings.taskIdList.split(",")
            var filteredIds = ""
            for (id in idsList) {
                if (id != taskId.toString() && id.trim() != "") {
                    filteredIds = StringBuilder(filteredIds).append(",").append(id).toString()
                }
            }
            settings.taskIdList = filteredIds
            val removedList = settings.taskIdList
        }
        if (removeFromList) {
            // Integer.parseInt throws for ids outside the Int range. The contains check keeps
            // indexOf from returning -1, and removeAt(indexOf) removes the first entry with that
            // value rather than treating the id as an index.
            if (mutatedList.contains(Integer.parseInt(taskId.toString()))) {
                mutatedList.removeAt(mutatedList.indexOf(Integer.parseInt(taskId.toString())))
            }
        }
        downloadDatabase.stopTask(taskId.toInt())
    }

    /**
     * When isPaused is true, a resume is queued only for tasks whose token appears in the saved id
     * list. When it is false, a resume is queued for every task. setNotifyEnabled passes its flag
     * straight in as isPaused.
     */
    fun updateNotifications(isPaused: Boolean) {
        val tasks = getAllTasks()
        if (tasks.size > 0) {
            for (info in tasks) {
                val status = info.state
                if (isPaused) {
                    val taskId = info.token
                    val idsList = settings.taskIdList.split(",")
                    var found = false
                    for (id in idsList) {
                        if (id == taskId.toString()) {
                            found = true
                            break
                        }
                    }
                    if (found) {
                        val activity = BrowserMainActivity.getInstance()
                        DownloadScheduler.getInstance(activity).enqueueResume(info.token, "")
                        continue
                    }
                }
                if (!isPaused) {
                    val activity = BrowserMainActivity.getInstance()
                    DownloadScheduler.getInstance(activity).enqueueResume(info.token, "")
                }
            }
        }
    }

    /**
     * Rebuilding and rebuilt share the "DownloadRebuild" notification at 100%, and they differ
     * only in broadcast code 5 or 6. Both ignore a null info.
     */
    fun notifyRebuilding(info: DownloadInfo?) {
        if (info == null) {
            return
        }
        BrowserUtils.showDownloadNotification(
            context, getTaskFileName(info), "", "", 100.0,
            "DownloadRebuild", info.id.toLong()
        )
        sendAction(5, info.id.toLong(), null, null, null, null)
    }

    fun notifyRebuilt(info: DownloadInfo?) {
        if (info == null) {
            return
        }
        BrowserUtils.showDownloadNotification(
            context, getTaskFileName(info), "", "", 100.0,
            "DownloadRebuild", info.id.toLong()
        )
        sendAction(6, info.id.toLong(), null, null, null, null)
    }

    /**
     * Broadcasts the raw info.name, not the sanitized file name, and shows no notification.
     */
    fun notifyDeleted(info: DownloadInfo) {
        if (mutatedList.contains(Integer.parseInt(info.id.toString()))) {
            mutatedList.removeAt(mutatedList.indexOf(Integer.parseInt(info.id.toString())))
        }
        sendAction(10, info.id.toLong(), info.name, null, null, null)
    }

    fun notifyStarted(info: DownloadInfo?) {
        if (info == null) {
            return
        }
        val fileName = getTaskFileName(info)
        BrowserUtils.showDownloadNotification(
            context, fileName, "", "", 0.0,
            "DownloadStarted", info.id.toLong()
        )
        sendAction(1, info.id.toLong(), fileName, null, null, null)
    }

    /**
     * For task 7, this cancels notification 7 and the "Complete"-tagged 107, then starts the task
     * in the engine and records its id in the saved list.
     */
    fun dismissTask(id: Int) {
        try {
            val taskId = id.toLong()
            // Each task owns two notification ids: its own id and id + 100
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(taskId.toInt())
            notificationManager.cancel("Complete", (taskId + 100).toInt())
            downloadDatabase.startTask(id)
            saveTaskId(taskId)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getActiveCount(): Int {
        return downloadDatabase.countActive()
    }

    /**
     * The new name goes to the engine's updateTaskSize, and the id is added to the saved list.
     */
    fun renameTask(id: Int, name: String) {
        try {
            downloadDatabase.updateTaskSize(id, name)
            saveTaskId(id.toLong())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun saveFileInfo(fileInfo: FileInfo) {
        downloadDatabase.updateChunk(fileInfo)
    }

    fun getReport(id: Int): ReportStructure? {
        var result: ReportStructure?
        result = downloadDatabase.getReport(id)
        return result
    }

    /**
     * Returns -1 when the engine has no task with that id.
     */
    fun getStatus(id: Int): Int {
        val report = downloadDatabase.getTask(id)
        return if (report != null) {
            report.state
        } else {
            -1
        }
    }

    /**
     * Synchronized so progress updates from several threads do not interleave their notification
     * updates.
     */
    @Synchronized
    fun notifyRunning(structure: ReportStructure) {
        val fileName = structure.name
        var totalSize = ""
        var downloadedSize = ""

        // Sizes are not shown for HLS playlists
        if (structure.fileSize > 0 && structure.downloadLength > 0 && !fileName.endsWith(".m3u8")) {
            totalSize = BrowserUtils.formatFileSize(structure.fileSize)
            downloadedSize = BrowserUtils.formatFileSize(structure.downloadLength)
        }

        // The notification is refreshed only while the engine reports state 2. Other states still
        // get the broadcast below, which always carries the full report.
        if (getStatus(structure.token) == 2) {
            val taskInfo = queryTask(structure.token)
            val label = getTaskFileName(taskInfo)
            BrowserUtils.showDownloadNotification(
                context, label, totalSize, downloadedSize,
                structure.percent.toInt().toDouble(),
                "DownloadRunning", structure.token.toLong()
            )
        }
        sendAction(3, structure.token.toLong(), null, null, null, structure)
    }

    fun findTask(downloadId: Int): DownloadInfo? {
        val result = downloadDatabase.getTask(downloadId)
        return if (result == null) null else result
    }

    /**
     * A positive id means the engine added the task. Only then are the badge and a 0% "started"
     * notification shown. Callers must check the returned id, because a non-positive value is
     * passed back unchanged.
     */
    fun addDownload(url: String, name: String, saveAddress: String, extension: String): Int {
        val id = downloadDatabase.addTask(url, name, saveAddress, extension, settings.downloadLocation)
        if (id > 0) {
            BrowserMainActivity.getInstance().updateTabBadge()
            val info = queryTask(id)
            val displayName = getTaskFileName(info)
            BrowserUtils.showDownloadNotification(
                context,
                displayName, "", "",
                0.0, "DownloadStarted", id.toLong()
            )
        }
        return id
    }

    fun queryTask(id: Int): DownloadInfo? {
        var result: DownloadInfo?
        result = downloadDatabase.getTask(id)
        return result
    }

    fun updateTask(info: DownloadInfo) {
        downloadDatabase.updateTask(info)
    }

    /**
     * setNetworkAvailable passes its flag here. With true, tasks in state 3 that appear in
     * mutatedList are queued for resume. With false, matching tasks are recorded in mutatedList
     * and stopped through removeTask(id, false), which leaves the saved list alone.
     */
    fun restoreTasks(isPaused: Boolean) {
        val tasks = getAllTasks()
        tasks.size
        mutatedList.size
        if (tasks.size > 0) {
            for (info in tasks) {
                val id = info.token
                val status = info.state
                if (isPaused && status == 3 && mutatedList.contains(id)) {
                    val activity = BrowserMainActivity.getInstance()
                    DownloadScheduler.getInstance(activity).enqueueResume(info.token, "")
                } else {
                    if (!isPaused) {
                        val currentStatus = info.state
                        // && binds tighter than ||, so this reads as state 2, or state 3 with
                        // message "Paused".
                        if (currentStatus == 2 || currentStatus == 3 && info.message == "Paused") {
                            val taskId = info.token
                            if (!mutatedList.contains(taskId)) {
                                mutatedList.add(taskId)
                            }
                            removeTask(info.token.toLong(), false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Id 0 stands for no particular task. Code 11 adds only taskId to the intent.
     */
    fun notifyCleared() {
        sendAction(11, 0L, null, null, null, null)
    }

    fun getAllTasks(): ArrayList<ReportStructure> {
        val emptyList: ArrayList<ReportStructure>
        emptyList = downloadDatabase.getAllReports()
        return emptyList
    }

    fun notifyComplete(info: DownloadInfo) {
        val fileName = getTaskFileName(info)
        BrowserUtils.showDownloadNotification(
            context, fileName, "", "", 100.0,
            "DownloadComplete", info.id.toLong()
        )
        sendAction(7, info.id.toLong(), null, null, null, null)
    }

    /**
     * Forwards the list to the engine's deleteSegments.
     */
    fun addTask(list: ArrayList<SliceInfo>) {
        downloadDatabase.deleteSegments(list)
    }

    fun countTasks(): Int {
        var result: Int
        result = downloadDatabase.countTasks()
        return result
    }

    fun updateTaskInfo(taskId: String, name: String) {
        downloadDatabase.renameTask(taskId, name)
    }

    fun getTasksByState(state: Int): ArrayList<FileInfo>? {
        val result = downloadDatabase.getFiles(state)
        return result
    }

    /**
     * Each slice is assigned taskId and written one at a time. An exception stops the loop, and
     * slices already written stay updated.
     */
    fun setTaskGroup(taskId: Int, parts: List<SliceInfo>) {
        try {
            for (slice in parts) {
                slice.taskId = taskId
                downloadDatabase.updateFile(slice)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun countAll(): Int {
        var result: Int
        result = downloadDatabase.countFinished()
        return result
    }

    /**
     * Cancels both notification ids for each report, then deletes all reports in one engine call.
     * The saved id list and mutatedList are left as they are.
     */
    fun removeTasks(orderIds: List<ReportStructure>) {
        for (structure in orderIds) {
            val taskId = structure.token.toLong()
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(taskId.toInt())
            notificationManager.cancel("Complete", (taskId + 100).toInt())
        }
        downloadDatabase.deleteReports(orderIds)
    }

    /**
     * removeTask runs first while the task still exists, so its token survives the first pass and
     * is then filtered out. After that, the row is deleted and its notifications are cancelled.
     */
    fun deleteTask(taskId: Long) {
        removeTask(taskId, true)

        downloadDatabase.deleteTask(taskId.toInt())
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(taskId.toInt())
        notificationManager.cancel("Complete", (taskId + 100).toInt())
    }

    fun removeRecord(taskId: Long) {
        downloadDatabase.deleteSegment(taskId)
    }

    fun getChunks(taskId: Int): ArrayList<ReportStructure> {
        val emptyList: ArrayList<ReportStructure>
        emptyList = downloadDatabase.getReportsByStatus(taskId)
        return emptyList
    }

    fun getTasksByName(name: String): ArrayList<ReportStructure> {
        var result: ArrayList<ReportStructure>
        result = downloadDatabase.getReportsByName(name)
        return result
    }

    fun getTasksByUrl(url: String, fileName: String): ArrayList<FileInfo> {
        var result: ArrayList<FileInfo>
        result = downloadDatabase.querySegments(url, fileName)
        return result
    }

    fun getTasksByFolder(folder: String): ArrayList<FileInfo> {
        var result: ArrayList<FileInfo>
        result = downloadDatabase.findSegments(folder)
        return result
    }

    /**
     * Makes one engine delete call per fileId.
     */
    fun deleteFileInfos(fileInfos: List<FileInfo>) {
        for (fileInfo in fileInfos) {
            removeRecord(fileInfo.fileId)
        }
    }

    fun getSlices(taskId: Int): ArrayList<SliceInfo> {
        return downloadDatabase.getSlices(taskId)
    }

    /**
     * Starts the network poll; a poll already waiting is dropped first, so only one runs.
     */
    fun refresh() {
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    fun setNetworkAvailable(available: Boolean) {
        restoreTasks(available)
    }

    fun setNotifyEnabled(enabled: Boolean) {
        updateNotifications(enabled)
    }

    /**
     * The downloads not yet finished, shown on the main screen's badge.
     */
    fun getUnreadCount(): Int {
        return countTasks()
    }

    fun getFileInfo(url: String): FileInfo? {
        var result: FileInfo?
        result = downloadDatabase.findSegment(url)
        return result
    }

    /**
     * A looper is prepared for a calling thread without one. The poll's handler runs on the main
     * looper, which loops even when the first call comes from a worker thread.
     */
    init {
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        handler = Handler(Looper.getMainLooper())
        downloadDatabase = DownloadEngine.getInstance(context)
        settings = SettingsStore.getInstance(context)
        // Each construction calls the engine's init again, passing the shared executor and the new
        // manager as listener.
        this.downloadDatabase.init(ExecutorHolder.getExecutor(), this)
    }

    /**
     * Clears the id from mutatedList, shows the end notification, and broadcasts code 8 with the
     * saved path. saveAddress must be non-null.
     */
    fun notifyEnd(info: DownloadInfo?) {
        if (info == null) {
            return
        }

        if (mutatedList.contains(Integer.parseInt(info.id.toString()))) {
            mutatedList.removeAt(mutatedList.indexOf(Integer.parseInt(info.id.toString())))
        }

        val fileName = getTaskFileName(info)
        BrowserUtils.showDownloadNotification(
            context, fileName, "", "", 100.0,
            "DownloadEnd", info.id.toLong()
        )

        var targetPath: String
        // Drops one trailing slash, so "/d/Download/" and "a.mp4" give "/d/Download/a.mp4". The
        // path uses the raw info.name, while the broadcast name is the sanitized one.
        if (info.saveAddress!!.endsWith("/")) {
            targetPath = info.saveAddress!!.substring(0, info.saveAddress!!.length - 1)
        } else {
            targetPath = info.saveAddress!!
        }
        val path = "$targetPath/${info.name}"
        sendAction(8, info.id.toLong(), fileName, path, info.url, null)
    }

    companion object {
        // Ids of tasks paused by restoreTasks(false), kept so they can be resumed later
        private val mutatedList = ArrayList<Int>()

        /**
         * Synchronized, yet it returns a new manager on every call, so two callers never share an
         * instance.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): DownloadTaskManager {
            return DownloadTaskManager(context)
        }

        /**
         * These accessors expose the private handler and context to code outside the class.
         */
        @JvmStatic
        fun getHandler(c: DownloadTaskManager): Handler {
            return c.handler
        }

        @JvmStatic
        fun getContext(c: DownloadTaskManager): Context {
            return c.context
        }

        /**
         * Drops the five download tables and recreates them through helper.onCreate, and the
         * helper is closed even on failure. A database error is logged, and the temp folder is
         * still deleted. The temp path is concatenated without a separator, so "/d/" gives
         * "/d/temp".
         */
        @JvmStatic
        fun clearCache(context: Context) {
            val settings = SettingsStore.getInstance(context)
            val tempPath = settings.downloadLocation + "temp"
            try {
                val helper = DatabaseHelper(context)
                try {
                    val db = helper.writableDatabase
                    db.execSQL("DROP TABLE IF EXISTS tasks")
                    db.execSQL("DROP TABLE IF EXISTS chunks")
                    db.execSQL("DROP TABLE IF EXISTS task_slice")
                    db.execSQL("DROP TABLE IF EXISTS file_info")
                    db.execSQL("DROP TABLE IF EXISTS convert_file_info")
                    helper.onCreate(db)
                } finally {
                    helper.close()
                }
            } catch (e: Exception) {
                CrashLogHelper.logError(e, "CLEAN_CACHE", "c", CrashLogLevel.ERROR)
            }
            FileUtils.delete(File(tempPath))
        }
    }
}
