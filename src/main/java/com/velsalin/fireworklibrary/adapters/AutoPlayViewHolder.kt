/*
 * Holds the two child views an autoplay feed cell uses, a video view and a thumbnail image view,
 * both found by resource id once when the holder is built.
 */
package com.velsalin.fireworklibrary.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velsalin.fireworklibrary.IdResources
import com.velsalin.fireworklibrary.views.FireworkImageView
import com.velsalin.fireworklibrary.views.VideoView

class AutoPlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val videoView: VideoView = view.findViewById(IdResources.auto_play_view)
    val imageView: FireworkImageView = view.findViewById(IdResources.thumbnail)
}
