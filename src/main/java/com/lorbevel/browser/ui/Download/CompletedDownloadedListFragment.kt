/*
 * Shows the files that have finished downloading into the configured download folder, with a count
 * for each file-type group, toggles that filter the list by group, and single or bulk deletion.
 * loadDownloads builds the downloads list from the folder listing and the task manager's records,
 * fills in the group counts, and the adapter receives that list through replaceDownloads. filterBy
 * turns the group toggles into a filter string that goes to the adapter's filter. The companion's
 * sharedInstance is set in onCreateView and read by updateEmptyState and the show methods, so
 * those need a created view. Deletions show a progress dialog and run on taskRunner, and the
 * refresh methods reload the list and dismiss that dialog.
 */
package com.lorbevel.browser.ui.Download

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bharat.browser.R
import com.lorbevel.browser.beans.DownloadBean
import com.lorbevel.browser.downloader.report.ReportStructure
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel

import callbacks.DelegatingCallback
import app.browser.tab.DialogHelper
import download.DownloadTaskManager
import downloads.DownloadHost
import app.download.actions.CompletedDownloadsAdapter
import app.download.actions.DownloadSortComparator
import app.download.actions.FragmentCallTask
import app.menu.MenuDialogs
import app.browser.data2.SettingsStore
import download.storage.FileInfo
import app.browser.BrowserUtils
import app.browser.TaskRunner
import util.FileUtils

import java.io.File
import java.util.Collections
import java.util.Locale

