/*
 * Holds the title, preview image, close button and card container of one inflated
 * tab_manager_item, each found once by id so NormalTabAdapter can fill them on every bind.
 */
package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import com.bharat.browser.R;
import com.google.android.material.card.MaterialCardView;

public final class NormalTabViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView image;
    FrameLayout closeButton;
    MaterialCardView container;

    /**
     * The ViewGroup must be inflated from tab_manager_item; any id it lacks leaves that field
     * null, which fails only when the adapter uses it.
     */
    public NormalTabViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.title = (TextView) viewGroup.findViewById(R.id.title);
        this.image = (ImageView) viewGroup.findViewById(R.id.tab_image);
        this.closeButton = (FrameLayout) viewGroup.findViewById(R.id.close_tab);
        this.container = (MaterialCardView) viewGroup.findViewById(R.id.content_container);
        ImageView favIcon = (ImageView) viewGroup.findViewById(R.id.fav_icon);
    }
}
