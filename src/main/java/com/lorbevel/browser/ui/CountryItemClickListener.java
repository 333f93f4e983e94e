/*
 * Reacts to taps on a country row. Kind 0, the row itself, saves the chosen country and sets flags
 * on the activity so that quick websites are filtered by that country. It then loads the first
 * quick website of the country into the news WebView, sets the flag ImageView given to the adapter
 * and closes the country popup. Any other kind, the row's menu icon, opens a PopupMenu whose
 * choices MenuItemClickListener kind 0 handles.
 */
package com.lorbevel.browser.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;

import analytics.AnalyticsHelper;
import app.browser.data.SourceSeeder;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;

import java.util.List;

final class CountryItemClickListener implements View.OnClickListener {

    public final int kind;
    final CountryAdapter adapter;
    /**
     * Index into adapter.countries, captured when the row was bound. It is read at click time, so
     * it names whichever country is at that index then.
     */
    final int position;

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0: {
                AnalyticsHelper.logEventAsync("country_clicks", "News");
                NewsActivity activity = this.adapter.activity;
                activity.pendingCountrySave = true;
                activity.pendingQuickWebsiteSave = true;
                // countryMatched makes WebsiteAdapter filter quick websites by the saved country
                // name instead of "Global".
                activity.countryMatched = true;
                Resources resources = activity.getResources();
                CountryAdapter adapter = this.adapter;
                String s = ((CountryBean) adapter.countries.get(position)).getCountryCode();
                NewsActivity activity2 = adapter.activity;
                int flagResId = resources.getIdentifier(s, "drawable", activity2.getPackageName());
                adapter = this.adapter;
                SettingsStore settings = adapter.prefs;
                s = ((CountryBean) adapter.countries.get(position)).getCountryName();
                // Saved before the quick-website lookup; WebsiteAdapter reads this name when
                // countryMatched is true.
                settings.setCountryName(s);
                adapter = this.adapter;
                NewsActivity ctx = adapter.activity;
                s = ((CountryBean) adapter.countries.get(position)).getCountryName();
                SourceSeeder.getInstance(ctx);
                List<QuickWebsiteBean> quickWebsites = DatabaseHelper.getInstance(ctx).getAllQuickWebsites();
                boolean bool = false;
                QuickWebsiteBean website = null;
                // First quick website that belongs to the chosen country
                for (QuickWebsiteBean site : quickWebsites) {
                    // The comparison ignores case: a site whose country is "FRANCE" matches a
                    // chosen country "France".
                    bool = s.equalsIgnoreCase(site.getCountry());
                    if (bool) {
                        website = site;
                        break;
                    }
                }
                String urlToLoad = null;
                if (website != null) {
                    urlToLoad = website.getUrl();
                }
                if (urlToLoad != null && !urlToLoad.isEmpty()) {
                    if (!urlToLoad.startsWith("http://") && !urlToLoad.startsWith("https://")) {
                        urlToLoad = "https://" + urlToLoad;
                    }
                    ctx.webView.loadUrl(urlToLoad);
                    ctx.settings.setLastVisitedNewsPage(urlToLoad);
                }
                adapter = this.adapter;
                ImageView flagImageView = adapter.flagView;
                flagImageView.setImageResource(flagResId);
                adapter = this.adapter;
                PopupWindow popup = adapter.popup;
                popup.dismiss();
                break;
            }
            default: {
                CountryAdapter adapter = this.adapter;
                CountryBean item = (CountryBean) adapter.countries.get(position);
                Context ctx = adapter.context;
                // The menu is anchored to the tapped menu icon v.
                PopupMenu popupMenu = new PopupMenu(ctx, v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                inflater.inflate(R.menu.popup_menu, menu);
                Menu menu1 = popupMenu.getMenu();
                MenuItem edit_item = menu1.findItem(R.id.edit_item);
                boolean status = item.isEditStatus();
                // The edit entry appears only when the country's isEditStatus is true; the other
                // entries keep the visibility set in the menu resource.
                edit_item.setVisible(status);
                MenuItemClickListener menuItemClickListener = new MenuItemClickListener(adapter, item, popupMenu, 0);
                popupMenu.setOnMenuItemClickListener(menuItemClickListener);
                popupMenu.show();
            }
        }
    }

    public CountryItemClickListener(CountryAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
}