class CompletedDownloadedListFragment : Fragment() {
    /**
     * The one backing list for this fragment. loadDownloads clears and refills it in place and
     * never replaces it, so reload's temp and the list handed to replaceDownloads are this same
     * object.
     */
    private val downloads = ArrayList<DownloadBean>()
    /**
     * Space-separated filter tokens. It is empty when no group is on; otherwise it starts with the
     * marker "postfix" followed by each active group's token.
     */
    private var filterText = ""
    lateinit var downloadTaskManager: DownloadTaskManager
    /**
     * Handler() binds to the Looper of the thread that builds the fragment. Other classes reach it
     * only through the companion's getHandler.
     */
    private val handler = Handler()
    var adapter: CompletedDownloadsAdapter? = null
    private val taskRunner = TaskRunner()
    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * fragment is resumed.
     */
    private val downloadReceiver: BroadcastReceiver = DownloadActionReceiver(this, 0)
    /**
     * Clearing first stops repeated calls from stacking duplicate items. Pause and search are then
     * hidden, so only the rest of download_menu (delete and select, handled below) stays visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(menu.hasVisibleItems()) {
            menu.clear()
        }
        inflater.inflate(R.menu.download_menu, menu)
        if (menu.findItem(R.id.action_pause) != null) {
            menu.findItem(R.id.action_pause).setVisible(false)
        }
        if (menu.findItem(R.id.action_search) != null) {
            val item = menu.findItem(R.id.action_search)
            item.setVisible(false)
        }
    }

    private var downloadingHideShow: ImageView? = null
    private var downloadedHideShow: ImageView? = null
    private var downloadedRecyclerView: RecyclerView? = null
    private var noDownloadsText: TextView? = null
    private var btnHowTo: LinearLayout? = null
    private var howToDownloadsHelp: ImageView? = null
    private var titleText:TextView? = null
    private var fcViewParent: ScrollView? = null
    private var fcView: FrameLayout? = null
    private var progressBarWrap: RelativeLayout? = null
    private var othersLayout: RelativeLayout? = null
    private var appsLayout: RelativeLayout? = null
    private var zippedLayout: RelativeLayout? = null
    private var imagesLayout: RelativeLayout? = null
    private var documentsLayout: RelativeLayout? = null
    private var musicLayout: RelativeLayout? = null
    private var videosLayout: RelativeLayout? = null
    private var othersCheckBox: CheckBox? = null
    private var appsCheckBox: CheckBox? = null
    private var zippedCheckBox: CheckBox? = null
    private var imagesCheckBox: CheckBox? = null
    private var documentsCheckBox: CheckBox? = null
    private var musicCheckBox: CheckBox? = null
    private var videosCheckBox: CheckBox? = null
    private var countOthers: TextView? = null
    private var countApps: TextView? = null
    private var countZipped: TextView? = null
    private var countImages: TextView? = null
    private var countDocuments: TextView? = null
    private var countMusic: TextView? = null
    private var countVideos: TextView? = null
    /**
     * The order here matters. Every view field and the adapter must be set before loadDownloads,
     * because it writes the count texts and checkbox visibility and clears adapter.selectedItems
     * through !!. If any of these were null, the exception would be caught and logged there, and
     * the progress bar would stay visible.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bb_downloaded_list_fragment, container, false)
        // From here on the companion's instance returns this fragment, and updateEmptyState and
        // the show methods read their visibility and resources through it.
        sharedInstance = this

        downloadTaskManager = DownloadTaskManager.getInstance(requireActivity())
        downloadedRecyclerView = view
            .findViewById(R.id.downloaded_recycler_view)
        fcView = view.findViewById(R.id.fcView)
        fcViewParent = view.findViewById(R.id.fcViewParent)
        progressBarWrap = view.findViewById(R.id.progressBarWrap)
        btnHowTo = view.findViewById(R.id.btnHowTo)
        // The host context must implement DownloadHost. Any other context type makes the cast
        // throw ClassCastException, and a null context makes the !! throw.
        btnHowTo!!.setOnClickListener{ _: View? ->
            (this@CompletedDownloadedListFragment.context as DownloadHost?)!!.goto_how_to()
        }
        btnHowTo?.isClickable = true
        titleText = view.findViewById(R.id.downloaded_title_text)
        downloadingHideShow = view.findViewById(R.id.downloading_hide_show)
        downloadedHideShow = view.findViewById(R.id.downloaded_hide_show)
        howToDownloadsHelp = view.findViewById(R.id.how_to_downloads_help)
        noDownloadsText = view.findViewById(R.id.tv_no_downloads)

        downloadingHideShow!!.isClickable = true
        downloadedHideShow!!.isClickable = true
        howToDownloadsHelp!!.isClickable = true

        // The arrow points down while the in-progress section is hidden and up while it is shown,
        // and each tap flips both.
        downloadingHideShow!!.setOnClickListener{ _: View? ->
            if (fcViewParent!!.visibility == View.VISIBLE) {
                downloadingHideShow!!.setImageResource(R.drawable.ic_arrow_down)
                fcViewParent!!.visibility = View.GONE
            } else {
                downloadingHideShow!!.setImageResource(R.drawable.ic_arrow_up)
                fcViewParent!!.visibility = View.VISIBLE
            }
        }

        downloadedHideShow!!.setOnClickListener{ _: View? ->
            if (downloadedRecyclerView!!.visibility == View.VISIBLE) {
                downloadedHideShow!!.setImageResource(R.drawable.ic_arrow_down)
                downloadedRecyclerView!!.visibility = View.GONE
            } else {
                downloadedHideShow!!.setImageResource(R.drawable.ic_arrow_up)
                downloadedRecyclerView!!.visibility = View.VISIBLE
            }
        }

        howToDownloadsHelp!!.isClickable = true
        howToDownloadsHelp!!.setOnClickListener{ _: View? ->
            (this@CompletedDownloadedListFragment.context as DownloadHost?)!!.goto_how_to()
        }

        othersLayout = view.findViewById(R.id.ic_others)
        appsLayout = view.findViewById(R.id.ic_apps)
        zippedLayout = view.findViewById(R.id.ic_zipped)
        imagesLayout = view.findViewById(R.id.ic_images)
        documentsLayout = view.findViewById(R.id.ic_documents)
        musicLayout = view.findViewById(R.id.ic_music)
        videosLayout = view.findViewById(R.id.ic_videos)
        othersCheckBox = view.findViewById(R.id.ic_others_checkBox)
        appsCheckBox = view.findViewById(R.id.ic_apps_checkBox)
        zippedCheckBox = view.findViewById(R.id.ic_zipped_checkBox)
        imagesCheckBox = view.findViewById(R.id.ic_images_checkBox)
        documentsCheckBox = view.findViewById(R.id.ic_documents_checkBox)
        musicCheckBox = view.findViewById(R.id.ic_music_checkBox)
        videosCheckBox = view.findViewById(R.id.ic_videos_checkBox)
        countOthers = view.findViewById(R.id.ic_text_others)
        countApps = view.findViewById(R.id.ic_text_apps)
        countZipped = view.findViewById(R.id.ic_text_zipped)
        countImages = view.findViewById(R.id.ic_text_images)
        countDocuments = view.findViewById(R.id.ic_text_documents)
        countMusic = view.findViewById(R.id.ic_text_music)
        countVideos = view.findViewById(R.id.ic_text_videos)
        // Each group's row and its checkbox call filterBy with the same token, so tapping either
        // one toggles that group. The tokens for the video, music, document and image groups are
        // dot-prefixed extension lists, while the zip, apps and other groups use single words.
        videosLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                     videosCheckBox!!,
                     ".mp4 .3gp .m3u8 .mpeg"
                )
        }
        videosCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                     videosCheckBox!!,
                     ".mp4 .3gp .m3u8 .mpeg"
                )
        }
        musicLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                    musicCheckBox!!,
                    ".aac .wav .mp3"
                )
        }
        musicCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                    musicCheckBox!!,
                    ".aac .wav .mp3"
                )
        }
        documentsLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                    documentsCheckBox!!,
                    ".pdf .txt .xls .xlsx .doc .docx"
                )
        }
        documentsCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                    documentsCheckBox!!,
                    ".pdf .txt .xls .xlsx .doc .docx"
                )
        }
        imagesLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                    imagesCheckBox!!,
                    ".jpg .jpeg .png .webp .gif"
                )
        }
        imagesCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                    imagesCheckBox!!,
                    ".jpg .jpeg .png .webp .gif"
                )
        }
        zippedLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                    zippedCheckBox!!,
                    "zip"
                )
        }
        zippedCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                   zippedCheckBox!!,
                    "zip"
                )
        }
        appsLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                    appsCheckBox!!,
                    "apk"
                )
        }
        appsCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                    appsCheckBox!!,
                "apk"
                )
        }
        othersLayout!!.setOnClickListener{ _: View? ->
                filterBy(
                    othersCheckBox!!,
                    "other"
                )
        }
        othersCheckBox!!.setOnClickListener{ _: View? ->
                filterBy(
                    othersCheckBox!!,
                    "other"
                )
        }
        // The adapter is built before loadDownloads because loadDownloads clears
        // adapter.selectedItems.
        adapter = CompletedDownloadsAdapter(
            requireActivity(),
            this
        )

        loadDownloads()

        // The adapter gets the same downloads list object that loadDownloads just filled.
        adapter!!.replaceDownloads(downloads)

        downloadedRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        downloadedRecyclerView!!.adapter = adapter

        return view
    }

    /**
     * Delete asks for confirmation in a custom dialog and returns false. Select toggles every
     * row's selection and then redraws all rows so the checkmarks update.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_delete) {
            val dialog = Dialog(requireActivity())
            val view = requireActivity().layoutInflater.inflate(R.layout.popup_item, null)
            dialog.setContentView(view)
            val confirmButton = view.findViewById<TextView>(R.id.confirm_button)
            val cancelButton = view.findViewById<TextView>(R.id.cancel_popup)
            view.findViewById<TextView>(R.id.message)
                .setText(R.string.do_you_want_to_delete_all_downloaded_items)
            confirmButton.setOnClickListener { _: View? ->
                dialog.dismiss()
                // This passes the live downloads list itself, which the deletion path drains item
                // by item.
                deleteAllDownloads(downloads)
            }
            cancelButton.setOnClickListener { _: View? ->
                dialog.dismiss()
            }
            // The transparent window background lets the popup layout's own shape show.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            MenuDialogs.setDialogWidth(requireContext(), dialog)
            dialog.show()
            return false
        }
        if (itemId == R.id.action_select) {
            CompletedDownloadsAdapter.toggleSelectAll(adapter!!)
            adapter!!.notifyDataSetChanged()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds downloads from the top level of the download folder. A folder whose name contains
     * "Image" is opened one level deep, and every child is listed with no record checks. Other
     * entries are skipped if the name contains "temp" or starts with a dot. When listFiles returns
     * null (the path is missing or not a folder), the list is not cleared and keeps its earlier
     * entries, but the counts are still recomputed.
     */
    private fun loadDownloads() {
        val downloadLocation = SettingsStore.getInstance(activity)
            .getDownloadLocation()
        val file = File(downloadLocation)
        val files = file.listFiles()
        val downloadBeans = downloads
         try {
            if (files != null) {
                downloadBeans.clear()
                // The records are fetched once and reused for both the in-progress check and the
                // exact-name match below.
                val allStructures = downloadTaskManager.getChunks(6)
                for (f in files) {
                    if (f.name.contains("Image")) {
                        val images = f.listFiles()
                        if (images != null && images.size > 0) {

                            for (im in images) {
                                val bean = DownloadBean()
                                bean.fileName = im.name
                                bean.totalFile_size = im.length()
                                bean.file_path = im.path
                                bean.mimeType =
                                    BrowserUtils.getFileExtension(im.name)
                                bean.modifiedTime = im.lastModified()
                                bean.setCanWrite(im.canWrite())
                                downloadBeans.add(bean)
                            }
                        }
                    } else {
                        if (!f.name.contains("temp")) {
                            if(!f.getName().startsWith(".")) {
                                // a file whose download is still in progress is not listed here
                                var foundProcess = false
                                // This compares names without extensions, so a record named
                                // clip.mp4 also hides a file named clip.m3u8. Any such record with
                                // a state below 4 keeps the file out of the list.
                                for (rs in allStructures) {
                                    if (BrowserUtils.removeFileExtension(f.name)
                                            .equals(BrowserUtils.removeFileExtension(rs.name))
                                    ) {
                                        if (rs.state < 4) {
                                            foundProcess = true
                                            break
                                        }
                                    }
                                }
                                if (!foundProcess) {
                                    val bean = DownloadBean()
                                    bean.fileName = f.name
                                    bean.totalFile_size = f.length()
                                    bean.file_path = f.path
                                    bean.mimeType =
                                        BrowserUtils.getFileExtension(f.name)
                                    bean.modifiedTime = f.lastModified()
                                    // For an m3u8 playlist, the size on disk is replaced by
                                    // FileUtils.getM3u8Size for that path.
                                    if (bean.mimeType != null &&
                                        bean.mimeType.lowercase(Locale.getDefault()).contains("m3u8")
                                    ) {
                                        bean.totalFile_size = FileUtils.getM3u8Size(bean.file_path)
                                    }
                                    // On an exact name match, the bean takes the record, its
                                    // modifiedTime becomes rs.notificationId, and writability
                                    // comes from the record's saveAddress. The bean is added once
                                    // for each matching record while its size is above zero.
                                    var updated = false
                                    for (rs in allStructures) {
                                        if (f.name.equals(rs.name)) {
                                            bean.setRS(rs)
                                            bean.modifiedTime = rs.notificationId
                                            try {
                                                val fi = File(rs.saveAddress)
                                                bean.setCanWrite(fi.exists() && fi.canWrite())
                                            } catch (e: Exception) {
                                                bean.setCanWrite(false)
                                            }
                                            if (bean.totalFile_size > 0) {
                                                downloadBeans.add(bean)
                                                updated = true
                                            }
                                        }
                                    }
                                    // Beans with no exact-name record are added only when the size
                                    // is above zero, so empty files never appear.
                                    if (bean.totalFile_size > 0 && !updated) downloadBeans.add(bean)
                                }
                            }
                        }
                    }
                }
            }
            // The list is sorted in place before counting, using comparator mode 0.
            Collections.sort(downloads, DownloadSortComparator(0))
            // Counts restart at "0" and every group checkbox is hidden. filterBy reads a hidden
            // checkbox as "group off", so each group's next tap turns it on.
            countOthers!!.text = "0"
            countApps!!.text = "0"
            countZipped!!.text = "0"
            countImages!!.text = "0"
            countDocuments!!.text = "0"
            countMusic!!.text = "0"
            countVideos!!.text = "0"
            videosCheckBox!!.visibility = View.GONE
            musicCheckBox!!.visibility = View.GONE
            documentsCheckBox!!.visibility = View.GONE
            imagesCheckBox!!.visibility = View.GONE
            zippedCheckBox!!.visibility = View.GONE
            appsCheckBox!!.visibility = View.GONE
            othersCheckBox!!.visibility = View.GONE
            // Each count text is parsed after stripping parentheses and then incremented. The
            // group comes from the lowercased extension, and a null row or null mimeType counts as
            // Others. For example, a.MP4 and b.pdf leave videos at "1" and documents at "1", which
            // then become "(1)".
            for (row in downloads) {
                if (row != null && row.mimeType != null) {
                    when (row.mimeType.lowercase(Locale.getDefault())) {
                        "mp4", "3gp", "m3u8", "mpeg" -> countVideos!!.text =
                            (Integer.parseInt(countVideos!!.getText().toString().replace(
                                "(",
                                ""
                            )
                                .replace(")", "")) + 1).toString()
                        "apk" -> countApps!!.text =
                            (Integer.parseInt(countApps!!.getText().toString().replace(
                                "(",
                                ""
                            )
                                .replace(")", "")) + 1).toString()
                        "zip" -> countZipped!!.text =
                            (Integer.parseInt(countZipped!!.getText().toString().replace(
                                "(",
                                ""
                            )
                                .replace(")", "")) + 1).toString()
                        "x-wav", "wav", "aac", "mp3" -> countMusic!!.text =
                            (Integer.parseInt(countMusic!!.getText().toString().replace(
                                "(",
                                ""
                            )
                                .replace(")", "")) + 1).toString()
                        "jpg", "jpeg", "png", "webp", "gif" -> countImages!!.text =
                            (Integer.parseInt(
                                countImages!!.getText().toString()
                                    .replace("(", "").replace(")", "")
                            ) + 1).toString()
                        "pdf", "txt", "xls", "xlsx", "doc", "docx" -> countDocuments!!.text =
                            (Integer.parseInt(countDocuments!!.getText().toString().replace(
                                "(",
                                ""
                            )
                                .replace(")", "")) + 1).toString()
                        else -> {
                            countOthers!!.text = (Integer.parseInt(countOthers!!.getText().toString().replace(
                                "(",
                                ""
                            )
                                .replace(")", "")) + 1).toString()
                        }
                    }
                } else {
                    countOthers!!.text =
                        (Integer.parseInt(countOthers!!.getText().toString().replace("(", "").replace(")", "")) + 1).toString()
                }
            }
            // The parentheses are added only after all increments are done. The stripping inside
            // the loop means the parse works whether or not they are present.
            countOthers!!.text = "(" + countOthers!!.getText().toString() + ")"
            countApps!!.text = "(" + countApps!!.getText().toString() + ")"
            countZipped!!.text = "(" + countZipped!!.getText().toString() + ")"
            countImages!!.text = "(" + countImages!!.getText().toString() + ")"
            countDocuments!!.text = "(" + countDocuments!!.getText().toString() + ")"
            countMusic!!.text = "(" + countMusic!!.getText().toString() + ")"
            countVideos!!.text = "(" + countVideos!!.getText().toString() + ")"
            // This switches between the empty view and the list and sets whether the options menu
            // is shown.
            updateEmptyState(downloads.isEmpty())
            adapter!!.selectedItems.clear()
            // The progress bar is hidden only when the whole load succeeds, because any exception
            // jumps past this line.
            progressBarWrap!!.setVisibility(View.GONE)
        } catch (e: Exception) {
            CrashLogHelper.logError(e, "DOWNLOADED_LIST_OPERATIONS", "CompletedDownloadedListFragment", CrashLogLevel.ERROR)
        }
    }

