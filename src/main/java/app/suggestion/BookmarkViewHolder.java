/*
 * Holds one search-history row for HistoryAdapter and keeps only its title view. HistoryAdapter
 * sets that view's text and the row's click and long-click listeners when it binds the row.
 */
package app.suggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public BookmarkViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.bookmark_title);
        ImageView imageView = view.findViewById(R.id.add_bookmark_icon);
    }
}
