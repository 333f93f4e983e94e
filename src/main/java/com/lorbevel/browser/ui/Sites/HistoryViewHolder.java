/*
 * Holds the title, icon, URL and checkbox views of one history row, found through the same view
 * ids as bookmark rows.
 */
package com.lorbevel.browser.ui.Sites;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    ImageView icon;
    TextView url;
    CheckBox checkbox;

    public HistoryViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.bookmark_title);
        icon = view.findViewById(R.id.bookmark_icon);
        url = view.findViewById(R.id.bookmark_url);
        checkbox = view.findViewById(R.id.bookmark_checkbox);
    }
}
