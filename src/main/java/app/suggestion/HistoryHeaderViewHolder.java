/*
 * Wraps the inflated history_header row that HistoryAdapter creates for entries whose url is
 * "HEAD". HistoryAdapter sets no text or listener on it when binding, so the row shows the layout
 * as inflated.
 */
package app.suggestion;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.HistoryBean;

public final class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {
    public HistoryHeaderViewHolder(View view) {
        super(view);
        new HistoryBean();
        TextView textView = view.findViewById(R.id.header_title);
        ImageView imageView = view.findViewById(R.id.btn_expand_toggle);
        LinearLayout linearLayout = view.findViewById(R.id.daysLayout);
        CheckBox checkBox = view.findViewById(R.id.bookmark_checkbox);
    }
}
