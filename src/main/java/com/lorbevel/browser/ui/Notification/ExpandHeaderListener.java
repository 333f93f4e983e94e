/*
 * Opens or folds a notification group when its header is clicked. It moves the group's rows
 * between the adapter's flat item list and that title's list in groups, then tells the adapter
 * which range changed.
 */
package com.lorbevel.browser.ui.Notification;

import android.view.View;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.NotificationBean;

/**
 * This class is used to give expand and collapse functionality on the headers of notification groups
 */
final class ExpandHeaderListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final NotificationBean bean;
    final HeaderViewHolder holder;

    ExpandHeaderListener(NotificationAdapter notificationAdapter, NotificationBean notificationBean, HeaderViewHolder headerViewHolder) {
        this.adapter = notificationAdapter;
        this.bean = notificationBean;
        this.holder = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An empty stored list means the group is open, so this branch collapses it. Each row
        // after the header, up to the next "HEAD" bean or the end of the list, is removed and
        // stored in order.
        if (adapter.groups.get(bean.getTitle()).isEmpty()) {
            int parentPos = adapter.items.indexOf(holder.bean);
            int childPos = parentPos + 1;
            int counter = 0;

            while (adapter.items.size() > childPos) {
                NotificationBean headerBean = (NotificationBean) adapter.items.get(childPos);
                if (headerBean.getLaunchURL().equals("HEAD")) {
                    break;
                }
                adapter.groups.get(bean.getTitle()).add((NotificationBean) adapter.items.remove(childPos));
                counter++;
            }
            adapter.notifyItemRangeRemoved(childPos, counter);
            holder.toggleView.setImageResource(R.drawable.list_launch_arrow_mtrl);
        } else {
            // Reopening puts the stored rows back right after the header. Example: a header at 2
            // with three stored rows fills 3 to 5, childPos ends at 6, and the count is 6 - 2 - 1
            // = 3.
            int parentPos = adapter.items.indexOf(holder.bean);
            int childPos = parentPos + 1;
            for (NotificationBean bean : adapter.groups.get(bean.getTitle())) {
                adapter.items.add(childPos++, bean);
            }
            adapter.notifyItemRangeInserted(parentPos + 1, childPos - parentPos - 1);
            holder.toggleView.setImageResource(R.drawable.list_launch_arrow_mtrl_down);
            // Clearing the list afterwards marks the group as open for the next click and for the
            // arrow that onBindViewHolder picks.
            adapter.groups.get(bean.getTitle()).clear();
        }
    }
}
