package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.util.Log
import android.view.View

import androidx.constraintlayout.motion.widget.x_2
import androidx.core.content.res.i_2
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.g0_2
import androidx.work.impl.utils.futures.j_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import database.DatabaseWriteTask
import database.SerialTaskExecutor

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.onesignal.core.activities.PermissionsActivity

import media.ReleaseSignal
import media.ValueSource

import features.AppFeaturesViewHolder
import features.BannerViewHolder

import audio.AudioTrackReleaser

import jobs.WorkRunner

import video.hls.M3u8Segment

import app.browser.ResultCallback
import concurrent.ResultFuture
import listing.ListObserver
import messaging.MessageHandler
import player.StateHolder
import player.StateUpdater
import video.download.M3u8DownloadTask
import work.exec.LoadController
import countryLayout.LoadRequestBuilder

/** Runs one of several small actions, chosen by [classId], on the two captured values. */
class ActionRunnable(
    @JvmField val classId: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    /**
     * Each case casts receiver and argument to the types it expects, so a mismatched pair throws
     * ClassCastException here. Any id with no case of its own, including 2, goes to the else
     * branch.
     */
    override fun run() {
        when (classId) {
            0 -> x_2.a(receiver as x_2, argument as Array<View>)
            1 -> (receiver as i_2).o(argument as Typeface)
            3 -> {
                val str = receiver as String
                val violation = argument as Violation
                // The violation is logged before it is thrown, so the message is recorded even
                // though the throw ends run().
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $str", violation)
                throw violation
            }
            4 -> ProfileInstallerInitializer.c(receiver as ProfileInstallerInitializer, argument as Context)
            5 -> {
                val writeTask = receiver as DatabaseWriteTask
                val tables = argument as Array<String>
                // The spread passes each table name as a separate vararg element.
                writeTask.tracker().notifyTables(*tables)
            }
            6 -> {
                val command = receiver as Runnable
                val executor = argument as SerialTaskExecutor
                try {
                    command.run()
                } finally {
                    // This runs in finally so the executor moves on to its next task even when
                    // command throws. Without it, one failing task would leave the rest of the
                    // queue unscheduled.
                    executor.scheduleNext()
                }
            }
            7 -> g0_2.a(receiver as g0_2, argument as ResultFuture)
            8 -> ListObserver.onListChanged(receiver as List<*>, argument as ListObserver)
            9 -> WorkRunner.complete(receiver as WorkRunner, argument as j_2)
            10 -> ConstraintTrackingWorker.a(receiver as ConstraintTrackingWorker, argument as ResultFuture)
            11 -> LoadRequestBuilder.attachController(receiver as LoadRequestBuilder, argument as LoadController)
            12 -> M3u8DownloadTask.startDownload(receiver as M3u8DownloadTask, argument as M3u8Segment)
            13 -> (receiver as ResultCallback).onResult(argument)
            14 -> {
                val jobInfoSchedulerService = receiver as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // The false argument asks JobScheduler not to reschedule the job.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            15 -> MessageHandler.handleMessage(receiver as MessageHandler, argument as String)
            16 -> AudioTrackReleaser.release(receiver as AudioTrack, argument as ReleaseSignal)
            17 -> {
                val source = receiver as ValueSource
                val holder = argument as StateHolder
                // The value is read when run() executes, not when this runnable was built, so the
                // holder gets the latest value.
                val value = source.value()
                StateUpdater.update(holder.target, value)
            }
            18 -> AppFeaturesViewHolder.handleText(receiver as AppFeaturesViewHolder, argument as String)
            19 -> AppFeaturesViewHolder.showBanner(receiver as AppFeaturesViewHolder, argument as BannerViewHolder)
            20 -> AppFeaturesViewHolder.handleError(receiver as AppFeaturesViewHolder, argument as Exception)
            21 -> SphericalGLSurfaceView.a(receiver as SphericalGLSurfaceView, argument as SurfaceTexture)
            else -> PermissionsActivity.a(receiver as IntArray, argument as PermissionsActivity)
        }
    }
}
