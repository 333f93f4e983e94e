/*
 * Holds the title, image and time views of one notification row, looked up once at creation so
 * NotificationAdapter can fill them on each bind.
 */
package com.lorbevel.browser.ui.Notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    ImageView imageView;

    TextView timeView;

    public NotificationViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.notification_title);
        imageView = view.findViewById(R.id.notification_image);
        timeView = view.findViewById(R.id.notification_time);
    }
}
