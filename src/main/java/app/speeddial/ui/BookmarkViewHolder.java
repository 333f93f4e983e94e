/*
 * Holds a bookmark row's title, icon, add icon and checkbox, looked up once when the holder is
 * built; ItemClickListener passes it to HistoryAdapter.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    CheckBox checkBox;
    ImageView addIcon, icon;
    TextView title;
    public BookmarkViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.bookmark_title);
        icon = view.findViewById(R.id.bookmark_icon);
        addIcon = view.findViewById(R.id.add_bookmark_icon);
        checkBox = view.findViewById(R.id.bookmark_checkbox);
    }
}
