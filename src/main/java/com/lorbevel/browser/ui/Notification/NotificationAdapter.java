/*
 * Shows one flat RecyclerView list that mixes group headers and notifications, telling them apart
 * by a launch URL of "HEAD". Headers get an arrow showing whether their group is open, plus a
 * click handler that folds rows in or out. Notifications get a colour for read or unread, a
 * formatted time, an optional remote image and a click handler that opens them.
 */
package com.lorbevel.browser.ui.Notification;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.NotificationBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorbevel.browser.app.BrowserApplication;

import app.browser.data.NotificationRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class is used to bind the Notifications
 */

public final class NotificationAdapter extends RecyclerView.Adapter {




    /**
     * Raw list of NotificationBean objects, header beans included. ExpandHeaderListener and
     * DeleteDialogListener change it directly, so each change must be followed by a notify call.
     */
    ArrayList items;
    Activity activity;
    NotificationRepository notificationDb;
    /**
     * Maps a header title to the rows currently folded away under it. An empty list means that
     * group is open.
     */
    HashMap<String, List<NotificationBean>> groups;


    public NotificationAdapter(Activity activity, List<NotificationBean> adsNotif) {
        if (items != null) {
            items.clear();
        }
        items = new ArrayList(adsNotif);
        this.activity = activity;
        this.notificationDb = NotificationRepository.getInstance(activity);
        this.groups = new HashMap<>();
        // Header titles are looked up here on every bind and every click, so each header bean's
        // title must be one of these two keys.
        groups.put("Today", new ArrayList<NotificationBean>());
        groups.put("Old Notifications", new ArrayList<NotificationBean>());
    }


    @Override
    public int getItemViewType(int position) {
        NotificationBean currentBean = (NotificationBean) items.get(position);
        // View type 0 is a header and 1 is a notification. onCreateViewHolder and onBindViewHolder
        // both rely on this split.
        return "HEAD".equals(currentBean.getLaunchURL()) ? 0 : 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            return new NotificationViewHolder(from.inflate(R.layout.notification_item, parent, false));
        } else {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view, parent, false));
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationBean bean = (NotificationBean) items.get(position);
        if("HEAD".equals(bean.getLaunchURL())) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bean = bean;
            headerViewHolder.titleView.setText(bean.getTitle());
            if (groups.get(bean.getTitle()).isEmpty()) {
                headerViewHolder.toggleView.setImageResource(R.drawable.list_launch_arrow_mtrl_down);
            } else {
                headerViewHolder.toggleView.setImageResource(R.drawable.list_launch_arrow_mtrl);
            }
            headerViewHolder.daysLayout.setOnClickListener( new ExpandHeaderListener(this, bean, headerViewHolder));
        } else {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            if (bean.isRead()) {
                notificationViewHolder.titleView.setTextColor(Color.GRAY);
            } else {
                notificationViewHolder.titleView.setTextColor(Color.BLACK);
            }

            notificationViewHolder.titleView.setText(bean.getTitle());

            long time= bean.getTime();
            Date date=new Date(time);
            // The formatted text is split on spaces into date, time and marker, then on "-" and
            // ":". That gives month, day and weekday at indexes 1 to 3, and hour and minute at 0
            // and 1. Year and seconds are dropped, and a lower-case marker is upper-cased.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd-EEE h:mm:ss aa");
            String dateString = formatter.format(date);
            String[] dateTime = dateString.split(" ");
            String[] dateDetails = dateTime[0].split("-");
            String[] timeDetails = dateTime[1].split(":");
            String month = dateDetails[1];
            String day = dateDetails[2];
            String weekDay = dateDetails[3];
            String hour = timeDetails[0];
            String minute = timeDetails[1];
            dateTime[2] = dateTime[2].replace("am","AM").replace("pm","PM");
            notificationViewHolder.timeView.setText(weekDay + " " + day + " " + month + "  " + hour + ":" + minute + " " + dateTime[2]);

            int configMode = BrowserApplication.mode;


                // The default icon is set first so a recycled row never keeps another
                // notification's picture when this one has no image URL.
                notificationViewHolder.imageView.setImageResource(R.mipmap.super_icon);
                String imageURL = bean.getSmallImageURL();

                if (imageURL != null && !imageURL.isEmpty()) {
                    // Clearing cancels any load still running for this recycled view before the
                    // new one starts.
                    Glide.with(this.activity).clear(notificationViewHolder.imageView);
                    ((RequestBuilder) Glide.with(this.activity).load(imageURL).diskCacheStrategy(DiskCacheStrategy.ALL)).into(notificationViewHolder.imageView);
                }



            // The bean is captured at bind time, so a click acts on the notification bound here.
            notificationViewHolder.itemView.setOnClickListener(new NotificationClickListener(this, bean, position, notificationViewHolder));
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }


}
