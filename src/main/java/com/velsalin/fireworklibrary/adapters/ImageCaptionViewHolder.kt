/*
 * Holder for custom layouts: finds a thumbnail ImageView and a caption TextView by resource id, so
 * any custom layout must contain both ids.
 */
package com.velsalin.fireworklibrary.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velsalin.fireworklibrary.IdResources

class ImageCaptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val view = view

    val imageView: ImageView = view.findViewById(IdResources.thumbnail)
    val textView: TextView = view.findViewById(IdResources.caption)
}
