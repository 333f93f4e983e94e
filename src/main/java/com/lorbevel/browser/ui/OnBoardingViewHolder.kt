/*
 * Shows one general on-boarding page by putting an item's image resource, title and description
 * into the views looked up once from the inflated layout.
 */
package com.lorbevel.browser.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharat.browser.R
import com.lorbevel.browser.beans.OnBoardingItem

class OnBoardingViewHolder(view: View) : RecyclerView.ViewHolder(
    view
) {
    private val imageView: ImageView = itemView.findViewById(R.id.imageOnBoarding)
    private val titleText: TextView = itemView.findViewById(R.id.onBoardTitle)
    private val descriptionText: TextView = itemView.findViewById(R.id.onBoardDescription)
    fun bind(onBoardingItem: OnBoardingItem) {
        imageView.setImageResource(onBoardingItem.onBoardingImage)
        titleText.text = onBoardingItem.title
        descriptionText.text = onBoardingItem.description
    }

}
