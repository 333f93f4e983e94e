/*
 * Holds the title, preview image, close button and card container of one secret_tab_manager_item,
 * each found once by id so SecretTabAdapter can fill them on every bind.
 */
package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import com.bharat.browser.R;
import com.google.android.material.card.MaterialCardView;

final class SecretTabViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    FrameLayout closeButton;
    ImageView image;
    MaterialCardView container;

    public SecretTabViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.title = (TextView) viewGroup.findViewById(R.id.private_tab_title);
        this.image = (ImageView) viewGroup.findViewById(R.id.private_tab_image);
        this.closeButton = (FrameLayout) viewGroup.findViewById(R.id.private_close_tab);
        ImageView favIcon = (ImageView) viewGroup.findViewById(R.id.private_tab_fav_icon);
        // The container uses the same content_container id as the normal layout, while the other
        // views use ids with the private_ prefix.
        this.container = (MaterialCardView) viewGroup.findViewById(R.id.content_container);
    }
}