    /**
     * The checkbox's visibility is the on/off state of its group. For example, starting empty,
     * tapping videos gives "postfix .mp4 .3gp .m3u8 .mpeg". Tapping apps then appends " apk".
     * Tapping videos again removes its token, the double space collapses, and the result is
     * "postfix apk". Tapping apps next leaves only "postfix", which resets the string to "".
     */
    private fun filterBy(checkBox: CheckBox, text: String) {
        if (checkBox.getVisibility() == View.VISIBLE) {
            checkBox.setChecked(false)
            checkBox.setVisibility(View.GONE)
            // The token is removed by plain substring replacement of the same text that was
            // appended.
            filterText = filterText.replace(text, "").trim { it <= ' ' }
            if (filterText.trim { it <= ' ' } == "postfix") filterText = ""
        } else {
            checkBox.setChecked(true)
            checkBox.setVisibility(View.VISIBLE)
            // The marker is added only when the first group turns on, so an active filter is never
            // an empty string.
            if (filterText.trim { it <= ' ' } == "") filterText = "postfix"
            filterText += " $text"
        }
        filterText = filterText.replace("  ", " ").trim { it <= ' ' }
            // The adapter is null only before onCreateView has run.
            if(adapter != null)
            {
                adapter?.filter?.filter(filterText)
            }

    }

