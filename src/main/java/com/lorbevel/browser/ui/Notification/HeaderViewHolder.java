/*
 * Holds the views of one group header row. bean is set on every bind so ExpandHeaderListener can
 * find this header's current place in the adapter's item list.
 */
package com.lorbevel.browser.ui.Notification;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.NotificationBean;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public NotificationBean bean;
    TextView titleView;
    ImageView toggleView;
    LinearLayout daysLayout;


    public HeaderViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.header_title);
        toggleView = view.findViewById(R.id.btn_expand_toggle);
        daysLayout = view.findViewById(R.id.daysLayout);
        CheckBox checkBox = view.findViewById(R.id.bookmark_checkbox);
    }

}
