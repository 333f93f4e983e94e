/*
 * Shows a scrolling list of videos from FireworkSDK in a RecyclerView and reports what the user
 * sees. The list is horizontal, vertical or a grid, chosen by XML attributes read in onInflate.
 * Setup runs in a fixed order: onInflate reads the attributes and the app id, onCreateView builds
 * the list and its decorations, and onActivityCreated creates the SDK and attaches the lazily
 * built adapter. A MediatorLiveData turns true only once the feed has finished and the view
 * exists. Helper listeners and runnables get this fragment and work on shared state such as
 * maxPriorityIndex, currentPos, refreshFeed and destroySession, either through internal members or
 * through the companion accessors. updateAutoPlay gives one visible item the autoplay flag by
 * priority, and the thumbnail and scroll reporters send video ids joined with commas.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.CacheListener
import com.velsalin.fireworklibrary.Dimens
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.FireworkSdkHelper
import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.SdkActionResult
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.adapters.ItemEventListener
import com.velsalin.fireworklibrary.adapters.VideoFeedAdapter
import com.velsalin.fireworklibrary.models.UiAttributes
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Item taps and long presses arrive through ItemEventListener. The feed load callbacks (onFailure,
 * onFinished) switch between the progress, error and list views. The fragment passes itself as the
 * listener when it creates the SDK.
 */
class VideoFeedFragment : Fragment(), ItemEventListener, CacheListener {
    private var appid: String? = null
    internal lateinit var fireworkSDK: FireworkSDK
    private var rootView: View? = null
    private var scrollChangedListener: FeedScrollListener? = null
    internal var recyclerView: RecyclerView? = null
    internal var progressBar: ProgressBar? = null
    private var errorView: TextView? = null
    private var feedLiveData: LiveData<SdkActionResult>? = null
    /**
     * When true, onDestroy ends the SDK session for feedId. onItemClick sets it to false while
     * playback is open, and onResume sets it back to true.
     */
    private var destroySession = true
    internal var scrolled = false
    internal var autoPlayOnFeed = true
    private var autoPlayOnComplete = false
    internal var visibleToUser = false
    private var titlePosition: Int = 0
    private var textStyle: Int = 0
    private var imageStyle: Int = 0
    private var gutterSpace: Int = 0
    /**
     * Adapter position that currently holds the autoplay flag, or Int.MIN_VALUE when no item holds
     * it. Every caller checks >= 0 before using it as an index.
     */
    var maxPriorityIndex = Int.MIN_VALUE
        private set
    /**
     * Priority of the current winner during an updateAutoPlay pass. It is reset to Int.MIN_VALUE
     * at the start of each pass, so the first rendered item always beats it, even with priority 0.
     */
    private var maxPriority = Int.MIN_VALUE
    var firstTime = true
        private set
    /**
     * Last position for which more items were requested. shouldRequestMore returns false when
     * asked about this same position again.
     */
    internal var lastRequestIndex = -1
    private var gridColumns = 2
    private var mode: String = "horizontal"
    internal var refreshFeed = false
    /**
     * 1 means horizontal, 2 means vertical, and any other value means grid. onInflate sets it from
     * feedLayout with a default of 1, so the initial 0, and with it the grid, remains only if
     * onInflate never runs.
     */
    private var layout: Int? = 0
    internal var fetchFeed = false
    /**
     * Scroll position to restore, or Int.MIN_VALUE for none. It is filled from saved state in
     * onCreate or from SharedPreferences in onStart.
     */
    internal var currentPos = Int.MIN_VALUE
    /**
     * Ids from the latest collectVisibleThumbnails pass, joined with commas. onItemClick sends its
     * contents along with the click.
     */
    private val sbThumbnail = StringBuffer()
    /**
     * When false, onSaveInstanceState leaves the video list out. An item click clears it and
     * onStart sets it again.
     */
    private var saveData = true
    internal var savedFeed: ArrayList<Video>? = null
    /**
     * Set by an item click so that the next onStart recomputes the autoplay slot.
     */
    private var performAutoPlay = false
    private val gutterHalf
        get() = gutterSpace * 2
    /**
     * Read on first use. onInflate uses it as the gutter size when the gutterSpace attribute is
     * absent.
     */
    private val defaultGutterSpace by lazy {
        resources.getDimensionPixelSize(Dimens.padding_4)
    }

