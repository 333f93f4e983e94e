/*
 * Lists stored notifications in the reverse of the repository's order, grouped under "Today" and
 * "Old Notifications" header rows, and lets the user delete them all. onCreate builds the list
 * with header beans inserted and hands it to NotificationAdapter. The delete menu item opens a
 * confirm dialog; its DeleteDialogListener clears the store and the adapter, then calls
 * updateEmptyState. The status bar colour follows night mode and the incognito extra.
 */
package com.lorbevel.browser.ui.Notification;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.NotificationBean;
import com.lorbevel.browser.ui.ThemableBrowserActivity;
import com.lorbevel.browser.view.CustomLinearLayoutManager;

import app.browser.data.NotificationRepository;
import app.menu.MenuDialogs;
import util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to give a layout where we can show Notifications
 */

public class NotificationManagerActivity extends ThemableBrowserActivity {

    private Toolbar toolbar;
    private TextView confirmButton;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    NotificationAdapter adapter;
    LinearLayout emptyView;
    NotificationRepository notificationDb;
    boolean incognito;
    List notifications;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Night mode may have changed, so the status bar colour is worked out again from the
        // current configuration.
        updateStatusBarColor();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Bundle extras = getIntent().getExtras();
        // incognito must be read before updateStatusBarColor, which uses it in day mode.
        if (extras != null) {
            incognito = extras.getBoolean("IsIncognito");
        }

        updateStatusBarColor();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        LinearLayout backButton = toolbar.findViewById(R.id.notification_back_button);
        backButton.setOnClickListener(new ActivityViewListener(this));

        recyclerView = findViewById(R.id.notification_list);
        emptyView = findViewById(R.id.no_item);
        notificationDb = NotificationRepository.getInstance(this);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        List<NotificationBean> beans = NotificationRepository.getNotifications();
        notifications = new ArrayList<>();
        // Copying from the end reverses the repository list, so its last item is shown first.
        for (int index = beans.size() - 1; index >= 0; index--) {
            notifications.add(beans.get(index));
        }

        // Insert a "Today" header before the first recent item and an "Old Notifications" header before the first older one
        boolean todayAdded = false;
        // The scan stops at the first older item, so the headers are right only if every today
        // item comes before every older one. A time equal to a boundary matches neither branch.
        // Example: [today A, today B, old C] gets Today at 0, giving [Today, A, B, C]. The extra
        // step skips A, B is passed over because todayAdded is set, and Old Notifications goes in
        // at 3, before C.
        for (int i = 0; i < notifications.size(); i++) {
            NotificationBean currentBean = (NotificationBean) notifications.get(i);
            if (currentBean.getTime() > FileUtils.getYesterdayStart()
                    && currentBean.getTime() < FileUtils.getTodayStart()
                    || currentBean.getTime() > FileUtils.getLastWeekStart()
                    && currentBean.getTime() < FileUtils.getYesterdayStart()
                    || currentBean.getTime() < FileUtils.getLastWeekStart()
                    ) {
                NotificationBean olderBean = new NotificationBean("HEAD", "Old Notifications");
                notifications.add(i, olderBean);
                break;

            } else if (currentBean.getTime() > FileUtils.getTodayStart() && !todayAdded) {
                NotificationBean todayBean = new NotificationBean("HEAD", "Today");
                notifications.add(i, todayBean);
                todayAdded = true;
                // The header pushed the current bean to i + 1, so this step plus the loop's own
                // increment moves on to the next bean.
                i++;
            }

        }

        if (notifications == null || notifications.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }


        // The adapter copies this list, so later changes to notifications do not reach it.
        adapter = new NotificationAdapter(this, notifications);
        recyclerView.setAdapter(adapter);

        registerForContextMenu(recyclerView);

        updateEmptyState(adapter.getItemCount() == 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sites_menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem selectItem = menu.findItem(R.id.action_select);
        selectItem.setVisible(false);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete is offered only when the list holds at least one row. Confirm uses mode 0, which
        // clears everything, and cancel uses mode 1, which only dismisses.
        if (item.getItemId() == R.id.action_delete && adapter.getItemCount() > 0) {
            Dialog dialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.popup_item, null);
            dialog.setContentView(view);
            confirmButton = view.findViewById(R.id.confirm_button);
            cancelButton = view.findViewById(R.id.cancel_popup);
            TextView message = view.findViewById(R.id.message);
            message.setText("Do you want to delete all Notifications ?");
            confirmButton.setOnClickListener(new DeleteDialogListener(this, dialog, 0));
            cancelButton.setOnClickListener(new DeleteDialogListener(this, dialog, 1));
            // The dialog is styled and shown only if it has a window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                MenuDialogs.setDialogWidth(this, dialog);
                dialog.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Swaps between the list and the empty view. In the non-empty case it also refreshes the
     * adapter, so adapter must already be set.
     */
    final void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateStatusBarColor() {
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        // Night mode gets a black bar with light icons, by clearing all flags. Day mode gets dark
        // grey when incognito, or white with the light-status-bar flag added so the icons turn
        // dark. An undefined night mode leaves the bar as it is.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                if (this.incognito) {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(Color.parseColor("#353639"));

                } else {
                    int flags = getWindow().getDecorView().getSystemUiVisibility();
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    getWindow().getDecorView().setSystemUiVisibility(flags);
                    getWindow().setStatusBarColor(Color.WHITE);
                }
                break;
        }
    }
}
