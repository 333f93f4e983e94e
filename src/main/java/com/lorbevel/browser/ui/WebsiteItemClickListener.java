/*
 * Handles taps on a quick-website row. Kind 0 loads the site in the adapter's BrowserWebView,
 * records it as the last visited news page and closes the list popup. Any other kind opens the
 * row's edit/delete PopupMenu, wired to MenuItemClickListener kind 1, provided the activity is
 * neither finishing nor destroyed.
 */
package com.lorbevel.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.QuickWebsiteBean;

import analytics.AnalyticsHelper;
import app.browser.data2.SettingsStore;

final class WebsiteItemClickListener implements View.OnClickListener {

    public final int kind;
    final WebsiteAdapter adapter;
    /**
     * Row index, read from adapter.websites at click time; after a reload it addresses whatever
     * site is then at that index.
     */
    final int position;

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0: {
                AnalyticsHelper.logEventAsync("news_clicks", "News");
                WebsiteAdapter adapter = this.adapter;
                String url = ((QuickWebsiteBean) adapter.websites.get(position)).getUrl();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                adapter = this.adapter;
                adapter.listView.loadUrl(url);
                SettingsStore settings = adapter.prefs;
                String lastVisitedPageUrl = ((QuickWebsiteBean) adapter.websites.get(position)).getUrl();
                settings.setLastVisitedNewsPage(lastVisitedPageUrl);
                adapter = this.adapter;
                PopupWindow popup = adapter.popup;
                popup.dismiss();
                break;
            }
            default: {
                WebsiteAdapter adapter = this.adapter;
                QuickWebsiteBean bean = (QuickWebsiteBean) adapter.websites.get(position);
                Activity activity = adapter.activity;
                boolean destroyed = activity.isFinishing();
                // No PopupMenu is created for a finishing or destroyed activity; the tap then does
                // nothing.
                if (!destroyed) {
                    boolean destroyed1 = activity.isDestroyed();
                    if (!destroyed1) {
                        Context ctx = adapter.context;
                        PopupMenu menu = new PopupMenu(ctx, v);
                        MenuInflater menuInflater = menu.getMenuInflater();
                        Menu popupMenu = menu.getMenu();
                        menuInflater.inflate(R.menu.popup_menu, popupMenu);
                        popupMenu = menu.getMenu();
                        MenuItem item = popupMenu.findItem(R.id.edit_item);
                        boolean visibility = bean.isEditStatus();
                        // The edit entry shows only when the site's isEditStatus is true.
                        item.setVisible(visibility);
                        menu.show();
                        MenuItemClickListener listener = new MenuItemClickListener(adapter, bean, menu, 1);
                        menu.setOnMenuItemClickListener(listener);
                    }
                }
                break;
            }
        }
    }

    public WebsiteItemClickListener(WebsiteAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
}
