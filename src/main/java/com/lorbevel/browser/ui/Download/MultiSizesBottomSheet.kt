/*
 * Shows a bottom sheet that lists the download sizes of the current video, shows a thumbnail, and
 * starts a download or a preview for the chosen size. onCreateView registers a connectivity
 * receiver and attaches a VideoSizesAdapter. It then calls populateSizes, which reads the shared
 * video item from VideoDownloaderItem, reshapes its size list, starts a background task per entry
 * and picks the thumbnail entry. Row taps arrive through selectSize, which marks one entry
 * selected and writes the item back; the companion's static helpers then act on a given sheet
 * instance. Download state is keyed by an entry's base URL: enqueueDownload stores a FileInfo
 * under it, and populateSizes and startDownload look it up to mark entries saved or to skip
 * repeats.
 */
package com.lorbevel.browser.ui.Download

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bharat.browser.R
import com.lorbevel.browser.fcm.crashlytics.CrashLogHelper
import com.lorbevel.browser.fcm.crashlytics.CrashLogLevel
import com.lorbevel.browser.receiver.NetworkReceiver
import com.lorbevel.browser.ui.BrowserMainActivity
import com.lorbevel.browser.ui.VideoView.VideoActivity2
import com.lorbevel.browser.videodownloader.VideoDownloaderBean
import com.lorbevel.browser.videodownloader.VideoDownloaderItem
import com.lorbevel.browser.videodownloader.VideoSizesBean
import com.lorbevel.browser.view.CustomLinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.download.actions.BottomSheetCallbacks
import app.download.actions.DownloadSortComparator
import app.download.actions.FragmentActionInvoker
import app.download.actions.VideoSizesAdapter

import app.browser.BrowserUtils
import app.browser.UrlUtils

import app.databinding.BottomSheetMultiSizesBinding

import download.DownloadScheduler
import download.DownloadTaskManager

import download.storage.FileInfo

import video.download.LoadingManager
import video.download.M3u8SliceTask
import video.download.SegmentDownloadTask
import video.download.VideoSizeTask
import video.download.VideoSizeTask2

import work.exec.WorkExecutors

import util.FileUtils
import common.AppHelper

import permission.PermissionCallback
import permission.PermissionListener

import request.LoadRequestBuilder

import java.net.URI
import java.net.URISyntaxException

/**
 * Implements PermissionListener so that permission results for request code 998 can be passed
 * through to the caller's callback. The rest of the sheet's state lives in the fields below and in
 * the companion's preferredSize.
 */
@Suppress("unused")
class MultiSizesBottomSheet : BottomSheetDialogFragment(), PermissionListener {

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException, so
     * the companion helpers may only run after the view exists.
     */
    lateinit var binding: BottomSheetMultiSizesBinding

