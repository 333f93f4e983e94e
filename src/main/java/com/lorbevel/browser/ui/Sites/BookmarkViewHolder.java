/*
 * Holds the title, icon, URL and checkbox views of one bookmark row, looked up once when the row
 * is inflated so BookmarkAdapter can rebind them cheaply.
 */
package com.lorbevel.browser.ui.Sites;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    ImageView icon;
    TextView url;
    CheckBox checkbox;

    public BookmarkViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.bookmark_title);
        icon = view.findViewById(R.id.bookmark_icon);
        url = view.findViewById(R.id.bookmark_url);
        checkbox = view.findViewById(R.id.bookmark_checkbox);
    }
}