    fun resetCurrentPos() {
        currentPos = Int.MIN_VALUE
    }

    fun setFetchFeed(fetch: Boolean) {
        fetchFeed = fetch
    }

    fun setLastRequestIndex(num: Int) {
        lastRequestIndex = num
    }

    fun clearRefreshFeed() {
        refreshFeed = false
    }

    fun markScrolled() {
        scrolled = true
    }

    fun setVisibleToUser(visible: Boolean) {
        visibleToUser = visible
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that first reads this
     * property. All delayed reporters and priority loads are posted on it.
     */
    internal val handler by lazy {
        Handler()
    }

    internal val checkVisibility by lazy {
        FeedVisibilityCheckRunnable(
            this
        )
    }

    internal val viewTreeGlobalLayoutListener by lazy {
        FeedGlobalLayoutListener(
            this
        )
    }

    internal val feedObserver by lazy {
        FeedStateObserver2(
            this
        )
    }

    /**
     * Set to the host activity's package name in onInflate and passed to the SDK factory.
     */
    private var bundle_id = ""

    private val thumbnailRunnable = FeedLayoutRunnable(this)

    /**
     * Set to true in onFinished. It is one of the two inputs to mediatorLiveData.
     */
    private val initializedLiveData = MutableLiveData<Boolean>()

    /**
     * Picks at most one completely visible item to carry autoPlay. If the feed has not been
     * scrolled, is not visible or is empty, it only clears the current holder. Otherwise the first
     * completely visible item starts as the holder. The loop then walks to the last completely
     * visible item and hands the slot to each rendered item whose priority beats the best so far.
     * Example: positions 2 to 4 with types demo, ad and featured have priorities 2, 4 and 3, so
     * position 3 ends up holding the flag.
     */
    private fun updateAutoPlay(recyclerView: RecyclerView) {
        if (!scrolled || !visibleToUser || adapter.itemCount == 0) {
            if (maxPriorityIndex >= 0) {
                adapter.getVideo(maxPriorityIndex).autoPlay = false
                adapter.notifyItemChanged(maxPriorityIndex)
                maxPriorityIndex = Int.MIN_VALUE
            }
            return
        }
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible.
        // Clamping to 0 keeps getVideo in range, because the check above proved the item count is
        // positive.
        val firstAutoPlay = max(0, linearLayoutManager.findFirstCompletelyVisibleItemPosition())
        val lastAutoPlay = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val pastIndex = maxPriorityIndex
        maxPriorityIndex = firstAutoPlay
        maxPriority = Int.MIN_VALUE
        // Position firstAutoPlay holds the flag before the loop starts, even if its view later
        // fails the render test.
        adapter.getVideo(maxPriorityIndex).autoPlay = true
        var idx = firstAutoPlay
        while (idx <= lastAutoPlay) {
            val child = linearLayoutManager.findViewByPosition(idx)
            // A child counts as rendered when its laid-out size is at least half its measured size
            // in both directions. For example, a measured height of 400 needs bottom minus top to
            // be at least 200.
            val wasRendered = if (child != null) {
                val intArray = IntArray(2)
                child.getLocationOnScreen(intArray)

                val intArray2 = IntArray(2)
                recyclerView.getLocationOnScreen(intArray2)

                val top: Int
                val bottom: Int
                val left: Int
                val right: Int
                top = child.top
                bottom = child.bottom
                left = child.left
                right = child.right

                // at least half of the child has to be laid out in each direction
                val vChildHeight = bottom - top >= child.measuredHeight / 2
                val vChildWidth = right - left >= child.measuredWidth / 2
                vChildWidth && vChildHeight
            } else {
                false
            }

            if (wasRendered) {
                val video = adapter.getVideo(idx)
                val featured = video.isFeatured
                // A featured video gets at least priority 1, so a featured item of an unlisted
                // type (priority 0) still competes. A featured ad stays at 4.
                val priority = priorityForType(video.type).let {
                    if (featured) {
                        max(it, 1)
                    } else {
                        it
                    }
                }

                // The comparison is strict, so an item whose priority only ties the current best
                // does not take the slot, and the earlier position keeps it.
                if (priority > maxPriority) {
                    adapter.getVideo(maxPriorityIndex).autoPlay = false
                    maxPriorityIndex = idx
                    maxPriority = priority
                    adapter.getVideo(maxPriorityIndex).autoPlay = true
                }
            }

            if (idx == lastAutoPlay) {
                break
            }
            idx++
        }

        // A priority load is posted only when the slot moved and the winner's priority is
        // positive. If every visible item has priority 0, nothing is posted here or below. The
        // previous index is passed to the runnable along with the fragment.
        if (maxPriorityIndex != pastIndex && maxPriority > 0) {
            if (pastIndex >= 0) {
                adapter.getVideo(pastIndex).autoPlay = false
            }
            handler.postDelayed(
                FeedPriorityLoadRunnable(
                    this,
                    pastIndex
                ), 75
            )
        }

        // The exposure report is posted 125 ms later whenever the winner's priority is positive,
        // even if the slot did not move.
        if (maxPriority > 0) {
            handler.postDelayed(FeedItemExposureReporter(this), 125)
        }
    }

    /**
     * The caller must pass a valid adapter position. This redraws that item and marks the slot as
     * free.
     */
    private fun clearPriorityAt(index: Int) {
        adapter.getVideo(index).autoPlay = false
        adapter.notifyItemChanged(index)
        maxPriorityIndex = Int.MIN_VALUE
    }

    // Higher values win the autoplay slot among the visible items.
    private fun priorityForType(type: String?): Int {
        // A null type gets 1, which ranks above unknown type strings; those fall to 0.
        if (type == null) return 1

        return when (type) {
            "featured" -> 3
            "demo" -> 2
            "ad" -> 4
            else -> 0
        }
    }

    /**
     * Rebuilds sbThumbnail and sends per-item thumbnail impressions for what is on screen, then
     * sends the feed view event and the embed impression.
     */
    fun trackFeedView() {
        recyclerView?.let { collectVisibleThumbnails(it) }
        val feedViewParams = hashMapOf(
            "event_type" to "feed:create_feed_view",
            "_publisher_client_id" to FireworkSDK.publisherClientId,
            "context" to "publisher",
            "placement" to "unknown"
        )

        fireworkSDK.trackEvent(feedViewParams)
        fireworkSDK.postEmbedImpression()
    }

    fun collectThumbnailsFor(recyclerView: RecyclerView) {
        collectVisibleThumbnails(recyclerView)
    }

    /**
     * Rebuilds sbThumbnail from scratch on each call. Only the first and last visible positions
     * are tested for being at least half visible; positions between them are always counted.
     * Vertical example: with positions 3 to 6 visible and position 6 showing 40 percent of its
     * height, the ids of 3, 4 and 5 are collected.
     */
    private fun collectVisibleThumbnails(recyclerView: RecyclerView) {
        sbThumbnail.setLength(0)

        // GridLayoutManager extends LinearLayoutManager, so this cast holds in all three modes,
        // and the is-check below separates out the grid.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstIdx = linearLayoutManager.findFirstVisibleItemPosition()
        val lastIdx = linearLayoutManager.findLastVisibleItemPosition()

        if (linearLayoutManager is GridLayoutManager) {
            // The grid walk steps by two and treats idx and idx + 1 as a pair. Only an idx exactly
            // equal to firstIdx or lastIdx gets the half-visible test. For example, with positions
            // 0 to 5 visible, the steps are 0, 2 and 4, and only step 0 is tested.
            for (idx in firstIdx.rangeTo(lastIdx).step(2)) {
                if (idx == firstIdx || idx == lastIdx) {
                    val verticalChild = linearLayoutManager.findViewByPosition(idx)
                    if (verticalChild != null) {
                        val visibleRect =
                            Rect(0, 0, verticalChild.width, verticalChild.height)
                        recyclerView.getChildVisibleRect(verticalChild, visibleRect, null)
                        if (visibleRect.height() >= (verticalChild.height / 2)) {
                            sbThumbnail.append(adapter.getVideo(idx).id)
                            sbThumbnail.append(",")
                            // idx + 1 is appended only when it exists, which covers a final row
                            // holding a single item.
                            if (adapter.videos.size > idx + 1) {
                                sbThumbnail.append(adapter.getVideo(idx + 1).id)
                                sbThumbnail.append(",")
                            }

                            // In grid mode, only the first item of a tested pair gets its own
                            // impression event. Untested pairs add their ids without any events.
                            trackThumbnailImpression(
                                adapter.getVideo(idx).id,
                                adapter.getVideo(idx).variant
                            )
                        }
                    }

                    val secondRowChild = linearLayoutManager.findViewByPosition(idx + 1)
                    if (secondRowChild != null) {
                        val visibleRect2 =
                            Rect(0, 0, secondRowChild.width, secondRowChild.height)
                        recyclerView.getChildVisibleRect(secondRowChild, visibleRect2, null)
                    }
                } else {
                    sbThumbnail.append(adapter.getVideo(idx).id)
                    sbThumbnail.append(",")
                    if (adapter.videos.size > idx + 1) {
                        sbThumbnail.append(adapter.getVideo(idx + 1).id)
                        sbThumbnail.append(",")
                    }
                }
            }
        } else {
            // Vertical lists test visible height, and horizontal lists test visible width.
            if (linearLayoutManager.orientation != RecyclerView.HORIZONTAL) {
                for (idx in firstIdx..lastIdx) {
                    if (idx == firstIdx || idx == lastIdx) {
                        val child = linearLayoutManager.findViewByPosition(idx)
                        if (child != null) {
                            val visibleRect =
                                Rect(0, 0, child.width, child.height)
                            recyclerView.getChildVisibleRect(child, visibleRect, null)
                            if (visibleRect.height() >= (child.height / 2)) {
                                trackThumbnailImpression(
                                    adapter.getVideo(idx).id,
                                    adapter.getVideo(idx).variant
                                )
                                sbThumbnail.append(adapter.getVideo(idx).id)
                                sbThumbnail.append(",")
                            }
                        }
                    } else {
                        trackThumbnailImpression(adapter.getVideo(idx).id, adapter.getVideo(idx).variant)
                        sbThumbnail.append(adapter.getVideo(idx).id)
                        sbThumbnail.append(",")
                    }
                }
            } else {
                for (idx in firstIdx..lastIdx) {
                    if (idx == firstIdx || idx == lastIdx) {
                        val horizontalChild = linearLayoutManager.findViewByPosition(idx)
                        if (horizontalChild != null) {
                            val visibleRect3 =
                                Rect(0, 0, horizontalChild.width, horizontalChild.height)
                            recyclerView.getChildVisibleRect(horizontalChild, visibleRect3, null)
                            if (visibleRect3.width() >= (horizontalChild.width / 2)) {
                                sbThumbnail.append(adapter.getVideo(idx).id)
                                sbThumbnail.append(",")
                                trackThumbnailImpression(
                                    adapter.getVideo(idx).id,
                                    adapter.getVideo(idx).variant
                                )
                            }
                        }
                    } else {
                        trackThumbnailImpression(adapter.getVideo(idx).id, adapter.getVideo(idx).variant)
                        sbThumbnail.append(adapter.getVideo(idx).id)
                        sbThumbnail.append(",")
                    }
                }
            }
        }

        // Drops the trailing comma before reporting, and sends nothing when no id qualified. The
        // report includes mode, which onCreateView set.
        if (sbThumbnail.isNotEmpty()) {
            sbThumbnail.setLength(sbThumbnail.length - 1)
            val videoIds = sbThumbnail.toString()
            fireworkSDK.reportThumbnailImpression(videoIds, mode)
        }
    }

    /**
     * A null variant is sent as an empty string, so every value in the map is non-null.
     */
    private fun trackThumbnailImpression(videoId: String, videoVariant: String?) {
        val thumbnailImpParams = HashMap<String, String>()
        thumbnailImpParams["event_type"] = "feed:create_thumbnail_impression"
        thumbnailImpParams["context"] = "embed"
        thumbnailImpParams["_publisher_client_id"] = FireworkSDK.publisherClientId
        thumbnailImpParams["placement"] = "unknown"
        thumbnailImpParams["_video_id"] = videoId
        thumbnailImpParams["variant"] = videoVariant ?: ""

        fireworkSDK.trackEvent(thumbnailImpParams)
    }

    /**
     * Reports the ids of completely visible items only. Example: if positions 2 to 4 are
     * completely visible, their three ids are sent. If no item is fully visible, lastIdx is -1,
     * the range 0..-1 is empty, and nothing is sent.
     */
    fun reportScrolledVideos(linearLayoutManager: LinearLayoutManager, trackingEnabled: Boolean) {

        val sb = StringBuffer()

        val firstIdx = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastIdx = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        for (idx in max(0, firstIdx)..lastIdx) {

            sb.append(adapter.getVideo(idx).id)
            sb.append(",")
        }

        if (sb.isNotEmpty()) {
            sb.setLength(sb.length - 1)
            val videoIds = sb.toString()

            fireworkSDK.reportScroll(videoIds, trackingEnabled)
        }
    }

    fun updateAutoPlayFor(recyclerView: RecyclerView) {
        updateAutoPlay(recyclerView)
    }

    fun clearFirstTime() {
        firstTime = false
    }

    /**
     * Returns true only when lastPosition is the last adapter index and was not already requested.
     * Example: with 10 videos and lastRequestIndex -1, position 9 gives true. Once
     * lastRequestIndex becomes 9, the same call gives false.
     */
    fun shouldRequestMore(lastPosition: Int, adapter: VideoFeedAdapter): Boolean {
        return !(lastPosition != adapter.videos.size.minus(1) || lastPosition == lastRequestIndex)
    }

    /**
     * Replaces feedLiveData with the SDK's feed and observes it with this fragment as lifecycle
     * owner, so delivery stops when the fragment is destroyed.
     */
    internal fun observeFeed() {
        feedLiveData = fireworkSDK.getFeed()
        feedLiveData?.observe(this, feedObserver)
    }

    private val inflatedLiveData = MutableLiveData<Boolean>()

    // Emits true once the feed has loaded and the view has been inflated.
    private val mediatorLiveData = MediatorLiveData<Boolean>().apply {
        // These mutable holders let the two source observers set flags that updateMediator reads.
        val feedFinished = Ref.BooleanRef().apply { element = false }
        val viewCreated = Ref.BooleanRef().apply { element = false }
        // Runs on every change from either source, so the value falls back to false when
        // onDestroyView posts false to inflatedLiveData.
        val updateMediator = {
            value = feedFinished.element && viewCreated.element
        }
        addSource(
            initializedLiveData, VideoFeedInitObserver(feedFinished, updateMediator)
        )
        addSource(
            inflatedLiveData, VideoFeedInflatedObserver(viewCreated, updateMediator)
        )
    }

    private var customLayout = -1

    override fun onSuccess(message: String) {
    }

    override fun onVideoStatusUpdate(s: String?, id: String, progress: Float) {
    }

    /**
     * Replaces the spinner with the error text and leaves the list's visibility as it is.
     */
    override fun onFailure(error: String) {
        progressBar?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    /**
     * Marks the feed as finished for mediatorLiveData, shows the list, and logs a feed impression
     * event.
     */
    override fun onFinished() {

        initializedLiveData.value = true

        recyclerView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        val params = HashMap<String, String>()
        params.put("event_type", "feed:create_feed_impression")
        params.put("context", "publisher")
        params.put("_publisher_client_id", FireworkSDK.publisherClientId)
        params.put("position", "unknown")
        fireworkSDK.trackEvent(params)
    }

    private var enableShare = true

    /**
     * Moves the autoplay slot to the pressed item regardless of its priority, clearing the
     * previous holder first. It then posts the view report at 125 ms and the impression report at
     * 250 ms.
     */
    override fun onItemLongClick(position: Int) {
        val prevPosition = maxPriorityIndex
        if (position != prevPosition && prevPosition >= 0) {
            clearPriorityAt(prevPosition)
        }
        maxPriorityIndex = position
        adapter.getVideo(maxPriorityIndex).autoPlay = true
        adapter.notifyItemChanged(maxPriorityIndex)
        handler.postDelayed(FeedItemViewReporter(this), 125)
        handler.postDelayed(FeedItemImpressionReporter(this), 250)
    }

    /**
     * The steps before playback opens matter. saveData is cleared and the feed observer removed.
     * refreshFeed makes onStart observe and fetch again when fetchFeed is set. destroySession is
     * set to false so that onDestroy does not end the SDK session while playback is using feedId.
     */
    override fun onItemClick(position: Int) {
        saveData = false
        feedLiveData?.removeObserver(feedObserver)
        refreshFeed = true
        fireworkSDK.postEmbedClick(adapter.getVideo(position).id, adapter.getVideo(position).variant, sbThumbnail.toString())
        adapter.getVideo(position).autoPlay = false
        performAutoPlay = true

        val prevPosition = maxPriorityIndex
        if (prevPosition >= 0) {
            clearPriorityAt(prevPosition)
        }
        destroySession = false

        // context!! throws if the fragment is no longer attached when the click arrives.
        fireworkSDK.openPlayback(
            context!!,
            position,
            adapter.getVideo(position),
            feedId, enableShare, autoPlayOnComplete
        )

        val params = HashMap<String, String>()
        params.put("event_type", "feed:click_video")
        params.put("context", "embed")
        fireworkSDK.trackEvent(params)
    }

    /**
     * appid is set only in onInflate, so a fragment that was not inflated from XML, or an app
     * without the Firework:AppID metadata, throws here. fireworkSDK must be assigned before the
     * adapter is first read, because the lazy adapter passes it to VideoFeedAdapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val appid = appid
            ?: throw IllegalArgumentException("Missing appid, Please supply a valid appid")
        fireworkSDK =
            FireworkSdkHelper.getOrCreateSdk(
                activity!!.applicationContext,
                appid,
                pageType,
                bundle_id,
                feedId,
                this
            )

        recyclerView?.adapter = adapter
    }

    /**
     * Observing from attach onward means the observer receives true only after the feed has
     * finished and the view has been created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mediatorLiveData.observe(this, FeedLoadingObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the list position, the feed id and the video list that onSaveInstanceState
        // wrote.
        savedInstanceState?.also {
            currentPos = it.getInt("current_position", currentPos)
            savedFeedId = it.getInt("view_id", savedFeedId)
            if (it.containsKey("video_feed")) {
                savedFeed = it.getParcelableArrayList<Video>("video_feed")
            }
        }

        setRetainInstance(false)
    }

    private var savedFeedId = Int.MIN_VALUE

    /**
     * Reuses the id restored in onCreate, so the SDK session and the preference key stay the same
     * across recreation; otherwise a new view id is generated. Because the property is lazy, its
     * value is fixed at the first read, which must come after onCreate.
     */
    private val feedId by lazy {
        if (savedFeedId == Int.MIN_VALUE) {
            View.generateViewId()
        } else {
            savedFeedId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        rootView = inflater.inflate(R.layout.fragment_videofeed, container, false)?.also { view ->

            val linearLayoutManager = when (this.layout) {
                1 -> {
                    mode = "horizontal"
                    LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false)
                }
                2 -> {
                    mode = "vertical"
                    LinearLayoutManager(activity!!)
                }
                else -> {
                    mode = "grid"
                    GridLayoutManager(activity!!, gridColumns)

                }
            }

            recyclerView = view.findViewById(IdResources.recycler_view)
            progressBar = view.findViewById(IdResources.progress_bar)
            errorView = view.findViewById(IdResources.error_view)

            recyclerView?.layoutManager = linearLayoutManager

            // Grid and horizontal lists get left and right padding of gutterSpace, while vertical
            // lists get top and bottom padding. Every decorator receives gutterHalf, which is
            // twice gutterSpace; for example, a gutterSpace of 8 px gives 16 px.
            if (linearLayoutManager is GridLayoutManager) {
                recyclerView?.addItemDecoration(
                    GridItemDecorator(
                        gridColumns,
                        gutterHalf
                    )
                )
                recyclerView?.let {
                    it.setPadding(
                        gutterSpace,
                        it.paddingTop,
                        gutterSpace,
                        it.paddingBottom
                    )
                }

            } else {
                if ((recyclerView?.layoutManager as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL) {
                    recyclerView?.let {
                        it.addItemDecoration(
                            HorizontalItemDecorator(
                                gutterHalf
                            )
                        )
                        it.setPadding(
                            gutterSpace,
                            it.paddingTop,
                            gutterSpace,
                            it.paddingBottom
                        )
                    }
                } else {
                    recyclerView?.let {
                        it.addItemDecoration(
                            VerticalItemDecorator(
                                gutterHalf
                            )
                        )
                        it.setPadding(
                            it.paddingLeft, gutterSpace,
                            it.paddingRight, gutterSpace
                        )
                    }
                }
            }
        }

        // Registered on the root view's ViewTreeObserver and removed again in onDestroyView.
        rootView?.let {
            val listener = FeedScrollListener(
                it,
                this
            )
            scrollChangedListener = listener
            it.viewTreeObserver.addOnScrollChangedListener(listener)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when an item click opened playback and onResume has not run since.
        if (destroySession) {
            fireworkSDK.destroy(feedId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the mediator back to false until the next onViewCreated.
        inflatedLiveData.value = false
        scrollChangedListener?.let { listener ->
            rootView?.viewTreeObserver?.let { obs ->
                if (obs.isAlive) obs.removeOnScrollChangedListener(listener)
            }
        }
        scrollChangedListener = null
        // With rootView set to null, onSaveInstanceState writes nothing until a new view is
        // created.
        rootView = null
    }

    /**
     * Built on first access, and it captures the style values at that moment, so later changes to
     * showTitle, enableShare and the rest do not reach it. Reading it before fireworkSDK is
     * assigned throws, because that property is lateinit.
     */
    val adapter by lazy {
        VideoFeedAdapter(
            this@VideoFeedFragment,
            UiAttributes(
                customLayout,
                textStyle,
                imageStyle,
                showTitle,
                enableShare,
                titlePosition
            ),
            fireworkSDK
        )
    }

    private var showTitle = true

    private var pageType = "feed"

    /**
     * Reads the FireworkFeed XML attributes. Each one falls back to the field's current value, or
     * to a fixed default, when it is absent.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        val typedArray =
            context?.obtainStyledAttributes(
                attrs, R.styleable.FireworkFeed
            )
        // The default of 1 selects the horizontal layout.
        layout = typedArray?.getInt(
            R.styleable.FireworkFeed_feedLayout, 1
        )
        gridColumns = typedArray?.getInteger(
            R.styleable.FireworkFeed_columns, gridColumns
        ) ?: gridColumns

        showTitle = typedArray?.getBoolean(
            R.styleable.FireworkFeed_showTitle, showTitle
        ) ?: showTitle

        enableShare = typedArray?.getBoolean(
            R.styleable.FireworkFeed_enableShare, enableShare
        ) ?: enableShare

        autoPlayOnComplete = typedArray?.getBoolean(
            R.styleable.FireworkFeed_autoPlayOnComplete, autoPlayOnComplete
        ) ?: autoPlayOnComplete

        autoPlayOnFeed = typedArray?.getBoolean(
            R.styleable.FireworkFeed_autoPlayOnFeed, autoPlayOnFeed
        ) ?: autoPlayOnFeed

        pageType = typedArray?.getString(
            R.styleable.FireworkFeed_page_type
        ) ?: pageType
        bundle_id = activity?.packageName.toString()

        titlePosition = typedArray?.getInteger(
            R.styleable.FireworkFeed_titlePosition,
            1
        ) ?: 1
        customLayout = typedArray?.getResourceId(
            R.styleable.FireworkFeed_itemLayout,
            customLayout
        ) ?: customLayout
        gutterSpace =
            typedArray?.getDimensionPixelSize(
                R.styleable.FireworkFeed_gutterSpace,
                defaultGutterSpace
            ) ?: defaultGutterSpace
        textStyle =
            typedArray?.getResourceId(
                R.styleable.FireworkFeed_textStyle,
                R.style.DefaultTextStyle
            ) ?: R.style.DefaultTextStyle
        imageStyle =
            typedArray?.getResourceId(
                R.styleable.FireworkFeed_imageStyle,
                R.style.DefaultImageStyle
            ) ?: R.style.DefaultImageStyle

        typedArray?.recycle()

        // Reads the app id from the Firework:AppID manifest meta-data entry. A missing meta-data
        // bundle leaves appid null.
        context?.let {
            appid = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData?.get("Firework:AppID") as String?
        }
    }

    override fun onResume() {
        super.onResume()

        // When the user comes back from playback, a later destruction ends the session again.
        destroySession = true
    }

    /**
     * Writes state only while the view exists. The first visible position is saved as
     * current_position, and onCreate reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Removing the key first means no earlier list is kept when saveData is false.
        outState.remove("video_feed")
        if (rootView != null) {
            if (saveData) {
                outState.putParcelableArrayList("video_feed", adapter.videos)
            }
            val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val fvi = linearLayoutManager.findFirstVisibleItemPosition()
            outState.putInt("current_position", fvi)
            outState.putInt("view_id", feedId)
        }
    }

    override fun onStart() {
        saveData = true
        // Both flags are needed: refreshFeed is set by an item click, and fetchFeed is set through
        // setFetchFeed.
        if (refreshFeed && fetchFeed) {
            feedLiveData?.observe(this, feedObserver)
            fireworkSDK.getFeed()
        }
        // A position stored under the feed id key is used once: it is read into currentPos and
        // then removed.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        if (sharedPreferences.contains(feedId.toString())) {
            currentPos = sharedPreferences.getInt(feedId.toString(), currentPos)
            sharedPreferences.edit().remove(feedId.toString()).apply()
        }

        // Recomputes the autoplay slot after returning from playback, but only when autoplay on
        // the feed is enabled.
        if (performAutoPlay && autoPlayOnFeed) {
            recyclerView?.let { updateAutoPlay(it) }
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Takes the autoplay flag away from its holder when the fragment stops.
        val pastIndex = maxPriorityIndex
        if (pastIndex >= 0) {
            clearPriorityAt(pastIndex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the scroll listener here and the global layout listener below. Setting
        // inflatedLiveData to true supplies the mediator's second input.
        if (rootView != null) {
            recyclerView?.let {
                it.addOnScrollListener(
                    VideoFeedFragmentScrollListener(
                        it, this
                    )
                )
            }
        }

        inflatedLiveData.value = true
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(viewTreeGlobalLayoutListener)
    }

    companion object {
        // Accessors for the fragment's Java helpers (observers, runnables, listeners).
        @JvmStatic fun getProgressBar(f: VideoFeedFragment) = f.progressBar
        @JvmStatic fun getRefreshFeed(f: VideoFeedFragment) = f.refreshFeed
        @JvmStatic fun clearRefreshFeed(f: VideoFeedFragment) = f.clearRefreshFeed()
        @JvmStatic fun getFireworkSDK(f: VideoFeedFragment) = f.fireworkSDK
        @JvmStatic fun getCurrentPos(f: VideoFeedFragment) = f.currentPos
        @JvmStatic fun resetCurrentPos(f: VideoFeedFragment) = f.resetCurrentPos()
        @JvmStatic fun getRecyclerView(f: VideoFeedFragment) = f.recyclerView
        @JvmStatic fun getFragmentHandler(f: VideoFeedFragment) = f.handler
        @JvmStatic fun getCheckVisibility2(f: VideoFeedFragment): Runnable = f.checkVisibility
        @JvmStatic fun getSavedFeed(f: VideoFeedFragment) = f.savedFeed
        @JvmStatic fun getScrolled(f: VideoFeedFragment) = f.scrolled
        @JvmStatic fun getVisibleToUser(f: VideoFeedFragment) = f.visibleToUser
        @JvmStatic fun setVisibleToUser(f: VideoFeedFragment, visible: Boolean) = f.setVisibleToUser(visible)
        @JvmStatic fun setFetchFeed(f: VideoFeedFragment, fetch: Boolean) = f.setFetchFeed(fetch)
        @JvmStatic fun observeFeed(f: VideoFeedFragment) = f.observeFeed()
        @JvmStatic fun trackFeedView(f: VideoFeedFragment) = f.trackFeedView()
        @JvmStatic fun collectThumbnailsFor(rv: RecyclerView, f: VideoFeedFragment) = f.collectThumbnailsFor(rv)
        @JvmStatic fun updateAutoPlayFor(rv: RecyclerView, f: VideoFeedFragment) = f.updateAutoPlayFor(rv)
    }
}