    /**
     * Registered on the host activity in onCreateView and unregistered in onDestroyView, so each
     * view creation pairs with one registration.
     */
    private val networkReceiver: NetworkReceiver = BottomSheetNetworkReceiver(this, 0)
    /**
     * Obtained in onCreateView. Every lookup of saved or queued downloads and every task update
     * goes through it.
     */
    private lateinit var downloadManager: DownloadTaskManager
    private var sizesAdapter: VideoSizesAdapter? = null
    /**
     * Filled by populateSizes from VideoDownloaderItem. Most later methods dereference it with !!,
     * so they assume populateSizes ran first.
     */
    private var videoBean: VideoDownloaderBean? = null
   
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // Storage write permission is only requested below API 30. The request goes through the
        // activity with request code 1, so the result reaches the activity's
        // onRequestPermissionsResult rather than this fragment.
        if (Build.VERSION.SDK_INT < 30 && requireActivity().checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requireActivity().requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
        // On API 33 and above, notification permission is requested separately, also with code 1;
        // both requests can fire in the same onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            requireActivity().checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requireActivity().requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        b: Bundle?
    ): View? {
        this.binding = BottomSheetMultiSizesBinding.inflate(inflater, container)
        val activity: Activity = requireActivity()
        if (activity is BrowserMainActivity) {
        }
        
        val recyclerView: RecyclerView = binding.recyclerView

        // The manager must be set before populateSizes, which queries it for each entry's saved
        // state.
        downloadManager = DownloadTaskManager.getInstance(requireActivity())
        requireActivity().registerReceiver(
            networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        // The adapter must exist before populateSizes, because the background tasks started there
        // are handed this adapter.
        sizesAdapter = VideoSizesAdapter(this)
        recyclerView.layoutManager = CustomLinearLayoutManager(requireActivity())
        recyclerView.adapter = sizesAdapter
        
        // URI errors, bad arguments and nulls raised while filling the list are logged instead of
        // crashing; the buttons below are still wired and the view is still returned.
        try {
            populateSizes()
            if (videoBean!!.videoNameOnly != null && videoBean!!.videoNameOnly.equals(null)) {
                loadPreview(preferredSize)
            }
        } catch (e: URISyntaxException) {
            CrashLogHelper.logError(e, "POPULATE_SIZES", "MultiSizesBottomSheet", CrashLogLevel.ERROR)
        } catch (e: IllegalArgumentException) {
            CrashLogHelper.logError(e, "POPULATE_SIZES", "MultiSizesBottomSheet", CrashLogLevel.ERROR)
        } catch (e: NullPointerException) {
            CrashLogHelper.logError(e, "POPULATE_SIZES", "MultiSizesBottomSheet", CrashLogLevel.ERROR)
        }

       
        // Both buttons use a FragmentActionInvoker bound to this sheet, told apart only by the
        // codes 0 and 1.
        AppHelper.setOnSafeClickListener(
            binding.downloadButton,
            FragmentActionInvoker(this, 0)
        )
        AppHelper.setOnSafeClickListener(
            binding.playButton,
            FragmentActionInvoker(this, 1)
        )

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored here so a repeated teardown does not crash.
            requireContext().unregisterReceiver(networkReceiver)
        } catch (_: IllegalArgumentException) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Redraws every row on each resume, so changes made to the entries while the sheet was
            // paused are shown.
            sizesAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        super.onViewCreated(view, b)
        // BottomSheetExpandListener receives the root view and this sheet and is attached once per
        // view creation; it is called on global layout passes after that.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            BottomSheetExpandListener(
                view,
                this
            )
        )
    }

   
    /**
     * Chooses a thumbnail URL for one entry and loads it with Glide. A null entry is ignored, so
     * the thumbnail keeps whatever it showed before.
     */
    private fun loadPreview(bean: VideoSizesBean?) {
        if (bean == null) {
            return
        }
        // Prefer the second slice of a segmented stream as the thumbnail source
        val thumbnailUrl = if (bean.slices != null && !bean.slices!!.isEmpty()) {
            // With slices [s0, s1, s2] the URL of s1 is used; with only [s0] the let block falls
            // back to the URL of s0.
            bean.slices!![0]
                .sliceUrl.let {
                    if (bean.slices!!.size > 1) bean.slices!![1].sliceUrl else it
                }
        } else if (bean.baseUrl != null && !bean.baseUrl.toString().isEmpty()) {
            bean.baseUrl.toString()
        } else {
            null
        }

        // DiskCacheStrategy.RESOURCE caches only the decoded, transformed image, not the original
        // download.
        Glide.with(binding.thumbnail)
            .load(thumbnailUrl)
            .placeholder(R.drawable.video_preview)
            .error(R.drawable.video_preview)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(ImageLoadListener())
            .into(binding.thumbnail)
    }

    /**
     * Records the entry as downloaded or queued. The FileInfo is keyed by the base URL string,
     * which populateSizes and startDownload pass to getFileInfo to mark entries saved and to skip
     * repeat downloads.
     */
    private fun enqueueDownload(bean: VideoSizesBean) {
        val fileInfo = FileInfo(bean.resolution, bean.baseUrl.toString())
        downloadManager.saveFileInfo(fileInfo)
    }

    /**
     * Runs after a download was started and its id stored in videoBean.taskID. taskID must be a
     * numeric string, since Integer.parseInt parses it both for the lookup and for the resume
     * request.
     */
    private fun trackStartedTask(bean: VideoSizesBean) {
        val task = downloadManager.queryTask(Integer.parseInt(videoBean!!.taskID))
        if (task != null) {
            // Sizes with a dot go through BrowserUtils.parseSizeToBytes. Any other size must be a
            // plain integer string such as 1048576, which Long.parseLong stores as is; otherwise
            // it throws NumberFormatException. An empty size leaves the task's size untouched.
            if (!TextUtils.isEmpty(bean.size)) {
                if (bean.size.contains(".")) {
                    task.size = BrowserUtils.parseSizeToBytes(bean.size)
                } else {
                    task.size = java.lang.Long.parseLong(bean.size)
                }
            }
            // The task state is reset to 0 and the record is saved before the resume request is
            // queued.
            task.state = 0
            downloadManager.updateTask(task)
            val mainActivity = BrowserMainActivity.getInstance()
            DownloadScheduler.getInstance(mainActivity).enqueueResume(Integer.parseInt(videoBean!!.taskID), "")
            // The FileInfo is saved last, so later getFileInfo checks treat the entry as saved.
            enqueueDownload(bean)
            BrowserUtils.showSpeedToast(requireActivity())
        } else {
            // When no task has this id, an I/O error toast is shown and nothing is saved.
            Toast.makeText(activity, R.string.video_error_io, Toast.LENGTH_SHORT).show()
        }
    }

   
    /**
     * Loads the shared video item, shapes its size list into the order the adapter shows, starts a
     * background task per entry, and sets preferredSize, the thumbnail and the title.
     */
    private fun populateSizes() {
        videoBean = VideoDownloaderItem.getOneVideoItem()
        if (videoBean != null && videoBean!!.sizes != null) {
            val item = videoBean!!
            // An empty list with a title gets one entry built from the item's sdurl and sdurlSize,
            // labelled with the as-displayed and Video strings. URI.create throws
            // IllegalArgumentException for a malformed sdurl, and onCreateView catches it.
            if (item.sizes.size == 0 && item.videoTitle != null) {
                val dummyBean = VideoSizesBean(
                    item.websiteDomain,
                    requireContext().getString(R.string.as_displayed),
                    requireContext().getString(R.string.Video),
                    item.sdurlSize, URI.create(item.sdurl)
                )
                item.sizes.add(dummyBean)
                // setAudioOption runs after the entry is added. The loop below covers whatever
                // list it leaves, marking each entry saved if a FileInfo exists for its URL.
                VideoDownloaderItem.setAudioOption(item)
                for (bean in item.sizes) {
                    val token = downloadManager.getFileInfo(bean.baseUrl.toString())
                    bean.setFileSaved((token != null))
                    // preferredSize ends up as the last non-audio entry in list order.
                    if (!bean.isAddedForAudioFile) {
                        preferredSize = bean
                    }
                }
            } else if (item.sizes.size == 1) {
                val dummyBean = VideoSizesBean(
                    item.websiteDomain,
                    requireContext().getString(R.string.as_displayed),
                    requireContext().getString(R.string.Video),
                    item.sdurlSize, URI.create(item.sdurl)
                )
                item.sizes.add(dummyBean)
                VideoDownloaderItem.setAudioOption(item)
                for (bean in item.sizes) {
                    val token = downloadManager.getFileInfo(bean.baseUrl.toString())
                    bean.setFileSaved((token != null))
                    if (!bean.isAddedForAudioFile) {
                        preferredSize = bean
                    }
                }
            } else {
                if (item.sizes != null) {
                    when {
                        item.sizes.size == 1 -> {
                            item.sizes = item.sizes
                        }

                        // For several entries, audio entries are pulled out and entries without a
                        // resolution are dropped. A trailing p is cut, so 720p becomes 720. The
                        // rest is sorted with DownloadSortComparator using option 1, and the last
                        // audio entry seen is appended at the end.
                        item.sizes.size > 1 -> {
                        val sizes = ArrayList<VideoSizesBean>()
                        var aud: VideoSizesBean? = null
                        for (bean in item.sizes) {
                            if (bean == null || bean.isAddedForAudioFile) {
                                aud = bean
                                continue
                            }
                            val `val` = bean.resolution ?: continue
                            if (`val`.endsWith("p")) {
                                bean.resolution = `val`.substring(0, `val`.length - 1)
                            }
                            sizes.add(bean)
                        }
                        var sortOption = 1
                        sizes.sortWith(DownloadSortComparator(sortOption))
                        if (aud != null) sizes.add(aud)
                        item.sizes = sizes
                        }

                        else -> {
                            item.sizes = null
                        }
                    }
                }
                // count is the entry's index in item.sizes and is passed to each task together
                // with the adapter.
                var count = 0
                for (bean in item.sizes) {
                    // Branches are tried in order and the first match wins. A URL containing both
                    // .m3u8 and .mp4 takes the slice task with callback code 1, even when its size
                    // is empty. Only other .m3u8 URLs with a null or empty size reach the code 2
                    // branch. Entries matching no branch start no task.
                    when {
                        // A domain containing this marker is checked first, so such entries use
                        // VideoSizeTask whatever their URL extension.
                        bean.domain.contains("tiktok") -> {
                            bean.baseUrl.toString()
                            VideoSizeTask(bean, sizesAdapter, count).executeOnExecutor(LoadingManager.getExecutor())
                        }
                        bean.baseUrl.toString().contains(".m3u8")
                                && bean.baseUrl.toString().contains(".mp4") -> {
                            bean.baseUrl.toString()
                            M3u8SliceTask(
                                requireContext().cacheDir, bean, sizesAdapter,
                                count, BottomSheetCallbacks(this, 1)
                            ).executeOnExecutor(LoadingManager.getExecutor())
                        }
                        (bean.size == null || bean.size
                                .equals("")) && bean.baseUrl.toString()
                            .contains(".m3u8") -> {
                            bean.baseUrl.toString()
                            M3u8SliceTask(
                                requireContext().cacheDir, bean, sizesAdapter, count,
                                BottomSheetCallbacks(this, 2)
                            ).executeOnExecutor(LoadingManager.getExecutor())
                        }
                        // .mp4 and .mp3 URLs share VideoSizeTask2 with callback code 3.
                        bean.baseUrl.toString().contains(".mp4") -> {
                            bean.baseUrl.toString()
                            VideoSizeTask2(
                                bean,
                                sizesAdapter,
                                count,
                                BottomSheetCallbacks(this, 3)
                            ).executeOnExecutor(LoadingManager.getExecutor())
                        }
                        bean.baseUrl.toString().contains(".mp3") -> {
                            bean.baseUrl.toString()
                            VideoSizeTask2(
                                bean,
                                sizesAdapter,
                                count,
                                BottomSheetCallbacks(this, 3)
                            ).executeOnExecutor(LoadingManager.getExecutor())
                        }
                        else -> {
                            bean.size
                            bean.baseUrl.toString()
                        }
                    }
                    // Each entry's saved flag depends on whether a FileInfo is stored under its
                    // exact base URL string.
                    val token = downloadManager.getFileInfo(bean.baseUrl.toString())
                    bean.setFileSaved((token != null))
                    // The list is sorted and audio is appended last, so here preferredSize becomes
                    // the last video entry after sorting.
                    if (!bean.isAddedForAudioFile) {
                        preferredSize = bean
                    }
                    count++
                }
            }

            // Sizes with a separate audio track cannot be previewed
            for (bean in item.sizes) {
                if (bean != null && bean.audioUrl != null && !bean.audioUrl.toString()
                        .isEmpty()
                ) {
                    binding.playButton.visibility = View.GONE
                    break
                }
            }
            // preferredSize is companion state, so if this list set no value, the one left by an
            // earlier sheet is used for the thumbnail.
            loadPreview(preferredSize)
            // setSizes receives the whole item after its list has been replaced or extended above.
            sizesAdapter!!.setSizes(item)

            // The title is only replaced when both the full title and the bare name exist; the
            // name is formatted into the title_with_mp4_extension string.
            if (item.videoTitle != null && item.videoNameOnly != null) {
                val title = requireContext().resources.getString(R.string.title_with_mp4_extension,item.videoNameOnly)
                binding.title.text = title
            }
        }
    }

    /**
     * Returns true when a download for this URL and resolution already exists. In that case it
     * opens either the finished file (fileState 2) or the download list with open_downloading set
     * to true, and the caller then stops the selection.
     */
    private fun openDownloadsFor(size: VideoSizesBean): Boolean {
        val tasks = downloadManager.getTasksByUrl(size.baseUrl.toString(), size.resolution)
        val myIntent = Intent(activity, DownloadManagerActivity::class.java)
        // Resolutions containing these markers open the download list even when no task exists,
        // with open_downloading set to false, but still return false so the entry gets selected.
        if (size.resolution.contains("facebook") || size.resolution.contains("fb") || size.resolution.contains("instagram")) {
            if (tasks.size > 0) {
                val taskInfo = tasks[0] as FileInfo?
                if (taskInfo != null && taskInfo.fileState == 2) {
                    UrlUtils.openFile(activity, taskInfo.filePath)
                } else {
                    myIntent.putExtra("open_downloading", true)
                    // Launched through the host activity with request code 31, so the result goes
                    // to the activity, not to this sheet.
                    activity!!.startActivityForResult(myIntent, 31)
                }
                return true
            } else {
                myIntent.putExtra("open_downloading", false)
                activity!!.startActivityForResult(myIntent, 31)
            }
        } else if (tasks.size > 0) {
            val taskInfo = tasks[0] as FileInfo?
            if (taskInfo != null && taskInfo.fileState == 2) {
                UrlUtils.openFile(activity, taskInfo.filePath)
            } else {
                myIntent.putExtra("open_downloading", true)
                activity!!.startActivityForResult(myIntent, 31)
            }
            return true
        }
        return false
    }

    /**
     * Takes an adapter position. An entry that already has a download opens it instead of being
     * selected. Otherwise every flag is cleared, this entry's flag is set, and the item is written
     * back to VideoDownloaderItem. Any exception, such as one from an out-of-range position, is
     * only printed.
     */
    fun selectSize(position: Int) {
        try {
            val sizes = videoBean!!.sizes
            if (openDownloadsFor(sizes[position])) return
            for (bean in sizes) {
                bean.isSelected = false
            }
            sizesAdapter?.notifyDataSetChanged()
            sizes[position].isSelected = true
            VideoDownloaderItem.setOneVideoItem(videoBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Only request code 998 is forwarded to the callback; other codes are ignored.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean, callback: PermissionCallback, extras: MutableMap<Any?, Any?>?) {
        when (requestCode) {
            998 -> {
                requireActivity()
                callback.onPermissionResult(requestCode, granted, extras)
            }
        }
    }

    companion object {
           const val NO_FLAGS = 0

        /**
         * Held in the companion, so every sheet instance shares it and it outlives a dismissed
         * sheet. populateSizes sets it, and the thumbnail loads there read it.
         */
        private var preferredSize: VideoSizesBean? = null

        @JvmStatic
        fun startSliceDownload(sheet: MultiSizesBottomSheet) {
            sheet.downloadManager.setTaskGroup(Integer.parseInt(sheet.videoBean!!.taskID), sheet.videoBean!!.slices)
        }

        @JvmStatic
        fun previewVideo(sheet: MultiSizesBottomSheet) {
            var selected: VideoSizesBean? = null
            for (bean in sheet.videoBean!!.sizes) {
                if (bean.isSelected) {
                    selected = bean
                    break
                }
            }
            if (selected != null && !selected.isAddedForAudioFile) {
                val intent = Intent(sheet.requireContext(), VideoActivity2::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("url", selected.baseUrl.toString())
                intent.putExtra("is_video_preview", true)
                sheet.startActivity(intent)
            } else {
                Toast.makeText(sheet.requireContext(), "Please select a video resolution first!", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun startDownload(sheet: MultiSizesBottomSheet) {
            val videoBean = sheet.videoBean
            var selected: VideoSizesBean? = null
            if (videoBean != null && videoBean.sizes != null) {
                for (bean in videoBean.sizes) {
                    if (bean.isSelected) {
                        selected = bean
                        break
                    }
                }
            }
            if (selected == null) {
                Toast.makeText(sheet.requireContext(), R.string.select_size_to_download, Toast.LENGTH_SHORT).show()
                return
            }
            // Already downloaded or queued
            if (sheet.downloadManager.getFileInfo(selected.baseUrl.toString()) != null) {
                return
            }
            val item = sheet.videoBean!!
            if (item.videoTitle == null) {
                Toast.makeText(sheet.requireContext(), R.string.video_error_io, Toast.LENGTH_SHORT).show()
                sheet.dismiss()
                return
            }
            // Facebook video whose audio comes as a separate stream
            if (selected.baseUrl.toString().contains("fna.fbcdn.net") && selected.mimeType != null
                && selected.mimeType.equals("video/mp4", ignoreCase = true) && selected.audioUrl != null
                && !selected.audioUrl.toString().isEmpty()
            ) {
                // The combined video-and-audio download returns an id, which is stored as a string
                // in taskID before trackStartedTask parses it back.
                if (BrowserUtils.isStorageAvailable(sheet.requireActivity())) {
                    item.taskID = BrowserMainActivity.getInstance()
                        .downloadVideoWithAudio(
                            item.videoTitle, selected.baseUrl.toString(),
                            selected.audioUrl.toString()
                        ).toString()
                    sheet.trackStartedTask(selected)
                } else {
                    Toast.makeText(sheet.activity, R.string.video_error_io, Toast.LENGTH_SHORT).show()
                }
                sheet.dismiss()
                return
            }
            // Audio-only entries from other hosts get a title with every vid replaced by aud. For
            // domains with the marker, .mp4 also becomes .mp3, so vid_12.mp4 becomes aud_12.mp3.
            if (selected.isAddedForAudioFile && !selected.baseUrl.toString().contains("fna.fbcdn.net")) {
                if (BrowserUtils.isStorageAvailable(sheet.requireActivity())) {
                    val audioTitle = item.videoTitle.replace("vid", "aud")
                    val fileTitle = if (selected.domain.contains("tiktok") && selected.isAddedForAudioFile)
                        audioTitle.replace(".mp4", ".mp3") else audioTitle
                    item.taskID = BrowserMainActivity.getInstance()
                        .startDownload(selected.baseUrl.toString(), fileTitle).toString()
                    sheet.trackStartedTask(selected)
                } else {
                    Toast.makeText(sheet.activity, R.string.video_error_io, Toast.LENGTH_SHORT).show()
                }
                sheet.dismiss()
                return
            }
            // For titles ending in m3u8, an entry without slices starts SegmentDownloadTask in the
            // background. An entry with slices copies them and its size into the item for the
            // resume request below.
            if (item.videoTitle.endsWith("m3u8")) {
                if (selected.slices.size == 0) {
                    SegmentDownloadTask(sheet.requireActivity().cacheDir, selected, item)
                        .executeOnExecutor(LoadingManager.getExecutor())
                } else {
                    item.slices = selected.slices
                    item.sdurlSize = selected.size
                }
            }
            if (BrowserUtils.isStorageAvailable(sheet.requireContext())) {
                val videoTitle = item.videoTitle
                // Entries from the same CDN host with mime type audio/mp4 get every vid in the
                // title replaced by aud; all other entries keep the title.
                val fileTitle = if (selected.baseUrl.toString().contains("fna.fbcdn.net") && selected.mimeType != null
                    && selected.mimeType.equals("audio/mp4", ignoreCase = true)
                ) videoTitle.replace("vid", "aud") else videoTitle
                item.taskID = BrowserMainActivity.getInstance()
                    .startDownload(selected.baseUrl.toString(), fileTitle).toString()
                // m3u8 downloads also start a load request with callback code 0 on the background
                // executor. They then queue a resume using the item's sdurlSize, which holds the
                // selected entry's size when that entry had slices.
                if (item.videoTitle.endsWith("m3u8")) {
                    val sliceRequest = LoadRequestBuilder(BottomSheetCallbacks(sheet, 0))
                    sliceRequest.setExecutor(WorkExecutors.getInstance().backgroundExecutor)
                    sliceRequest.start(null)
                    val mainActivity = BrowserMainActivity.getInstance()
                    DownloadScheduler.getInstance(mainActivity).enqueueResume(Integer.parseInt(item.taskID), item.sdurlSize)
                }
                // Unlike the earlier paths, this path saves the FileInfo directly without
                // trackStartedTask, so the stored task's size and state are not changed here.
                sheet.enqueueDownload(selected)
                BrowserUtils.showSpeedToast(sheet.requireActivity())
            } else {
                Toast.makeText(sheet.requireContext(), R.string.video_error_io, Toast.LENGTH_SHORT).show()
            }
            // The sheet is dismissed whether or not storage was available.
            sheet.dismiss()
        }

        @JvmStatic
        fun showPreview(sheet: MultiSizesBottomSheet, bean: VideoSizesBean?) {
            sheet.loadPreview(bean)
        }

        @JvmStatic
        fun getAdapter(sheet: MultiSizesBottomSheet): VideoSizesAdapter? {
            return sheet.sizesAdapter
        }
    }
}
