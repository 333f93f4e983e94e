/*
 * Shows the list of unfinished downloads and applies bulk or single-item actions to them through
 * the `DownloadScheduler` singleton. `onCreate` fetches the scheduler and the
 * `DownloadTaskManager` repository. `onCreateView` builds the view binding. `onResume` registers
 * the network and download receivers, reloads the task list into a new adapter, and posts a
 * `DownloadTaskRunnable` that toggles the empty and finished views after 200 ms. `onPause` cancels
 * that post and unregisters both receivers. Delete work runs on a `TaskRunner` while a progress
 * dialog shows. Helper classes in this package reach the private state through the companion's
 * static accessors.
 */
package com.lorbevel.browser.ui.Download

import android.app.Dialog
import android.app.SearchManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bharat.browser.R
import com.lorbevel.browser.downloader.report.ReportStructure
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel
import com.lorbevel.browser.receiver.NetworkReceiver
import com.lorbevel.browser.view.CustomLinearLayoutManager

import app.download.actions.DownloadClickListener
import app.download.actions.DialogDismissListener
import app.download.actions.DownloadingItemsAdapter
import app.download.actions.FragmentActionCallback
import app.download.actions.FragmentActionInvoker
import app.download.actions.PendingDownloadCallable
import app.download.actions.RemoveDownloadCallable
import app.databinding.MultiViewBinding2
import app.databinding.PopupItemBinding
import app.menu.MenuDialogs
import app.browser.TaskRunner
import app.browser.tab.DialogHelper
import download.DownloadScheduler
import download.DownloadTaskManager
import downloads.DownloadHost
import util.FileUtils

