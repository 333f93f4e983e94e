/*
 * Holds the views of a history header row: its title, expand toggle, days container and checkbox,
 * which uses the same id as the checkbox of ordinary rows.
 */
package com.lorbevel.browser.ui.Sites;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.HistoryBean;

public final class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView headerTitle;
    LinearLayout daysLayout;
    CheckBox checkbox;
    /**
     * Starts as a new empty HistoryBean, so it is non-null from construction.
     */
    HistoryBean bean = new HistoryBean();
    ImageView expandToggle;
    public HistoryHeaderViewHolder(View view) {
        super(view);
        headerTitle = view.findViewById(R.id.header_title);
        expandToggle = view.findViewById(R.id.btn_expand_toggle);
        daysLayout = (LinearLayout) view.findViewById(R.id.daysLayout);
        checkbox = (CheckBox) view.findViewById(R.id.bookmark_checkbox);
    }
}
