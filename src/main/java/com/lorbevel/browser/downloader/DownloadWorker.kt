/*
 * Runs one download task as a foreground WorkManager job and reports how it ended. doWork reads
 * the task id from the input data and loads the task record. It then promotes the worker to the
 * foreground with a notification built from that record, and polls the task manager once a second
 * until the status settles. If any stage fails, it publishes an Error progress value and returns
 * failure. A normal exit returns Completed along with the task id.
 */
package com.lorbevel.browser.downloader

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bharat.browser.R
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel
import download.DownloadTaskManager
import download.storage.DownloadInfo
import app.browser.BrowserUtils
import util.FileUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadWorker (private val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Set by doWork before the notification is built. While it is null, the notification title
     * falls back to the generic downloading text.
     */
    private var downloadTask: DownloadInfo? = null

    /**
     * Used both in the status payloads and as the notification id. It is 0 when the input data has
     * no taskId.
     */
    private var taskId: Int = 0

    private fun statusData(status: String): Data {
        return workDataOf("status" to status, "taskId" to taskId)
    }

    /**
     * The manager singleton is fetched on first use, not when the worker is constructed.
     */
    private val controllerLazy: DownloadTaskManager by lazy {
        DownloadTaskManager.getInstance(applicationContext)
    }

    private val controller: DownloadTaskManager
        get() {
            return controllerLazy
        }

    override suspend fun doWork(): Result {
        taskId = inputData.getInt("taskId", 0)
        // If no task is stored under this id, there is nothing to run, so the worker fails without
        // going to the foreground.
        val downloadTaskLocal = controller.queryTask(taskId) ?: return Result.Failure()
        this.downloadTask = downloadTaskLocal

        try {
            // Must come after the assignment above, because getForegroundInfo reads downloadTask
            // to build the title.
            setForeground(getForegroundInfo())
        } catch (e: Exception) {
            CrashLogHelper.logError(
                e,
                "SET_FOREGROUND",
                "DownloadWorker",
                CrashLogLevel.ERROR
            )
            setProgress(statusData("Error"))
            return Result.Failure()
        }
        try {
            // coroutineScope waits for the launched poller to finish. So the success result is
            // returned only after the loop breaks, and any exception thrown inside the scope
            // reaches the catch below.
            coroutineScope {
                launch {
                    var status = controller.getStatus(taskId)
                    // When the manager reports a known task, the "size" input picks the action
                    // before polling starts. If it is missing or empty, the task is dismissed;
                    // otherwise renameTask gets that string.
                    if (status != -1) {
                        val size = inputData.getString("size")
                        if (size.isNullOrEmpty()) {
                            controller.dismissTask(taskId)
                        } else {
                            controller.renameTask(taskId, size)
                        }

                    }
                    // Poll the task status once a second until it reaches a final state
                    while (status != 5) {
                        status = controller.getStatus(taskId)
                        // Statuses -1, 3 and 5 all stop polling. Only 5 also triggers a media
                        // scan.
                        if (status == -1 ||
                            status == 3 ||
                            status == 5
                        ) {
                            if (status == 5) {
                                try {
                                    controller.queryTask(taskId)?.let {
                                        // The path is saveAddress and name joined with no
                                        // separator added. Scan errors are swallowed so they
                                        // cannot fail the work.
                                        MediaScannerConnection.scanFile(
                                            applicationContext,
                                            arrayOf(it.saveAddress + it.name),
                                            null, null
                                        );
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            break
                        }
                        delay(1000)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable from the polling scope, cancellation included, ends as Error progress
            // and a failure result.
            setProgress(statusData("Error"))
            return Result.Failure()
        }
        return Result.Success(statusData("Completed"))
    }


    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationId = this.taskId
        val downloadTaskLocal = downloadTask
        val notificationBuilder: NotificationCompat.Builder?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = BrowserUtils.createNotificationChannel(applicationContext,
                "Service")
            notificationBuilder =  NotificationCompat.Builder(applicationContext, channelId)
        }else {
            notificationBuilder = NotificationCompat.Builder(context.applicationContext,
                context.packageName+".Notification.CHANNEL.Download")
        }
        notificationBuilder.setColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        notificationBuilder.setSmallIcon(R.drawable.gif_download)
        // When a task is loaded and both its name and resolved extension are non-empty, they are
        // joined and passed through toSafeFileName. Otherwise the generic downloading string is
        // used.
        var textDownloading = downloadTaskLocal?.takeIf { (!it.name.isNullOrEmpty() && !it.resolveExtension().isNullOrEmpty()) }?.
            let { validDownloadTask -> validDownloadTask.name?.let { FileUtils.joinNameWithExtension(it, validDownloadTask.resolveExtension()) }?.let {
            FileUtils.toSafeFileName(
                it
            )
        } } ?: applicationContext.getString(R.string.downloading_text)
        notificationBuilder.setContentTitle(textDownloading)
        val notification = notificationBuilder.build()
        // Passing 0 as the third argument leaves the foreground service type unspecified.
        return ForegroundInfo(notificationId, notification, 0)
    }


}
