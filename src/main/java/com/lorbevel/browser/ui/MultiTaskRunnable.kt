/*
 * Bundles several unrelated deferred actions into one Runnable so they can be posted to a handler
 * or view. The kind picks the branch, and target and data are cast inside it to the types that
 * branch expects. A mismatched pair therefore fails with a ClassCastException when run, not when
 * posted. The actions include download-complete feedback in the browser, install-referrer
 * handling, notification taps that reach the on-boarding screen, and forwarding to the options
 * fragment or the splash screen.
 */
package com.lorbevel.browser.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.android.installreferrer.api.InstallReferrerClient
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.app.NotificationManagerCompat
import com.bharat.browser.R
import com.google.android.gms.analytics.CampaignTrackingReceiver
import download.DownloadTaskManager
import app.browser.BrowserUtils
import app.browser.UrlUtils

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [target] / [data] carry what it works on.
 */
class MultiTaskRunnable(
    val kind: Int,
    val target: Any?,
    val data: Any?
) : Runnable {
    /**
     * Shortcut for the notification-tap action, with the kind fixed at 6 and the intent as data.
     */
    constructor(data: Intent?, target: OnBoardingActivity?) : this(
        kind = 6,
        target = target,
        data = data
    )

    override fun run() {
        when (kind) {
            // Reacts to a finished download. It refreshes the tab badge, reveals the download
            // badge, schedules a delayed follow-up and shows a completion snackbar naming the
            // file.
            0 -> {
                (target as DownloadActionReceiver).run {
                    activity.updateTabCountBadge()
                    BrowserMainActivity.getDownloadBadge(activity).visibility = View.VISIBLE
                    // Kotlin's toString on a null value yields "null", so a missing key becomes
                    // the text "null" rather than failing. The extras bundle itself must exist.
                    val name = (data as Intent).extras!!["taskName"].toString()
                    val uri = data.extras!!["taskSaved"].toString()
                    val url = data.extras!!["taskUrl"].toString()
                    // Needs a Looper on the calling thread. The follow-up gets this receiver and
                    // runs 5000 ms later on that thread.
                    Handler(Looper.myLooper()!!).postDelayed(
                        DelayedShowRunnable(this),
                        5000
                    )
                    BrowserUtils.showDownloadCompleteSnackbar(
                        activity.findViewById<ViewGroup>(android.R.id.content),
                        activity, activity.applicationContext.getString(
                            R.string.download_competed
                        ), name, uri
                    )
                }
            }

            1 -> {
                BrowserMainActivity.stopShakeAnimation(target as BrowserMainActivity, data as Animation)
            }

            2 -> {
                BrowserMainActivity.applyToolbarHeight(target as BrowserMainActivity, data as Configuration)
            }

            3 -> {
                (target as BrowserMainActivity).run {
                    handleIntent(data as Intent?)
                }
            }

            // The data is both the client to connect and part of the callback handler, along with
            // the main activity.
            4 -> {
                (data as InstallReferrerClient).startConnection(
                    ServiceCallbackHandler(
                        target as BrowserMainActivity, data
                    )
                )
            }

            // Hands the referrer to the campaign receiver by calling onReceive directly with a
            // built INSTALL_REFERRER intent, rather than sending a broadcast.
            5 -> {
                val referrer = data as String?
                (target as BrowserMainActivity).run {
                    val mBroadcastReceiver = CampaignTrackingReceiver()
                    val receiverIntent = Intent("com.android.vending.INSTALL_REFERRER")
                    receiverIntent.putExtra("referrer", referrer)
                    this.applicationContext.let {
                        mBroadcastReceiver.onReceive(
                            it,
                            receiverIntent
                        )
                    }
                }
            }

            6 -> {
                (target as OnBoardingActivity).run {
                    val from = (data as Intent?)?.getStringExtra("from")
                    // Nothing happens unless the intent carries a non-empty "from" extra.
                    if (data != null && from != null && from != "") {
                        val isNotify = data.getBooleanExtra("Notification", false)
                        val isComplete = data.getBooleanExtra("isComplete", false)
                        // Both flags mark a tap on a finished download's notification.
                        // Notification alone leads to the download manager below.
                        if (isNotify && isComplete) {
                            val notificationId = data.getLongExtra("DownloadTaskID", -1L)
                            val taskId = data.getIntExtra("TaskId", 0)
                            val notifManager = NotificationManagerCompat.from(this)
                            // The completion notification is tagged "Complete" and offset by 100.
                            // For example, DownloadTaskID 7 cancels tag "Complete" with id 107.
                            notifManager.cancel("Complete", (notificationId + 100).toInt())
                            val id = taskId
                            // TaskId defaults to 0, so a missing or non-positive id cancels the
                            // notification but opens nothing. The asserted lookups below require a
                            // report with a save address for a positive id.
                            if (id > 0) {
                                val mUserTaskDao = mDownloadUIController
                                val mDownloadTaskDao = mUserTaskDao
                                val report = mDownloadTaskDao
                                    .getReport(id)!!
                                val savedUrl = report.saveAddress!!
                                // endsWith is case-sensitive, so "clip.MP4" skips the video player
                                // and goes to openFile.
                                if (savedUrl.endsWith(".3gp") || savedUrl.endsWith(".mpg") || savedUrl.endsWith(
                                        ".m3u8"
                                    ) || savedUrl.endsWith(".mpeg") || savedUrl.endsWith(".mpe") || savedUrl.endsWith(
                                        ".mp4"
                                    ) || savedUrl.endsWith(
                                        ".avi"
                                    ) || savedUrl.endsWith(".wav") || savedUrl.endsWith(
                                        ".aac"
                                    )
                                ) {
                                    val intent = Intent().setClassName(
                                        this,
                                        "com.lorbevel.browser.ui.VideoView.VideoActivity2"
                                    )
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                    intent.putExtra("from", from)
                                    // The player's report is looked up by DownloadTaskID, not by
                                    // TaskId. url and name are added only when that report exists.
                                    intent.putExtra("taskId", notificationId)
                                    val taskReport = DownloadTaskManager.getInstance(
                                        this
                                    ).getReport(notificationId.toInt())
                                    if (taskReport != null) {
                                        intent.putExtra("url", taskReport.saveAddress)
                                        intent.putExtra("name", taskReport.name)
                                    }
                                    intent.putExtra("isPrivateFolder", false)
                                    // The on-boarding screen closes itself before handing over to
                                    // the player.
                                    finish()
                                    startActivity(intent)
                                } else {
                                    UrlUtils.openFile(
                                        this,
                                        report.saveAddress
                                    )
                                }
                            }
                        } else if (isNotify) {
                            val notificationId = data.getLongExtra("DownloadTaskID", -1L)
                            val id = notificationId.toInt()
                            val notifManager = NotificationManagerCompat.from(this)
                            // Unlike the completed case, this cancels the untagged notification
                            // with the raw id.
                            notifManager.cancel(id)
                            val intent = Intent().setClassName(
                                this,
                                "com.lorbevel.browser.ui.Download.DownloadManagerActivity"
                            )
                            intent.putExtra(
                                "Notification", data.getBooleanExtra(
                                    "Notification", false
                                )
                            )
                            intent.putExtra("TaskId", data.getIntExtra("TaskId", 0))
                            intent.putExtra("FileName", data.getStringExtra("FileName"))
                            intent.putExtra("from", data.getStringExtra("from"))
                            // Defaults to true when the extra is absent. isComplete is then forced
                            // false for the download manager.
                            intent
                                .putExtra(
                                    "open_downloading", data.getBooleanExtra(
                                        "open_downloading", true
                                    )
                                )
                            intent.putExtra("isComplete", false)
                            finish()
                            startActivity(intent)
                        }
                    }
                }
            }

            7 -> {
                OptionsFragment.handleClick(target as OptionsFragment, data as View)
            }

            else -> {
                // Any kind other than 0 to 7 falls through to the splash screen's intent handling.
                SplashScreenActivity.handleIntent(target as SplashScreenActivity, data as Intent?)
            }
        }
    }
}