    /**
     * The help button and no-downloads text replace the list and its section toggles, and the
     * title changes to the how-to text.
     */
    private fun showEmptyState() {
        btnHowTo!!.visibility = View.VISIBLE
        noDownloadsText!!.visibility = View.VISIBLE
        downloadedRecyclerView!!.visibility = View.GONE
        howToDownloadsHelp!!.visibility = View.GONE
        downloadingHideShow!!.visibility = View.GONE
        downloadedHideShow!!.visibility = View.GONE
        titleText!!.text = sharedInstance!!.resources.getString(R.string.how_to_download)
    }

    /**
     * This is the reverse of showEmptyState: the list and its toggles show, and the help button
     * and message hide.
     */
    private fun showDownloadedList() {
        btnHowTo!!.visibility = View.GONE
        noDownloadsText!!.visibility = View.GONE
        downloadedRecyclerView!!.visibility = View.VISIBLE
        howToDownloadsHelp!!.visibility = View.VISIBLE
        downloadingHideShow!!.visibility = View.VISIBLE
        downloadedHideShow!!.visibility = View.VISIBLE
        titleText!!.text = sharedInstance!!.resources.getString(R.string.downloaded_text)
    }

    /**
     * Each resume redraws the rows and re-applies the empty or list view before the broadcast
     * receiver is registered again.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
        updateEmptyState(downloads.isEmpty())
        FileUtils.registerReceiver(requireActivity(), downloadReceiver, IntentFilter("com.lorbevel.browser.download"))
    }

    override fun onPause() {
        super.onPause()
        FileUtils.unregisterReceiver(requireActivity(), downloadReceiver);
    }

    /**
     * temp is the same object as downloads, so replaceDownloads gets the freshly loaded contents.
     * Any exception is printed and not rethrown.
     */
    fun reload() {
        val temp = downloads
        try {
            loadDownloads()

            // reset the selected list and toolbar
            adapter!!.hideSelectionToolbar()
            adapter!!.replaceDownloads(temp)
            val isEmpty = temp.isEmpty()
            updateEmptyState(isEmpty)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This reloads, clears the selection toolbar, and dismisses the progress dialog that
     * deleteAllDownloads or deleteDownload opened.
     */
    fun refreshAndResetSelection() {
        loadDownloads()
        adapter!!.hideSelectionToolbar()
        adapter!!.replaceDownloads(downloads)
        DialogHelper.dismissDialog()
    }

    /**
     * This is the same as refreshAndResetSelection but leaves the selection toolbar as it is.
     */
    fun refreshAfterDelete() {
        loadDownloads()
        adapter!!.replaceDownloads(downloads)
        DialogHelper.dismissDialog()
    }

    /**
     * This shows a progress dialog whose title is the string followed by "...", then runs
     * FragmentCallTask in mode 0 on taskRunner with a DelegatingCallback in mode 0. The dialog
     * stays open until DialogHelper.dismissDialog is called, for example by the refresh methods.
     */
    fun deleteAllDownloads(items: MutableList<DownloadBean>) {
        val title: String =
            String.format("%1s...", requireContext().getString(R.string.deleting_all_downloads))
        DialogHelper.showDialog(requireContext(),title)
        val fragmentCallTask=FragmentCallTask(this, items, 0)
        val callback = DelegatingCallback(this, 0)
        taskRunner.execute(fragmentCallTask, callback)
    }

    /**
     * This has the same flow as deleteAllDownloads, but for one bean and with mode 1 for both the
     * task and the callback.
     */
    fun deleteDownload(item: DownloadBean) {
        val title: String =
            String.format("%1s...", requireContext().getString(R.string.deleting))
        DialogHelper.showDialog(requireContext(),title)
        val fragmentCallTask=FragmentCallTask(this, item, 1)
        val callback = DelegatingCallback(this, 1)
        taskRunner.execute(fragmentCallTask, callback)
    }

    /**
     * Deletes one download's file and its stored records. Files already gone from disk only have
     * their records removed. Reports and FileInfos are looked up even when the file is already gone.
     */
    fun removeDownload(bean: DownloadBean) {
        val file = File(bean.file_path)
        val reports = ArrayList<ReportStructure>()
        val fileInfos = ArrayList<FileInfo>()
        // Records are looked up two ways: task reports by file name and file infos by full path.
        val reportsByName = downloadTaskManager.getTasksByName(bean.fileName)
        val infosByPath = downloadTaskManager.getTasksByFolder(bean.file_path)
        if (!infosByPath.isEmpty()) {
            fileInfos.addAll(infosByPath)
        }
        if (!reportsByName.isEmpty()) {
            reports.addAll(reportsByName)
        } else if (file.exists() && bean.fileName.endsWith(".m3u8")) {
            // an m3u8 download keeps its segments in a separate folder
            val folder = bean.file_path.replace(bean.fileName, "")
            val fileName = bean.fileName
            sharedInstance!!.activity
            FileUtils.delete(File(FileUtils.getSegmentFolderPath(folder, fileName)))
        }
        if (file.exists()) {
            val filePath = bean.file_path
            sharedInstance!!.activity
            FileUtils.deleteFile(filePath)
        }
        // Record deletion follows the report count. With more than one report, all reports and all
        // file infos are removed in bulk. With exactly one, that task is deleted by token and only
        // the first file info by fileId. With none, any file infos are still deleted.
        if (reports.size > 1) {
            downloadTaskManager.removeTasks(reports)
            downloadTaskManager.deleteFileInfos(fileInfos)
        } else if (reports.size > 0) {
            downloadTaskManager.deleteTask(reports[0].token.toLong())
            if (!fileInfos.isEmpty()) {
                downloadTaskManager.removeRecord(fileInfos[0].fileId)
            }
        } else if (!fileInfos.isEmpty()) {
            downloadTaskManager.deleteFileInfos(fileInfos)
        }
    }

    /**
     * Takes the first item until items is empty, so the caller's list is drained. Reports and file
     * infos from all items are gathered and deleted together at the end. Files still on disk are
     * deleted along with their notifications, or their m3u8 segment folder when they have no
     * report. Files already gone only have their reports gathered.
     */
    fun removeDownloads(items: MutableList<DownloadBean>) {
        val reports = ArrayList<ReportStructure>()
        val fileInfos = ArrayList<FileInfo>()
        while (items.size > 0) {
            val bean = items[0]
            val file = File(bean.file_path)
            val foundReports = ArrayList<ReportStructure>()
            if (file.exists()) {
                val reportsByName = downloadTaskManager.getTasksByName(bean.fileName)
                if (reportsByName.size > 0) {
                    for (structure in reportsByName) {
                        foundReports.add(structure)
                        val context = requireContext()
                        val id = structure.token
                        // cancel the download notification and its companion notification
                        val notificationManager = NotificationManagerCompat.from(context)
                        // For a token of 7, this cancels notification id 7 and the notification
                        // tagged "Complete" with id 107.
                        notificationManager.cancel(id.toInt())
                        notificationManager.cancel("Complete", (id + 100).toInt())
                    }
                } else if (bean.fileName.endsWith(".m3u8")) {
                    val folder = bean.file_path.replace(bean.fileName, "")
                    val fileName = bean.fileName
                    sharedInstance!!.activity
                    FileUtils.delete(File(FileUtils.getSegmentFolderPath(folder, fileName)))
                }
                val filePath = bean.file_path
                sharedInstance!!.activity
                FileUtils.deleteFile(filePath)
            } else {
                foundReports.addAll(downloadTaskManager.getTasksByName(bean.fileName))
            }
            val infosByPath = downloadTaskManager.getTasksByFolder(bean.file_path)
            if (!foundReports.isEmpty()) {
                reports.addAll(foundReports)
            }
            if (!infosByPath.isEmpty()) {
                fileInfos.addAll(infosByPath)
            }
            // items may be the download list itself, in which case removing from items is enough
            if (downloads.size != items.size) {
                downloads.remove(bean)
            }
            items.remove(bean)
        }
        // This uses the same count-based rule as removeDownload, applied to the whole batch. If
        // the items together have two or more reports, everything goes through the bulk calls.
        if (reports.size > 1) {
            downloadTaskManager.removeTasks(reports)
            downloadTaskManager.deleteFileInfos(fileInfos)
        } else if (reports.size > 0) {
            downloadTaskManager.deleteTask(reports[0].token.toLong())
            if (!fileInfos.isEmpty()) {
                downloadTaskManager.removeRecord(fileInfos[0].fileId)
            }
        } else if (!fileInfos.isEmpty()) {
            downloadTaskManager.deleteFileInfos(fileInfos)
        }
    }

    /**
     * The options menu is offered only when the list is non-empty. The view switch runs through
     * runOnUiThread and only while sharedInstance is visible. Exceptions here are caught, so a
     * missing instance or activity just skips the update.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        try {
            setHasOptionsMenu(!isEmpty)
        } catch (e: Exception) {
            CrashLogHelper.logError(e, "TOGGLE_VISIBILITY_OPTIONS_MENU", "CompletedDownloadedListFragment", CrashLogLevel.ERROR)
        }
        if (isEmpty) {
            try {
                if (sharedInstance!!.isVisible) {
                    sharedInstance!!.activity!!.runOnUiThread { showEmptyState() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (sharedInstance!!.isVisible) {
                    sharedInstance!!.activity!!.runOnUiThread { showDownloadedList() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        const val NONE: Int = 0
        /**
         * This holds the fragment whose view was last created, or one made by the instance getter.
         */
        private var sharedInstance: CompletedDownloadedListFragment? =null
        @JvmStatic
        val instance:CompletedDownloadedListFragment
        get() {
            if (sharedInstance == null) {
                sharedInstance = CompletedDownloadedListFragment()
            }
            return sharedInstance!!
        }

        // Accessors and actions used by the package's receiver, runnable and listeners
        @JvmStatic
        fun getHandler(fragment: CompletedDownloadedListFragment): Handler {
            return fragment.handler
        }

        @JvmStatic
        fun loadCompletedList(fragment: CompletedDownloadedListFragment) {
            // This runs the private loadDownloads directly. It does not hand the result to the
            // adapter or change the selection toolbar.
            fragment.loadDownloads()
        }

        @JvmStatic
        fun getCompletedList(fragment: CompletedDownloadedListFragment): List<DownloadBean> {
            return fragment.downloads
        }

        @JvmStatic
        fun deleteAllDownloads(fragment: CompletedDownloadedListFragment, dialog: Dialog) {
            dialog.dismiss()
            fragment.deleteAllDownloads(fragment.downloads)
        }

        @JvmStatic
        fun deleteDownloads(fragment: CompletedDownloadedListFragment, items: MutableList<DownloadBean>) {
            fragment.removeDownloads(items)
        }

        @JvmStatic
        fun deleteDownload(fragment: CompletedDownloadedListFragment, bean: DownloadBean) {
            fragment.removeDownload(bean)
        }
    }
}
