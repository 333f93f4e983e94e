/*
 * Holds one skin row: the thumbnail and the check mark that SkinAdapter shows or hides, found once
 * per row and reached through static getters.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class SkinViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final ImageView checkedImageView;

    public SkinViewHolder(View itemView) {

        super(itemView);
        // Both ids must exist in skin_picker_layout; otherwise findViewById returns null and
        // binding the row fails.
        imageView = itemView.findViewById(R.id.skin_imageView);
        checkedImageView = itemView.findViewById(R.id.skin_checked_imageView);
    }

    static ImageView getCheckedImageView(SkinViewHolder skinViewHolder) {
        return skinViewHolder.checkedImageView;
    }

    static ImageView getImageView(SkinViewHolder skinViewHolder) {
        return skinViewHolder.imageView;
    }
}
