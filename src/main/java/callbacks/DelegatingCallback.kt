package callbacks

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.l2_2
import androidx.core.view.accessibility.y_2
import androidx.core.view.g1_2
import androidx.fragment.app.z1_2
import com.bharat.browser.R
import com.lorbevel.browser.ui.BrowserMainActivity
import com.lorbevel.browser.ui.ConsentHelper
import com.lorbevel.browser.ui.Download.CompletedDownloadedListFragment
import com.lorbevel.browser.ui.Download.DownloadManagerActivity
import com.lorbevel.browser.ui.VideoView.VideoActivity2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import consent.ConsentError
import consent.ConsentFailureListener
import java.util.concurrent.CountDownLatch
import listener.ResultListener
import menu.MenuController
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor
import persistence.SqliteStorage
import scheduling.UploadRunner
import scheduling.WorkScheduler
import seek.FrameLookup
import seek.FrameTable
import sync.GuardedWork
import tablayout.TabConfigurer
import transform.PayloadTransformer
import util.MathUtils
import video.VideoEvent
import video.VideoEventListener

// Serves several callback interfaces; [kind] picks the behaviour where one method has more than one.
internal class DelegatingCallback(private val target: Any,private val kind: Int) : androidx.core.os.d_2,
    l2_2, VideoEventListener, ConsentFailureListener, GuardedWork,
    FrameLookup, y_2,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, PayloadTransformer, NodeVisitor,
    ResultListener, TabConfigurer {


    override fun c() {
        (target as z1_2).b()
    }

    /**
     * p1 is taken as microseconds: 2,500,000 µs at frameRate 30 gives 75. Multiplying before
     * dividing keeps sub-second precision. The result is clamped to a valid frame index.
     */
    override fun clampFrame(p1: Long): Long =
        (target as FrameTable).run {
            MathUtils.clamp(
                p1 * frameRate / 1000000L,
                0L,
                frameCount - 1L
            )
        }

    override fun configureTab(p1: com.google.android.material.tabs.h_2, p2: Int) {
        with(target as DownloadManagerActivity) {
            // Position 0 gets the downloaded label. Every other position gets the downloading
            // label.
            if (p2 == 0) {
                p1.p(getString(R.string.downloaded_text))
            } else {
                p1.p(getString(R.string.downloading_text))

            }
        }
    }

    fun commitContent(
        p1: CommittedContent,
        p2: Int,
        p3: Bundle?,
    ): Boolean {
        var bundle = p3
        val inputContentInfo: InputContentInfo
        // InputContentInfo is only available from API 25. Older versions skip straight to building
        // the clip.
        if ((Build.VERSION.SDK_INT >= 25)) {
            val flags = p2
            // bit 0: read permission on the content URI was granted
            if ((flags and 1) != 0) {
                // If the permission request throws, nothing is committed and false is returned.
                try {
                    p1.requestPermission()
                } catch (e: Exception) {
                    return false
                }
                inputContentInfo = p1.unwrap() as InputContentInfo
                // Copies the caller's bundle so the added extra does not change it. A null bundle
                // becomes a fresh one.
                bundle = if (bundle == null) Bundle() else Bundle(bundle)
                bundle.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    inputContentInfo
                )
            }
        }
        val clip = ClipData(p1.description(), ClipData.Item(p1.contentUri()))

        val payload = androidx.core.view.f_2(clip, 2).apply {
            l(p1.linkUri())
            i(bundle)
        }.d()
        // Any non-null result from g1_2.T counts as failure.
        return g1_2.T(target as View, payload) == null

    }

    override fun onConsentInfoUpdateFailure(p0: ConsentError) {
        BrowserMainActivity.onConsentInfoUpdateFailure((target as ConsentHelper).activity, p0)
    }

    override fun then(p1: Any?): Task<Any?> =
        ConfigFetchHandler.b(this.target as ConfigFetchHandler.FetchResponse,p1 as ConfigContainer)

    override fun then(p1: Task<Any?>): Any? {
        // Only kind 15 goes to the coordinator. Every other kind expects a CountDownLatch target,
        // and a mismatched target throws ClassCastException.
        return when (kind) {
            15 -> {
                SessionReportingCoordinator.a(target as SessionReportingCoordinator, p1)
            }
            else -> {
                Utils.c(
                    target as CountDownLatch,
                    p1
                )
            }
        }
    }

    override fun a(p0: View?): Boolean = BottomSheetDragHandleView.a(
        target as BottomSheetDragHandleView,
    )

    override fun apply(p1: Any?): Any {
        return EventGDTLogger.a(target as EventGDTLogger,p1 as SessionEvent)
    }

    /**
     * Kinds 5 and the default return null. Kinds 6 and 7 return the storage call's result.
     */
    override fun execute(): Any? {
        return when (kind) {
            5 -> {
                UploadRunner.runPending(target as UploadRunner)
                null
            }
            6 -> (target as SqliteStorage).cleanUp()
            7 -> (target as SqliteStorage).resetMetrics()
            else -> {
                WorkScheduler.scheduleAll(target as WorkScheduler)
                null
            }
        }
    }

    /**
     * Kind 0 refreshes the list. Every other kind reloads it.
     */
    override fun onResult(p1: Any?) {
        when (kind) {
            0 -> CompletedDownloadedListFragment.refreshList(target as CompletedDownloadedListFragment)
            else -> {
                CompletedDownloadedListFragment.reloadList(target as CompletedDownloadedListFragment)
            }
        }
    }

    /**
     * Kind 13 expects a native-component proxy target. Any other kind expects the remote-config
     * listener.
     */
    override fun handle(p1: Provider<Any?>?)  = when(kind) {
        13->CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy,p1)
        else->RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener,p1)
    }

    override fun head(p0: Node?, p1: Int) {
        // The bare cast smart-casts target for the next call. It throws if target is not a
        // StringBuilder.
        target as StringBuilder
        Element.n(target, p0)
    }

    override fun onMenuItemClick(p0: MenuItem?): Boolean= MenuController.onMenuItemSelected(target as MenuController,p0)

    override fun tail(p0: Node?, p1: Int) {
        // Keeps the interface's default tail behaviour.
        super<NodeVisitor>.tail(p0, p1)
    }

    override fun onVideoEvent(p0: VideoEvent?) {
        return VideoActivity2.loadFiles(target as VideoActivity2,p0)
    }

}
