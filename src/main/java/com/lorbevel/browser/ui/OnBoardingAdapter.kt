/*
 * Supplies the pages of the on-boarding pager. The constructor's type picks one layout and holder
 * kind for every position, whatever the item. The untyped list is cast item by item on bind, so
 * its elements must match the type: DownloadOnBoardItem for 0, OnBoardingItem otherwise.
 */
package com.lorbevel.browser.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bharat.browser.R
import com.lorbevel.browser.beans.DownloadOnBoardItem
import com.lorbevel.browser.beans.OnBoardingItem

/**
 * Pager adapter for the on-boarding screens; [type] 0 shows download guide pages,
 * any other value the general on-boarding pages.
 */
class OnBoardingAdapter(val type: Int, private val onBoardingItems: List<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * viewType is ignored, because all pages of one adapter share the layout chosen by type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {

            0 -> {
                DownloadOnBoardViewHolder(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(
                        R.layout.download_on_board_item,
                        parent,
                        false
                    )
                )
            }

            else -> OnBoardingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_container_boarding,
                    parent,
                    false
                )
            )

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {

            0 -> {
                (holder as DownloadOnBoardViewHolder).bind(onBoardingItems[position] as DownloadOnBoardItem)
            }

            else -> {
                (holder as OnBoardingViewHolder).bind(onBoardingItems[position] as OnBoardingItem)
            }
        }
    }

    /**
     * Both branches return the list size, so the page count always equals the number of items
     * passed in.
     */
    override fun getItemCount(): Int {
        when (type) {

            0 -> {
                return onBoardingItems.size
            }

            else -> {
                return onBoardingItems.size
            }

        }
    }
}
