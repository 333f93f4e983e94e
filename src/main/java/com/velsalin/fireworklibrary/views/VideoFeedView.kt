/*
 * Displays a scrollable feed of videos fetched through the Firework SDK as a horizontal list, a
 * vertical list or a grid, and reports feed, thumbnail, scroll and click events as tracking
 * events. init reads the XML attributes and the app id from the manifest metadata.
 * onAttachedToWindow gets the SDK, inflates the layout once, wires the layout manager, item
 * decorations, adapter and listeners, then raises an inflated flag. A MediatorLiveData combines
 * that flag with the SDK-finished flag set in onFinished to drive a visibility observer. Autoplay
 * picks the highest-priority visible item and posts delayed runnables with the view as token,
 * which onDetachedFromWindow cancels; activity lifecycle events decide whether the SDK session is
 * destroyed and whether the feed and autoplay are refreshed after playback.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.R
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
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
import java.util.ArrayList
import java.util.HashSet
import kotlin.math.max

/**
 * Serves as the adapter's item listener, a cache listener and an activity lifecycle observer; the
 * lifecycle registration happens in init and only when the context is an Activity.
 */
class VideoFeedView : FrameLayout, ItemEventListener, CacheListener,
    LifecycleObserver {
    private lateinit var fireworkSDK: FireworkSDK
    /**
     * Gates updateAutoPlay; it is written by helpers through setVisibleToUser and forced to false
     * on detach.
     */
    private var visibleToUser = false
    /**
     * Must be true together with refreshFeed for ON_START to observe the feed again.
     */
    private var fetchFeed = false
    /**
     * Replaced on each observeFeed call; onItemClick removes feedObserver from it so feed updates
     * stop while playback is open.
     */
    private var feedLiveData: LiveData<SdkActionResult>? = null
    /**
     * Ids already sent as individual thumbnail impressions; nothing in this class clears it, so
     * each id is tracked at most once per view instance.
     */
    private val thumbnailImpressions = HashSet<String>()
    /**
     * Overwritten in onAttachedToWindow from the layout attribute and sent with every batched
     * thumbnail report.
     */
    private var mode = "horizontal"
    /**
     * Set to false when a video is opened so an ON_DESTROY during playback keeps the SDK session;
     * ON_RESUME sets it back to true.
     */
    private var destroySession = true
    /**
     * Int.MIN_VALUE means no position; helpers reset it to that value through resetCurrentPos.
     */
    private var currentPos = Int.MIN_VALUE
    private var saveData = true
    /**
     * Set by onItemClick and cleared by helpers through clearRefreshFeed; ON_START re-observes the
     * feed only while it is true.
     */
    private var refreshFeed: Boolean = false
    /**
     * Set by onItemClick so that the next ON_START recomputes autoplay when autoPlayOnFeed is on.
     */
    private var performAutoPlay: Boolean = false
    private var savedFeed: ArrayList<Video>? = null

    companion object {
        // Accessors for the view's Java helpers (observers, runnables, listeners).
        @JvmStatic fun getProgressBar(v: VideoFeedView) = v.progressBar
        @JvmStatic fun getRefreshFeed(v: VideoFeedView) = v.refreshFeed
        @JvmStatic fun clearRefreshFeed(v: VideoFeedView) { v.refreshFeed = false }
        @JvmStatic fun getFireworkSDK(v: VideoFeedView) = v.fireworkSDK
        @JvmStatic fun getCurrentPos(v: VideoFeedView) = v.currentPos
        @JvmStatic fun resetCurrentPos(v: VideoFeedView) { v.currentPos = Int.MIN_VALUE }
        @JvmStatic fun getRecyclerView(v: VideoFeedView) = v.recyclerView
        @JvmStatic fun getActivity(v: VideoFeedView) = v.activity
        @JvmStatic fun getAttachedToWindow(v: VideoFeedView) = v.attachedToWindow
        @JvmStatic fun getCheckVisibility3(v: VideoFeedView) = v.checkVisibility
        @JvmStatic fun getCheckVisibilityRunnable(v: VideoFeedView) = v.checkVisibility
        @JvmStatic fun getAutoPlayOnFeed(v: VideoFeedView) = v.autoPlayOnFeed
        @JvmStatic fun getMaxPriorityIndex(v: VideoFeedView) = v.maxPriorityIndex
        @JvmStatic fun getSavedFeed(v: VideoFeedView) = v.savedFeed
        @JvmStatic fun getScrolled(v: VideoFeedView) = v.scrolled
        @JvmStatic fun getVisibleToUser(v: VideoFeedView) = v.visibleToUser
        @JvmStatic fun setVisibleToUser(v: VideoFeedView, visible: Boolean) { v.visibleToUser = visible }
        @JvmStatic fun setFetchFeed(v: VideoFeedView, fetch: Boolean) { v.fetchFeed = fetch }
        @JvmStatic fun observeFeedFor(v: VideoFeedView) = v.observeFeed()
        @JvmStatic fun reportThumbnailsFor(v: VideoFeedView, rv: RecyclerView) = v.reportVisibleThumbnails(rv)
        @JvmStatic fun updateAutoPlayFor(v: VideoFeedView, rv: RecyclerView) = v.updateAutoPlay(rv)

        /**
         * Ranks a category for autoplay, where a higher value wins. Example: null gives 1,
         * "featured" 3, "ad" 4, and any unlisted category 0. Only a rank above 0 lets
         * updateAutoPlay post the play runnables.
         */
        private fun categoryPriority(category: String?): Int {
            return when (category) {
                null -> 1
                "demo" -> 2
                "featured" -> 3
                "ad" -> 4
                else -> 0
            }
        }


        /**
         * Send a scroll_videos or scroll_end_videos event to sdk.
         * Reports the ids of the videos in the viewport.
         * scrolling - true for a scroll_videos event, false for a scroll_end_videos event
         */
        fun sendScrollEvent(
            view: VideoFeedView,
            layoutManager: LinearLayoutManager,
            scrolling: Boolean
        ) {
            val event = hashMapOf<String, String>()
            event["context"] = "publisher"
            // Both calls return -1 when no item is completely visible.
            val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastPos = layoutManager.findLastCompletelyVisibleItemPosition()

            val sb = StringBuffer()
            // Clamps -1 to 0. If lastPos is also -1 the range 0..-1 is empty, the buffer stays
            // empty and no event is sent.
            val startPos = max(0, firstPos)
            // Example: completely visible positions 2 to 4 build "id2,id3,id4,", and the trailing
            // comma is cut below.
            for (pos in startPos..lastPos) {
                val video = view.adapter.getVideo(pos)
                sb.append(video.id)
                sb.append(",")
            }
            if (sb.isNotEmpty()) {
                // Drops the trailing comma; the same joined string goes to reportScroll and into
                // the event's viewport field.
                sb.setLength(sb.length - 1)
                view.fireworkSDK.reportScroll(sb.toString(), scrolling)
                event["_viewport_video_ids"] = sb.toString()
                if (scrolling)
                    event["event_type"] = "feed:scroll_videos"
                else
                    event["event_type"] = "feed:scroll_end_videos"
                view.fireworkSDK.trackEvent(event)
            }
        }

        @JvmStatic
        fun scheduleThumbnailCheck(view: VideoFeedView) {
            // Needs the view to be attached, since View.getHandler returns null otherwise. The
            // runnable reports visible thumbnails after one second.
            view.handler.postDelayed(view.thumbnailRunnable, 1000)
        }

        @JvmStatic
        fun reportFeedImpression(view: VideoFeedView) {
            val event = hashMapOf(
                "event_type" to "feed:create_feed_impression",
                "_publisher_client_id" to FireworkSDK.publisherClientId,
                "context" to "publisher",
                "placement" to "unknown"
            )
            view.fireworkSDK.trackEvent(event)
            view.fireworkSDK.postEmbedImpression()
            // Visible thumbnails are reported along with the feed impression, but only if the
            // recycler view has been inflated.
            view.recyclerView?.let { view.reportVisibleThumbnails(it) }
        }

    }

    /**
     * Each call asks the SDK for a feed LiveData and observes it with the activity lifecycle.
     * fireworkSDK and lifecycleOwner are lateinit, so this needs a prior attach and an Activity
     * context, or it throws.
     */
    private fun observeFeed() {
        feedLiveData = fireworkSDK.getFeed()
        feedLiveData?.observe(lifecycleOwner, feedObserver)
    }

    /**
     * Use a hash set to cut down on reporting thumbnail impressions.
     * This means that one thumbnail will not be counted if it appears multiple times in one session.
     */
    private fun reportThumbnailImpression(videoId: String, variant: String) {
        if (thumbnailImpressions.contains(videoId))
            return
        val event = hashMapOf(
            "event_type" to "feed:create_thumbnail_impression",
            "context" to "publisher",
            "_publisher_client_id" to FireworkSDK.publisherClientId,
            "placement" to "unknown",
            "_video_id" to videoId,
            "variant" to variant
        )
        // The id is recorded before the event is sent, so a failing trackEvent still counts it as
        // reported.
        thumbnailImpressions += videoId
        fireworkSDK.trackEvent(event)
    }

    // Index and priority of the visible video picked for autoplay
    private var maxPriorityIndex: Int = Integer.MIN_VALUE
    private var maxPriority = Integer.MIN_VALUE
    /**
     * Only runs the selection when the feed has been scrolled, is visible and has items. It starts
     * with the first completely visible position as candidate, then checks every completely
     * visible item whose view is mostly visible and keeps the one with the strictly highest rank.
     * Example: positions 3, 4 and 5 with categories "featured", null and "ad" rank 3, 1 and 4, so
     * position 5 wins. Otherwise it clears the marked video and rebinds that item.
     */
    private fun updateAutoPlay(view: RecyclerView) {
        if (scrolled && visibleToUser && adapter.itemCount != 0) {
            val layoutManager = view.layoutManager as LinearLayoutManager
            val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastPos = layoutManager.findLastCompletelyVisibleItemPosition()
            val visibleStart = max(0, firstPos)
            // Kept to detect whether the winner changed in this pass.
            val oldMax = maxPriorityIndex
            maxPriorityIndex = visibleStart
            maxPriority = Integer.MIN_VALUE
            // The first visible item is marked up front so that the first winner in the loop
            // clears its flag through the old index.
            adapter.getVideo(maxPriorityIndex).autoPlay = true

            for (pos in visibleStart..lastPos) {
                // Null when the position has no laid-out view; such items are skipped.
                val viewHolder = layoutManager.findViewByPosition(pos)
                var checkVisible =
                    if (viewHolder == null) {
                        false
                    } else {

                        /**
                         * Check to see if mostly visible
                         */
                        val feedViewLocationOnScreen = IntArray(2)
                        viewHolder.getLocationOnScreen(feedViewLocationOnScreen)
                        val feedViewRoot = IntArray(2)
                        view.getLocationOnScreen(feedViewRoot)
                        // Compares the item's laid-out height with half of its measured height;
                        // the width check below works the same way.
                        val viewHolderHeight = viewHolder.bottom - viewHolder.top
                        val viewportHeight = viewHolder.measuredHeight
                        val checkVertical =
                            if (feedViewLocationOnScreen[1] < 0) viewHolderHeight >= viewportHeight / 2
                            else viewHolderHeight >= viewportHeight / 2


                        val viewHolderWidth = viewHolder.right - viewHolder.left
                        val viewportWidth = viewHolder.measuredWidth
                        val checkHorizontal =
                            if (feedViewLocationOnScreen[0] < 0) viewHolderWidth >= viewportWidth / 2
                            else viewHolderWidth >= viewportWidth / 2
                        checkHorizontal && checkVertical
                    }

                if (checkVisible) {
                    val video = adapter.getVideo(pos)
                    val selected = video.isSelected
                    var categoryPriority = Companion.categoryPriority(video.category)
                    // A selected video ranks at least 1, so a selected video of an unknown
                    // category (rank 0) can still play.
                    if (selected)
                        categoryPriority = max(categoryPriority, 1)
                    // Strictly greater, so on a tie the earlier position keeps the slot.
                    if (categoryPriority > maxPriority) {
                        adapter.getVideo(maxPriorityIndex).autoPlay = false
                        maxPriorityIndex = pos
                        maxPriority = categoryPriority
                        adapter.getVideo(maxPriorityIndex).autoPlay = true
                    }
                }
            }
            if (maxPriorityIndex != oldMax) {
                // When no visible item ranks above 0, nothing is posted.
                if (maxPriority > 0) {
                    if (oldMax >= 0) {
                        adapter.getVideo(oldMax).autoPlay = false
                    }
                    // Posted with this view as token so removeCallbacksAndMessages(this) on detach
                    // cancels it. The switch runs at +75 ms, before the play runnable at +100 ms.
                    handler.postAtTime(
                        VideoFeedPriorityRunnable(this, oldMax),
                        this,
                        SystemClock.uptimeMillis() + 75
                    )
                }
            }
            if (maxPriority > 0) {
                handler.postAtTime(
                    VideoFeedPlayRunnable(this),
                    this,
                    SystemClock.uptimeMillis() + 100
                )
            }
        } else {
            // Not scrolled, not visible or empty: the marked video loses its flag, its item is
            // rebound, and the index goes back to the sentinel.
            if (maxPriorityIndex >= 0) {
                adapter.getVideo(maxPriorityIndex).autoPlay = false
                adapter.notifyItemChanged(maxPriorityIndex)
                maxPriorityIndex = Integer.MIN_VALUE
            }
        }
    }


    /**
     * Must be true before updateAutoPlay will pick any video.
     */
    internal var scrolled: Boolean = false
    /**
     * Reused across passes; after a finished pass it holds the comma-joined ids of the last batch,
     * which onItemClick sends as viewport ids.
     */
    private val sbThumbnail = StringBuffer()
    /**
     * Walks every at least partly visible position. An item near the start or end is counted only
     * if at least half of it shows along the scroll axis. Items past the edge band count without a
     * check. Each counted item is tracked once per id and added to one batched report for the SDK.
     */
    private fun reportVisibleThumbnails(view: RecyclerView) {
        if (!attachedToWindow)
            return
        sbThumbnail.setLength(0)

        val layoutManager = view.layoutManager as LinearLayoutManager
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()
        for (pos in firstPos..lastPos) {
            val viewHolder = layoutManager.findViewByPosition(pos)
            if (viewHolder != null) {
                val thumbnail = viewHolder.findViewById<FireworkImageView>(IdResources.thumbnail)
                if (thumbnail != null) {
                    if (!thumbnail.isImageLoaded()) {
                        thumbnail.handler.postDelayed(
                            thumbnailRunnable,
                            500
                        )
                        // One unloaded thumbnail aborts the whole pass and retries in 500 ms. Ids
                        // already appended are dropped from the buffer, but items before it
                        // were already tracked individually. The hash set keeps the retry from
                        // counting them twice.
                        sbThumbnail.setLength(0)
                        return     // try again if thumbnail hasnt loaded
                    }
                }
            }
            /**
             * Items away from the edges are reported directly,
             * edge items only when mostly visible.
             */
            val ok =
                if (pos >= firstPos + gridColumns && pos < lastPos - gridColumns) {
                    true
                } else if (viewHolder == null) {
                    false
                } else {

                    // getChildVisibleRect clips the full item rectangle to the part visible inside
                    // the recycler view.
                    val rect = Rect(0, 0, viewHolder.width, viewHolder.height)
                    view.getChildVisibleRect(viewHolder, rect, null)
                    // A grid is always measured as vertical here, whatever the linear orientation
                    // field holds.
                    val orientation = when (layoutManager) {
                        is GridLayoutManager -> LinearLayoutManager.VERTICAL
                        else -> layoutManager.orientation
                    }
                    when (orientation) {
                        // Example: a 300 px tall item with 160 px showing passes, since 160 >=
                        // 150.
                        LinearLayoutManager.VERTICAL ->
                            rect.height() >= viewHolder.height / 2

                        else ->
                            rect.width() >= viewHolder.width / 2
                    }
                }
            if (ok) {
                // Counted items go into the batch every pass and are also tracked singly, where
                // the hash set removes repeats.
                sbThumbnail.append(adapter.getVideo(pos).id)
                sbThumbnail.append(",")
                reportThumbnailImpression(
                    adapter.getVideo(pos).id,
                    adapter.getVideo(pos).variant ?: ""
                )
            }
        }

        if (sbThumbnail.isNotEmpty()) {
            // Cuts the trailing comma before the batch is sent with the current mode.
            sbThumbnail.setLength(sbThumbnail.length - 1)
            fireworkSDK.reportThumbnailImpression(
                sbThumbnail.toString(),
                mode
            )
        }
    }

    /**
     * 1 selects a horizontal list, 2 a vertical list, and any other value a grid; init reads it.
     */
    private var layout: Int? = 0
    /**
     * Forced to 1 for list layouts; also the width of the edge band in reportVisibleThumbnails.
     */
    private var gridColumns = 2
    private var showTitle = true
    private var enableShare = true
    private var autoPlayOnComplete = false
    internal var autoPlayOnFeed = false
    private var titlePosition = 0
    private var customLayout: Int = -1
    /**
     * Resolved on first use, which is the gutter default in init.
     */
    private val defaultGutterSpace: Int by lazy {
        resources.getDimensionPixelSize(Dimens.padding_4)
    }
    private var gutterSpace: Int = 0
    private var textStyle: Int = 0
    private var imageStyle: Int = 0
    private var myRootView: View? = null
    internal var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var errorView: TextView? = null

    /**
     * -1 means no request yet; isLastItem compares against it.
     */
    internal var lastRequestIndex = -1

    /**
     * Built on first access from the attribute fields and fireworkSDK as they are then, so it must
     * first be touched after onAttachedToWindow has set the SDK; later field changes do not reach
     * it.
     */
    val adapter: VideoFeedAdapter by lazy {
        val uiAttributes = UiAttributes(
            customLayout, textStyle, imageStyle,
            showTitle, enableShare, titlePosition
        )
        VideoFeedAdapter(this, uiAttributes, fireworkSDK)
    }
    private var savedFeedId: Int = Int.MIN_VALUE
    /**
     * Fixed after first access and used as the feed key for getOrCreateSdk, openPlayback and
     * destroy.
     */
    private val feedId: Int by lazy {
        if (savedFeedId == Int.MIN_VALUE) View.generateViewId() else savedFeedId
    }
    /**
     * Set true by onFinished; together with inflatedLiveData it feeds mediatorLiveData.
     */
    private val initializedLiveData = MutableLiveData<Boolean>()
    private val inflatedLiveData = MutableLiveData<Boolean>()
    /**
     * Cleared on detach; reportVisibleThumbnails returns early while it is false.
     */
    internal var attachedToWindow = true
    var firstTime = true
        private set

    /**
     * Each constructor runs init, whose package lookup can throw NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        destroySession = true
        currentPos = Int.MIN_VALUE
        saveData = true

        // A non-Activity context leaves activity null and lifecycleOwner unset, and the casts in
        // onAttachedToWindow then throw.
        activity = context as? Activity

        activity?.let {
            // Throws ClassCastException if the Activity does not implement LifecycleOwner.
            lifecycleOwner = it as LifecycleOwner
            lifecycleOwner.lifecycle.addObserver(this)
        }

        // get values from attrs
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.FireworkFeed
        )
        // The default is 1, a horizontal list.
        this.layout = typedArray?.getInt(
            R.styleable.FireworkFeed_feedLayout,
            1
        )
        // Each elvis fallback keeps the field's current value if the typed array is null.
        this.gridColumns = typedArray?.getInteger(
            R.styleable.FireworkFeed_columns,
            gridColumns
        ) ?: gridColumns
        this.showTitle = typedArray?.getBoolean(
            R.styleable.FireworkFeed_showTitle, true
        ) ?: showTitle
        this.enableShare = typedArray?.getBoolean(
            R.styleable.FireworkFeed_enableShare, true
        ) ?: enableShare
        this.autoPlayOnComplete = typedArray?.getBoolean(
            R.styleable.FireworkFeed_autoPlayOnComplete, false
        ) ?: autoPlayOnComplete
        this.autoPlayOnFeed = typedArray?.getBoolean(
            R.styleable.FireworkFeed_autoPlayOnFeed, false
        ) ?: autoPlayOnFeed
        this.titlePosition = typedArray?.getInteger(
            R.styleable.FireworkFeed_titlePosition, 1
        ) ?: 1
        this.customLayout = typedArray?.getResourceId(
            R.styleable.FireworkFeed_itemLayout, this
                .customLayout
        ) ?: customLayout
        gutterSpace = typedArray?.getDimensionPixelSize(
            R.styleable.FireworkFeed_gutterSpace,
            defaultGutterSpace
        ) ?: defaultGutterSpace
        this.textStyle = typedArray?.getResourceId(
            R.styleable.FireworkFeed_textStyle,
            R.style.DefaultTextStyle
        ) ?: R.style.DefaultTextStyle
        this.imageStyle = typedArray?.getResourceId(
            R.styleable.FireworkFeed_imageStyle,
            R.style.DefaultImageStyle
        ) ?: R.style.DefaultImageStyle
        // Recycled only after all attributes are read; the typed array must not be used
        // afterwards.
        typedArray?.recycle()

        val pm = context.packageManager
        val info: ApplicationInfo =
            pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = info.metaData
        // A missing metadata bundle or key leaves appid null, and onAttachedToWindow then throws
        // IllegalArgumentException.
        appid = bundle?.get("Firework:AppID") as String?

        // horizontal and vertical lists use a single column
        gridColumns = if (layout == 1 || layout == 2)
            1
        else gridColumns

    }


    /**
     * These helpers are created lazily with this view and are shared through the companion
     * accessors.
     */
    private val checkVisibility: Runnable by lazy {
        FeedVisibilityRunnable(this)
    }


    private val viewTreeGlobalLayoutListener: VideoFeedGlobalLayoutListener by lazy {
        VideoFeedGlobalLayoutListener(this)
    }


    private val feedObserver: Observer<in SdkActionResult> by lazy {
        FeedStateObserver(this)
    }

    /**
     * The SDK reports it is ready: the initialized flag goes to the mediator, the list is shown
     * and the error text is hidden.
     */
    override fun onFinished() {
        initializedLiveData.value = true
        recyclerView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
    }

    /**
     * Hides the spinner and shows the error view; the error string is not displayed here.
     */
    override fun onFailure(error: String) {
        progressBar?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    override fun onVideoStatusUpdate(status: String?, id: String, progress: Float) {
    }

    override fun onItemLongClick(position: Int) {
    }

    /**
     * Opens playback for the tapped video. Feed observation stops and refreshFeed is set so
     * ON_START can observe again. The click is posted with the last viewport batch, autoplay is
     * cleared, and destroySession is set to false before openPlayback so the session survives
     * while playback is open.
     */
    override fun onItemClick(position: Int) {
        saveData = false
        feedLiveData?.removeObserver(feedObserver)
        refreshFeed = true
        fireworkSDK.postEmbedClick(
            adapter.getVideo(position).id,
            adapter.getVideo(position).variant,
            sbThumbnail.toString()
        )

        adapter.getVideo(position).autoPlay = false
        performAutoPlay = true
        if (maxPriorityIndex >= 0) {
            adapter.getVideo(maxPriorityIndex).autoPlay = false
            adapter.notifyItemChanged(maxPriorityIndex)
            maxPriorityIndex = Integer.MIN_VALUE
        }
        destroySession = false
        // feedId ties the playback screen to this feed's SDK session.
        fireworkSDK.openPlayback(
            context!!,
            position,
            adapter.getVideo(position),
            feedId,
            enableShare,
            autoPlayOnComplete
        )
        val event = hashMapOf(
            "event_type" to "feed:click_video",
            "_video_id" to adapter.getVideo(position).id,
            "_viewport_video_ids" to sbThumbnail.toString()
        )
        fireworkSDK.trackEvent(event)
    }

    override fun onSuccess(result: String) {
    }

    /**
     * Emits true once the feed is initialized and the view is inflated.
     */
    private val mediatorLiveData = MediatorLiveData<Boolean>().apply {
        var initialized = false
        var inflated = false
        val update = { value = initialized && inflated }
        addSource(initializedLiveData) {
            initialized = it
            update()
        }
        addSource(inflatedLiveData) {
            inflated = it
            update()
        }
    }
    private var activity: Activity? = null
    private lateinit var lifecycleOwner: LifecycleOwner
    private var appid: String? = null

    /**
     * Order matters: the SDK is needed before the adapter is created, the views are needed before
     * the listeners are added, and the inflated flag is raised last.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        /**
         * Init the observers.
         */
        mediatorLiveData.observe(activity as LifecycleOwner, VideoFeedVisibilityObserver(this))

        /**
         * Need to have a publisher id to use this sdk.
         */
        if (appid == null)
            throw IllegalArgumentException("Missing appid, Please supply a valid appid")

        /**
         * Get an sdk.
         */
        fireworkSDK = FireworkSdkHelper.getOrCreateSdk(
            activity!!.applicationContext,
            appid!!, mode,
            activity?.packageName.toString(),
            feedId, this
        )

        /**
         * Setup the recycle views / adapter with all
         * the needed values
         */
        if (myRootView == null) {
            myRootView = LayoutInflater.from(context).inflate(
                R.layout.fragment_videofeed, this,
                true
            )
            myRootView?.let { view ->
                /**
                 * Set up the layout manager for
                 * horizontal and vertical
                 * and the grid layout
                 *
                 */
                val layoutManager: LinearLayoutManager =
                    when (layout) {
                        1 -> {
                            mode = "horizontal"
                            androidx.recyclerview.widget.LinearLayoutManager(
                                activity!!,
                                androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        }
                        2 -> {
                            mode = "vertical"
                            androidx.recyclerview.widget.LinearLayoutManager(
                                activity!!,
                                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                                false
                            )
                        }
                        else -> {
                            mode = "grid"
                            GridLayoutManager(
                                activity!!,
                                gridColumns
                            )
                        }
                    }

                recyclerView = view.findViewById(IdResources.recycler_view)
                progressBar = view.findViewById(IdResources.progress_bar)
                errorView = view.findViewById(IdResources.error_view)

                recyclerView?.layoutManager = layoutManager
                // setHasFixedSize tells RecyclerView that adapter changes do not change its own
                // size.
                recyclerView?.setHasFixedSize(true)

                when (layoutManager) {
                    is GridLayoutManager -> {
                        // Items get twice the gutter between them and half of that as outer
                        // padding. Example: gutterSpace 8 px gives 16 px between items and 8 px
                        // left and right padding.
                        recyclerView?.addItemDecoration(
                            GridItemDecorator(gridColumns, gutterSpace * 2)
                        )
                        recyclerView?.setPadding(
                            gutterSpace, recyclerView?.paddingTop ?: 0,
                            gutterSpace, recyclerView?.paddingBottom ?: 0
                        )
                    }

                    else -> {
                        val orientation =
                            (recyclerView?.layoutManager as LinearLayoutManager).orientation
                        when (orientation) {
                            LinearLayoutManager.HORIZONTAL -> {
                                recyclerView?.addItemDecoration(
                                    HorizontalItemDecorator(gutterSpace * 2)
                                )
                                recyclerView?.setPadding(
                                    gutterSpace, recyclerView?.paddingTop ?: 0,
                                    gutterSpace, recyclerView?.paddingBottom ?: 0
                                )
                            }
                            else -> {
                                recyclerView?.addItemDecoration(
                                    VerticalItemDecorator(gutterSpace * 2)
                                )
                                recyclerView?.setPadding(
                                    recyclerView?.paddingLeft ?: 0, gutterSpace,
                                    recyclerView?.paddingRight ?: 0, gutterSpace
                                )
                            }
                        }
                    }
                }
                recyclerView?.adapter = adapter
            }
        }

        // Added on every attach and removed in onDetachedFromWindow, so attach and detach calls
        // must stay paired.
        myRootView?.let { view ->
            view.viewTreeObserver
                .addOnScrollChangedListener(viewTreeScrollChangeListener)
            view.viewTreeObserver
                .addOnGlobalLayoutListener(viewTreeGlobalLayoutListener)

            recyclerView?.addOnScrollListener(scrollListener)

        }
        // Raising the inflated flag may now emit true from the mediator if the SDK already
        // finished.
        inflatedLiveData.value = true
    }

    /**
     * True for the last loaded item unless a request was already made for it. Example: with 10
     * videos and lastRequestIndex -1, position 9 gives true; once lastRequestIndex is 9, position
     * 9 gives false.
     */
    fun isLastItem(position: Int, feedAdapter: VideoFeedAdapter): Boolean {
        return position == feedAdapter.videos.size - 1 && position != lastRequestIndex
    }


    /**
     * Posted by scheduleThumbnailCheck and by the 500 ms retry; removed on detach.
     */
    internal val thumbnailRunnable =
        Runnable {
            recyclerView?.let {
                reportVisibleThumbnails(it)
            }
        }

    private val viewTreeScrollChangeListener: ViewTreeObserver.OnScrollChangedListener =
        VideoFeedScrollListener2(this)


    private val scrollListener: VideoFeedScrollListener by lazy {
        VideoFeedScrollListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels this view's pending callbacks on the window's handler, including queued
        // autoplay switches.
        handler.removeCallbacks(thumbnailRunnable)
        handler.removeCallbacks(checkVisibility)
        handler.removeCallbacksAndMessages(this)
        attachedToWindow = false
        myRootView?.apply {
            viewTreeObserver
                .removeOnScrollChangedListener(viewTreeScrollChangeListener)
            viewTreeObserver
                .removeOnGlobalLayoutListener(viewTreeGlobalLayoutListener)
        }
        // With visibleToUser false, the updateAutoPlay call below takes its else branch and clears
        // the marked video.
        visibleToUser = false
        recyclerView?.apply {
            removeOnScrollListener(scrollListener)
            if (autoPlayOnFeed)
                updateAutoPlay(this)
        }
        // Drives the mediator to false before its observers are removed.
        inflatedLiveData.value = false
        mediatorLiveData.removeObservers(activity as LifecycleOwner)
    }

    fun clearFirstTime() {
        firstTime = false
    }


    /**
     * Keeps the session while a video is open, and skips destroy if no SDK was ever obtained.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (destroySession && ::fireworkSDK.isInitialized) {
            fireworkSDK.destroy(feedId)
        }
    }

    /**
     * Returning to the feed's activity re-arms session destruction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        destroySession = true
    }

    /**
     * After returning from playback, re-observes the feed if a refresh and fetch are pending, and
     * recomputes autoplay if a click requested it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        saveData = true
        if (refreshFeed && fetchFeed)
            observeFeed()
        if (performAutoPlay && autoPlayOnFeed)
            recyclerView?.let { updateAutoPlay(it) }
    }

    /**
     * Stops autoplay whenever the activity stops; the next updateAutoPlay pass picks a video
     * again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        if (maxPriorityIndex >= 0) {
            adapter.getVideo(maxPriorityIndex).autoPlay = false
            adapter.notifyItemChanged(maxPriorityIndex)
            maxPriorityIndex = Integer.MIN_VALUE
        }
    }

    var reportThumbnailImpressionEvent = true
}
