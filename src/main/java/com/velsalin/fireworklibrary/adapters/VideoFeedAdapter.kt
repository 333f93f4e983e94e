/*
 * RecyclerView adapter for the video feed: it keeps the video list, picks a layout for each item
 * from the layout manager, the item's autoplay flag and its position, and binds thumbnails,
 * captions, autoplay players and click listeners. The layout resource id doubles as the view type,
 * so onCreateViewHolder inflates that id and chooses the holder class from it.
 * onAttachedToRecyclerView must run before any view type is requested, because it stores the
 * RecyclerView and reads caption line counts and corner radius from the configured styles. A set
 * of seen ids keeps appendVideos from adding a video twice.
 */
package com.velsalin.fireworklibrary.adapters

import com.velsalin.fireworklibrary.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velsalin.fireworklibrary.Dimens
import com.velsalin.fireworklibrary.FireworkSDK
import com.velsalin.fireworklibrary.Video
import com.velsalin.fireworklibrary.models.UiAttributes
import com.velsalin.fireworklibrary.views.FireworkImageView

class VideoFeedAdapter(
    private val eventHandler: ItemEventListener,
    private val uiAttributes: UiAttributes,
    private val fireworkSDK: FireworkSDK
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView; getItemViewType reads it, so calling that earlier throws.
     */
    private lateinit var recyclerView: RecyclerView
    val videos = ArrayList<Video>()
    private var radius = 0f
    /**
     * Ids of every video added through either method; it is never cleared, so an id dropped from
     * the list by setVideos is still skipped by a later appendVideos.
     */
    private var map = HashSet<String>()
    private var textSize = 0
    private var lines = 2
    private var maxLines = 2
    
    /**
     * Adds only videos whose id is new and reports them as inserted at the old end. Example: with
     * 10 videos and a batch of 5 of which 2 are known, 3 are appended and positions 10 to 12 are
     * notified. A repeated id within one batch is kept only the first time.
     */
    fun appendVideos(videos: List<Video>) {
        val oldSize = this.videos.size
        val list  = ArrayList<Video>()
        list.addAll(this.videos)
        var added = 0
        for (v in videos) {
            if (!map.contains(v.id)) {
                map.add(v.id)
                list.add(v)
                added++
            }
        }
        this.videos.clear()
        this.videos.addAll(list)
        notifyItemRangeInserted(oldSize, added)
    }

    /**
     * Replaces the list outright and records the ids; no change notification is sent here.
     */
    fun setVideos(videos: List<Video>) {
        this.videos.clear()
        this.videos.addAll(videos)
        for (v in videos) {
            if (!map.contains(v.id)) {
                map.add(v.id)
            }
        }
    }

    /**
     * Returns a layout resource id that also serves as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        // if custom view is set by user, ignore default views
        if (uiAttributes.customLayout > 0) return uiAttributes.customLayout
        // Grid lists have no loading-next variant for the last item.
        if (recyclerView.layoutManager is GridLayoutManager) {
            return if (videos[position].autoPlay) R.layout.autoplay_grid_item else R.layout.grid_video_item
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so this branch handles vertical lists;
        // the last item of a linear list gets a loading-next layout.
        if ((recyclerView.layoutManager as LinearLayoutManager).orientation != 0) {
            if (position == itemCount - 1) {
                return if (videos[position].autoPlay) R.layout.autoplay_loading_vertical_next else R.layout.loading_vertical_next
            }
            return if (videos[position].autoPlay) R.layout.autoplay_vertical_item else R.layout.vertical_video_item
        }
        if (position == itemCount - 1) {
            return if (videos[position].autoPlay) R.layout.autoplay_loading_horizontal_next else R.layout.loading_horizontal_next
        }
        return if (videos[position].autoPlay) R.layout.autoplay_item else R.layout.video_item
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.textSize = recyclerView.context.getResources().getDimensionPixelSize(Dimens.font_size)
        val set = intArrayOf(
            android.R.attr.textColor,
            android.R.attr.textSize,
            android.R.attr.lines,
            R.attr.maxLines,
            android.R.attr.gravity
        )
        val attrs =
            intArrayOf(
                android.R.attr.radius,
                android.R.attr.bottomLeftRadius,
                android.R.attr.bottomRightRadius,
                android.R.attr.topLeftRadius,
                android.R.attr.topRightRadius
            )
        val a = recyclerView.context?.obtainStyledAttributes(uiAttributes.textStyle, set)
        // Position of lines inside set, used as the TypedArray index, since the array's values
        // follow the order of the requested attributes.
        var index = Array(set.size) { i -> i }.find { android.R.attr.lines == set[it] } ?: -1
        // Missing attributes keep the current value, two lines by default; maxLines falls back to
        // the lines value just read.
        lines = a?.getInt(index, lines) ?: lines
        maxLines = a?.getInteger(set.indexOf(R.attr.maxLines), lines) ?: lines
        a?.recycle()
        // fetch look & feel from theme styles
        val b = recyclerView.context?.obtainStyledAttributes(uiAttributes.imageStyle, attrs)
        index = Array(attrs.size) { i -> i }.find { android.R.attr.radius == attrs[it] } ?: -1
        // Corner radius in pixels from imageStyle, staying 0 when the style sets none.
        radius = b?.getDimension(index, radius) ?: radius
        b?.recycle()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is stored as the item view's tag for the shared click listeners.
        holder.itemView.setOnLongClickListener(thumbnailLongClickHandler)
        // Autoplay cells show the thumbnail over the player and hand the holder to the player's
        // listener.
        if (holder is AutoPlayViewHolder) {
            holder.imageView.setRadius(radius)
            holder.imageView.loadThumbnail(getVideo(position).thumbnailUrl)
            holder.imageView.setVisibility(View.VISIBLE)
            holder.videoView.bindVideo(getVideo(position), position, fireworkSDK)
            holder.videoView.setListener(PlayerControlListener(holder))
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
        } else if (holder is DynamicCaptionViewHolder) {
            holder.imageView.setRadius(radius)
            holder.imageView.loadThumbnail(getVideo(position).thumbnailUrl)
            holder.textView.text = videos[position].caption
            holder.itemView?.tag = position
            holder.itemView?.setOnClickListener(thumbnailClickedHandler)

        } else if (holder is ImageCaptionViewHolder) {
            // may not work always since view could be of any type
            (holder.imageView as? FireworkImageView)?.setRadius(radius)
            (holder.imageView as? FireworkImageView)?.loadThumbnail(getVideo(position).thumbnailUrl)

            // Captions come from the same list as the thumbnail, so position must be within
            // videos.
            holder.textView.text = videos[position].caption
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(thumbnailClickedHandler)
        }
    }

    /**
     * Maps the layout id back to a holder: the five autoplay layouts get AutoPlayViewHolder, the
     * five default layouts get DynamicCaptionViewHolder with caption styling, and any other id,
     * such as a custom layout, gets ImageCaptionViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder = if (viewType == R.layout.autoplay_item || viewType == R.layout.autoplay_vertical_item
            || viewType == R.layout.autoplay_loading_horizontal_next
            || viewType == R.layout.autoplay_loading_vertical_next
            || viewType == R.layout.autoplay_grid_item
        ) {
            val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            AutoPlayViewHolder(v)
        } else if (viewType == R.layout.vertical_video_item || viewType == R.layout.video_item
            || viewType == R.layout.grid_video_item
            || viewType == R.layout.loading_horizontal_next
            || viewType == R.layout.loading_vertical_next
        ) {
            val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            DynamicCaptionViewHolder(v, uiAttributes.textStyle, uiAttributes.titlePosition, v.context).apply {
                if (!uiAttributes.showTitle) {
                    textView.visibility = View.GONE
                } else {
                    textView.visibility = View.VISIBLE
                }

                // Minimum lines equal to lines keeps every caption the same height, so short
                // titles don't shrink the cell.
                textView.setMinLines(lines)
                textView.setMaxLines(maxLines)
            }

        } else {
            val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            ImageCaptionViewHolder(v)
        }

        return viewHolder
    }

    fun getVideo(position: Int): Video {
        return videos[position]
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    /**
     * One listener instance is shared by every item.
     */
    private val thumbnailClickedHandler: View.OnClickListener = ItemClickListener(this)
    private val thumbnailLongClickHandler: View.OnLongClickListener = ItemLongClickListener(this)

    companion object {
        @JvmStatic
        fun getEventHandler(adapter: VideoFeedAdapter): ItemEventListener {
            return adapter.eventHandler
        }
    }
}