class PendingDownloadListFragment : Fragment() {
    private lateinit var downloadController: DownloadScheduler
    private lateinit var downloadRepository: DownloadTaskManager
    /**
     * Assigned only in `onResume`, so an options action that reads it before the first resume
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var pendingDownloads: List<ReportStructure>
    private var adapter: DownloadingItemsAdapter? = null
    private var tabChangeListener: DownloadHost? = null
    /**
     * Tracks whether the selection toolbar is shown; only the `action_select` menu item flips it.
     */
    private var selectMode = false
    private lateinit var binding: MultiViewBinding2
    /**
     * Registered in `onResume` and unregistered in `onPause`, so it is active only while the
     * fragment is resumed.
     */
    private val networkReceiver: NetworkReceiver =
        BottomSheetNetworkReceiver(this, 1)
    private val handler = Handler(
        Looper.getMainLooper()
    )
    /**
     * Mode 1 selects the fragment branch of `DownloadTaskRunnable`; this same instance is posted
     * and removed, so `removeCallbacks` can cancel it.
     */
    private val visibilityUpdater: Runnable =
        DownloadTaskRunnable(this, 1)
    /**
     * Listens for the package's download broadcast action, registered through `FileUtils` in
     * `onResume`.
     */
    private val downloadReceiver: BroadcastReceiver =
        DownloadActionReceiver(this, 2)
    /**
     * Runs the delete callables off the caller and sends their results to
     * `FragmentActionCallback`.
     */
    private val taskRunner = TaskRunner()
    /**
     * The host activity must implement DownloadHost. If it does not, the cast failure is only
     * logged and `tabChangeListener` stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            tabChangeListener = context as DownloadHost
        } catch (e: ClassCastException) {
            CrashLogHelper.logError(
                e,
                "INIT_PENDING_DOWNLOADS_TAB_CHANGE_LISTENER",
                "PendingDownloadListFragment",
                CrashLogLevel.FATAL
            )
        }
    }

    /**
     * Both singletons are fetched here, so the lateinit fields are ready before any view or menu
     * code reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadController = DownloadScheduler.getInstance(requireContext())
        downloadRepository = DownloadTaskManager.getInstance(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clear existing menu items to avoid duplicates
        if (menu.hasVisibleItems()) {
            menu.clear()
        }

        // The search setup below runs only when the inflated menu contains `action_search`.
        inflater.inflate(R.menu.downloading_menu, menu)
        val menuItem = menu.findItem(R.id.action_search)
        menuItem?.let { menuItem1 ->
            val searchView = menuItem1.actionView as SearchView?
            val searchEditText = searchView!!.findViewById<EditText>(R.id.search_src_text)
            searchEditText.hint = "Search Downloads"
            searchEditText.setTextColor(Color.parseColor("#000000"))
            val view = searchView.findViewById<View>(R.id.search_plate)
            view.setBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
            // Query text changes go to `PendingDownloadSearchListener`, which is given this
            // fragment.
            searchView.setOnQueryTextListener(PendingDownloadSearchListener(this))
            val searchManager =
                requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Search configuration is read from the host activity's component, not from the
            // fragment.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.new_fragment_downloading, container, false)
        // `i` always holds the ID of the view being checked, so the exception can name the first
        // one missing; for example, with no `recycler_view`, the message names `recycler_view`.
        var i = R.id.btn_action
        val btnAction = rootView.findViewById<Button>(R.id.btn_action)
        if (btnAction != null) {
            i = R.id.group_download_finished
            val groupDownloadFinished = rootView.findViewById<Group>(R.id.group_download_finished)
            if (groupDownloadFinished != null) {
                i = R.id.progressBarAll
                val progressBarAll = rootView.findViewById<ProgressBar>(R.id.progressBarAll)
                if (progressBarAll != null) {
                    i = R.id.progressBarWrap
                    val progressBarWrap = rootView.findViewById<FrameLayout>(R.id.progressBarWrap)
                    if (progressBarWrap != null) {
                        i = R.id.recycler_view
                        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
                        if (recyclerView != null) {
                            i = R.id.tv_download_finished
                            val tvDownloadFinished =
                                rootView.findViewById<AppCompatTextView>(R.id.tv_download_finished)
                            if (tvDownloadFinished != null) {
                                i = R.id.tv_pending_downloads
                                val tvPendingDownloads =
                                    rootView.findViewById<AppCompatTextView>(R.id.tv_pending_downloads)
                                if (tvPendingDownloads != null) {
                                    // The binding is created only after all seven child views are
                                    // found; a missing view throws instead, so `binding` is never
                                    // left half-set.
                                    binding = MultiViewBinding2(
                                        rootView as ConstraintLayout, btnAction, groupDownloadFinished,
                                        progressBarAll, progressBarWrap, recyclerView,
                                        tvDownloadFinished, tvPendingDownloads
                                    )
                                    // Clicks on the action button go to `FragmentActionInvoker` in
                                    // mode 2.
                                    FileUtils.setClickListener(btnAction, FragmentActionInvoker(this, 2))
                                    return binding.getRootLayout()
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i)
            )
        )
    }

    override fun onDestroy() {
        // Clearing the adapter makes the posted `DownloadTaskRunnable` skip its refresh if it runs
        // after destruction.
        adapter = null
        super.onDestroy()
    }

    /**
     * Resume and delete return false, pause and select return true, and any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_resume) {
            // Resume is requested only when the last loaded list is non-empty.
            if (pendingDownloads.size > 0) {
                downloadController.resumeDownloads()
            }
            try {
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                // Any failure while refreshing is rethrown, wrapped, rather than ignored.
                throw RuntimeException(e)
            }
            return false
        } else if (item.itemId == R.id.action_pause) {
            if (pendingDownloads.size > 0) {
                downloadController.pauseAll()
            }
            return true
        } else if (item.itemId == R.id.action_delete) {
            // With an empty list, no dialog is shown and the item still returns false.
            if (pendingDownloads.size > 0) {
                // The confirmation dialog is built here: confirm goes to `DownloadClickListener`
                // with this fragment and the dialog, and cancel goes to `DialogDismissListener`.
                val dialog = Dialog(requireActivity())
                val binding = PopupItemBinding.inflate(LayoutInflater.from(requireContext()))
                dialog.setContentView(binding.getRootCardView())
                (binding.message as TextView).setText(R.string.do_you_want_to_delete_all_downloading_items)
                (binding.confirmButton as TextView).setOnClickListener(
                    DownloadClickListener(
                        3, this, dialog
                    )
                )
                (binding.cancelPopup as TextView).setOnClickListener(DialogDismissListener(dialog, 3))
                // A transparent window background and the width from `MenuDialogs` are set before
                // `show()`.
                dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
                MenuDialogs.setDialogWidth(requireContext(), dialog)
                dialog.show()
            }
            return false
        } else if (item.itemId == R.id.action_select) {
            // If the adapter is null, `!!` throws and the catch swallows it, so `selectMode` and
            // the title stay unchanged.
            try {
                if (!selectMode) {
                    adapter!!.showSelectionToolbar()
                    selectMode = true
                    item.setTitle("UnSelect")
                } else {
                    adapter!!.resetToolbars()
                    selectMode = false
                    item.setTitle("Select")
                }
            } catch (_: Exception) {
            }
            try {
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Removing the pending callback stops the view toggling from running while paused.
        handler.removeCallbacks(visibilityUpdater)
        // Both unregistrations share one try, so if the first one throws, the second is skipped
        // and the error is discarded.
        try {
            requireActivity().unregisterReceiver(networkReceiver)
            FileUtils.unregisterReceiver(
                requireActivity(),
                downloadReceiver
            )
        } catch (_: Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Register network receiver
        val filter = IntentFilter()
        // This is the platform connectivity-change broadcast action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        requireActivity().registerReceiver(networkReceiver, filter)

        // Get all downloads and update UI
        pendingDownloads = downloadRepository.getAllTasks()
        // A new adapter is created on every resume and loaded with the freshly read tasks.
        adapter = DownloadingItemsAdapter(
            requireContext(),
            this
        )
        (binding.bottomContainer as RecyclerView).setLayoutManager(
            CustomLinearLayoutManager(
                requireContext()
            )
        )
        (binding.bottomContainer as RecyclerView).setAdapter(adapter)
        adapter!!.updateItems(pendingDownloads)

        // Schedule the visibility update
        handler.postDelayed(visibilityUpdater, 200)

        // Register download broadcast receiver
        FileUtils.registerReceiver(
            requireActivity(),
            downloadReceiver,
            IntentFilter("com.lorbevel.browser.download")
        )
    }

    /**
     * Every download is paused before the given ones are removed from the scheduler.
     */
    fun deleteItems(downloads: List<Any>?) {
        downloadController.pauseAll()
        downloadController.removeTasks(downloads)
    }

