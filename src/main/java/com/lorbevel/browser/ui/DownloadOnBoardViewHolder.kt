/*
 * Fills one page of the download guide from a DownloadOnBoardItem. The views are looked up once
 * from the inflated item layout when the holder is built. Each bind then copies the item's four
 * image resources and seven strings into those views. The method label's container is shown or
 * hidden by whether the method string is empty. On the website guide's second step, the container
 * is also dropped from the layout.
 */
package com.lorbevel.browser.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharat.browser.R
import com.lorbevel.browser.beans.DownloadOnBoardItem

class DownloadOnBoardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val stepOneView: ImageView = itemView.findViewById(R.id.step_one_view)
    private val howToDownloadText: TextView = itemView.findViewById(R.id.how_to_download)
    private val anySocialMediaText: TextView = itemView.findViewById(R.id.any_social_media)
    private val methodContainer: RelativeLayout = itemView.findViewById(R.id.method_container)
    private val methodText: TextView = itemView.findViewById(R.id.download_method)
    private val stepOneText: TextView = itemView.findViewById(R.id.step_one)
    private val openAnyPostText: TextView = itemView.findViewById(R.id.open_any_post)
    private val stepOneDescText: TextView = itemView.findViewById(R.id.step_one_text)
    private val doneText: TextView = itemView.findViewById(R.id.done_text)
    private val thumbsView: ImageView = itemView.findViewById(R.id.thumbs_view)
    private val hdSign: ImageView = itemView.findViewById(R.id.hd_sign)
    private val downloadSign: ImageView = itemView.findViewById(R.id.download_sign)
    fun bind(onBoardingItem: DownloadOnBoardItem) {
        stepOneView.setImageResource(onBoardingItem.imageView)
        thumbsView.setImageResource(onBoardingItem.doneImage)
        hdSign.setImageResource(onBoardingItem.hdImage)
        downloadSign.setImageResource(onBoardingItem.downloadIcon)
        howToDownloadText.text = onBoardingItem.title
        anySocialMediaText.text = onBoardingItem.subTitle
        openAnyPostText.text = onBoardingItem.anyPost
        stepOneText.text = onBoardingItem.step
        stepOneDescText.text = onBoardingItem.stepDesc
        doneText.text = onBoardingItem.doneText
        methodText.text = onBoardingItem.method
        // True when the method text is empty. For example, "" gives INVISIBLE, which hides the
        // label but keeps its space, so the rest of the page does not shift.
        val isVisible = onBoardingItem.method.length == 0
        if (isVisible) {
            methodContainer.visibility = View.INVISIBLE
        } else {
            methodContainer.visibility = View.VISIBLE
        }

        // The second step of the website guide shows no method label at all
        if (onBoardingItem.subTitle == "From Any Website" && onBoardingItem.step == "2")
            // This runs after the empty check, so GONE overrides either result above, even for a
            // non-empty method. Unlike INVISIBLE, GONE also frees the container's space.
            methodContainer.visibility = View.GONE
    }

}
