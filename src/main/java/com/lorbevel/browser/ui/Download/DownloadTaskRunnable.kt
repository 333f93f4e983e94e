/*
 * Runs one of two UI updates on whatever thread posts it, chosen by the `mode` passed in with an
 * untyped `owner`. Mode 0 treats the owner as a `DownloadActionReceiver` and may show the rate-us
 * dialog on its `DownloadManagerActivity` target. Any other mode treats the owner as a
 * `PendingDownloadListFragment` and uses its task counts to choose between the finished-downloads
 * group and the header text, refresh the list, and show or hide the options menu. The owner's real
 * type must match the mode, or the first cast throws `ClassCastException`.
 */
package com.lorbevel.browser.ui.Download

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel

import app.menu.ContextMenuHelper
import app.browser.data2.SettingsStore

/**
 * `mode` is compared only against 0, so the fragment posts its updater with 1, and any other
 * non-zero value takes the same branch.
 */
class DownloadTaskRunnable(private val owner: Any, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val owner = owner as DownloadActionReceiver
                if (!(owner.target as DownloadManagerActivity).isFinishing) {
                    val target = owner.target as DownloadManagerActivity
                    // The dialog appears only while the activity is neither finishing nor
                    // destroyed and both helper flags are false; if either flag is true, nothing
                    // happens.
                    if (!target.isDestroyed && !DownloadManagerActivity.getDownloadHelper(target).isRateUsPopUpStatus() && !DownloadManagerActivity.getDownloadHelper(target).isRatingStatus()) {
                        ContextMenuHelper.showRateUsDialog(target)
                    }
                }
            }
            else -> {
                val fragment = owner as PendingDownloadListFragment
                // This single count decides two things: the view toggling below and, at the end,
                // whether the options menu is shown.
                val count = PendingDownloadListFragment.getDownloadRepository(fragment).countTasks()
                if (count <= 0) {
                    val lastTime = SettingsStore.getInstance(
                        fragment.requireContext()
                    ).lastDownloadTimeStamp

                    // The stored timestamp must be strictly later than the current clock to take
                    // this branch; equal or earlier values fall to the else branch, which always
                    // shows the header text.
                    if(lastTime > System.currentTimeMillis()) {
                        // Example: `countTasks()` is 0 and `countAll()` is 3, so the finished
                        // group is shown and the header text is hidden.
                        if (PendingDownloadListFragment.getDownloadRepository(fragment).countAll() > 0) {
                            val finishedGroup = PendingDownloadListFragment.getBinding(fragment)
                                .layoutMiddle as Group
                            finishedGroup.setVisibility(View.VISIBLE)
                            val emptyText =
                                PendingDownloadListFragment.getBinding(fragment).headerView as AppCompatTextView
                            emptyText.setVisibility(View.GONE)
                        } else {
                            val finishedGroup = PendingDownloadListFragment.getBinding(fragment)
                                .layoutMiddle as Group
                            finishedGroup.setVisibility(View.GONE)
                            val emptyText =
                                PendingDownloadListFragment.getBinding(fragment).headerView as AppCompatTextView
                            emptyText.setVisibility(View.VISIBLE)
                        }
                    } else {
                        val finishedGroup =
                            PendingDownloadListFragment.getBinding(fragment).layoutMiddle as Group
                        finishedGroup.setVisibility(View.GONE)
                        val emptyText =
                            PendingDownloadListFragment.getBinding(fragment).headerView as AppCompatTextView
                        emptyText.setVisibility(View.VISIBLE)
                    }
                } else if (PendingDownloadListFragment.getAdapter(fragment) != null) {
                    PendingDownloadListFragment.getAdapter(fragment)!!.notifyDataSetChanged()
                }

                // The menu is on only when `count > 0`; for example, 0 hides it. Failures are
                // logged under this tag and are not rethrown.
                try {
                    fragment.setHasOptionsMenu(count > 0)
                } catch (e: Exception) {
                    CrashLogHelper.logError(
                        e,
                        "TOGGLE_VISIBILITY_OPTIONS_MENU",
                        "PendingDownloadListFragment",
                        CrashLogLevel.ERROR
                    )
                }
            }
        }
    }
}