    /**
     * A progress dialog is shown first; `RemoveDownloadCallable` then runs on `taskRunner` and
     * reports to `FragmentActionCallback` in mode 1.
     */
    fun deleteItem(id: Long) {
        DialogHelper.showDialog(
            requireContext(),
            requireContext().getString(R.string.deleting)
        )
        this.taskRunner.execute(
            RemoveDownloadCallable(
                this,
                id
            ), FragmentActionCallback(
                this, 1
            )
        )
    }

    fun pauseItem(id: Long) {
        // Passes the ID and `true` to the scheduler's status update.
        downloadController.updateStatus(id, true)
    }

    fun cancelItem(id: Long) {
        // `toInt()` keeps the low 32 bits, so an ID above `Int.MAX_VALUE` wraps to a different
        // value.
        downloadController.enqueueResume(id.toInt(), "")
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        @JvmStatic
        fun deleteAllDownloads(fragment: PendingDownloadListFragment, dialog: Dialog) {
            dialog.dismiss()
            DialogHelper.showDialog(
                fragment.requireContext(),
                fragment.requireContext().getString(R.string.deleting_all_downloads)
            )
            fragment.taskRunner.execute(
                PendingDownloadCallable(fragment),
                FragmentActionCallback(fragment, 0)
            )
        }

        @JvmStatic
        fun deletePendingDownloads(fragment: PendingDownloadListFragment) {
            // Deletes whatever list is currently stored, whether it came from `onResume` or from
            // `setPendingDownloads`.
            fragment.deleteItems(fragment.pendingDownloads)
        }

        @JvmStatic
        fun removeDownload(fragment: PendingDownloadListFragment, id: Long) {
            // Removes one task by ID, without the pause-all step that `deleteItems` takes first.
            fragment.downloadController.removeTask(id)
        }

        @JvmStatic
        fun notifyTabChange(fragment: PendingDownloadListFragment) {
            (fragment.tabChangeListener as DownloadManagerActivity).showCompletedTab()
        }

        // Accessors used by helper classes in this package
        @JvmStatic
        fun scheduleVisibilityUpdate(fragment: PendingDownloadListFragment) {
            // Uses the same 200 ms delay and runnable as `onResume`, so the empty and finished
            // views are toggled again.
            fragment.handler.postDelayed(fragment.visibilityUpdater, 200)
        }

        @JvmStatic
        fun getBinding(fragment: PendingDownloadListFragment): MultiViewBinding2 {
            // The binding is lateinit, so calling this before `onCreateView` throws.
            return fragment.binding
        }

        @JvmStatic
        fun getAdapter(fragment: PendingDownloadListFragment): DownloadingItemsAdapter? {
            return fragment.adapter
        }

        @JvmStatic
        fun getDownloadRepository(fragment: PendingDownloadListFragment): DownloadTaskManager {
            return fragment.downloadRepository
        }

        @JvmStatic
        fun getPendingDownloads(fragment: PendingDownloadListFragment): List<ReportStructure> {
            return fragment.pendingDownloads
        }

        @JvmStatic
        fun setPendingDownloads(fragment: PendingDownloadListFragment, downloads: ArrayList<ReportStructure>) {
            // Replaces the list that the menu actions and `deletePendingDownloads` operate on.
            fragment.pendingDownloads = downloads
        }
    }
}
