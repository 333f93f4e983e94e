/*
 * Backs the country picker list: each row shows a flag drawable looked up by country code, the
 * country name and a menu icon, and the row of the saved country gets a highlighted background.
 * Row taps go to CountryItemClickListener kind 0, and menu-icon taps go to kind 1, which opens the
 * edit/delete popup handled by MenuItemClickListener. After a delete, deleteCountry re-reads every
 * country from DatabaseHelper into the shared list and notifies the activity's countryAdapter,
 * then closes the popup and the confirm dialog.
 */
package com.lorbevel.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.CountryBean;

import app.browser.data.SourceSeeder;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;

import java.util.List;

final class CountryAdapter extends ArrayAdapter {

    final NewsActivity activity;
    List countries;
    Context context;
    SettingsStore prefs;
    ImageView flagView;
    PopupWindow popup;

    /**
     * tvShows becomes both the ArrayAdapter's backing list and countries, so clearing and
     * refilling countries changes the rows this adapter serves.
     */
    public CountryAdapter(NewsActivity activity, Context context, List tvShows, ImageView flagTv, PopupWindow countryOptionPopUp) {
        super(context, 0, tvShows);
        this.activity = activity;
        this.countries = tvShows;
        this.context = context;
        this.flagView = flagTv;
        this.popup = countryOptionPopUp;
        this.prefs = SettingsStore.getInstance(context);
    }

    /**
     * Refills the list in place rather than assigning a new one, which keeps it shared with the
     * ArrayAdapter. The refresh goes through activity.countryAdapter, so it reaches this adapter
     * only when that field holds it.
     */
    private void reloadCountries() {
        this.countries.clear();
        Context ctx = this.context;
        SourceSeeder.getInstance(ctx);
        List<CountryBean> countryList = DatabaseHelper.getInstance(ctx).getAllCountries();
        this.countries.addAll(countryList);
        NewsActivity activity = this.activity;
        ArrayAdapter defaultAdapter = activity.countryAdapter;
        defaultAdapter.notifyDataSetChanged();
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        Context ctx = this.context;
        int layoutId = R.layout.website_item_view;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // A recycled convertView still shows the previous row's content, so every view below is
        // set on each call, including the background in both branches.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        int resId = R.id.rootView;
        RelativeLayout baseLayout = (RelativeLayout) convertView.findViewById(resId);
        resId = R.id.news_item;
        RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(resId);
        resId = R.id.news_title;
        TextView contryNameText = (TextView) convertView.findViewById(resId);
        resId = R.id.news_icon;
        ImageView flagImageText = (ImageView) convertView.findViewById(resId);
        resId = R.id.list_menu;
        ImageView menuText = (ImageView) convertView.findViewById(resId);
        Resources resources = this.activity.getResources();
        String s = ((CountryBean) this.countries.get(pos)).getCountryCode();
        NewsActivity activity = this.activity;
        // The country code is used as a drawable name; getIdentifier returns 0 when no drawable
        // has that name.
        int flagResId = resources.getIdentifier(s, "drawable", activity.getPackageName());
        flagImageText.setImageResource(flagResId);
        String countryName = ((CountryBean) this.countries.get(pos)).getCountryName();
        contryNameText.setText(countryName);
        activity = this.activity;
        String selectedCountryName = activity.settings.getCountryName();
        // An empty saved name means no country has been chosen yet, so the default country decides
        // which row is highlighted; the name comparison ignores case.
        if (selectedCountryName.isEmpty()) {
            selectedCountryName = activity.settings.getDefaultCountry();
        }
        String lastVisitedCountryName = ((CountryBean) this.countries.get(pos)).getCountryName();
        boolean isEqual = selectedCountryName.equalsIgnoreCase(lastVisitedCountryName);
        if (isEqual) {
            baseLayout.setBackgroundResource(R.drawable.rectangle_bg);
        } else {
            activity = this.activity;
            int color = activity.getResources()
                    .getColor(R.color.white);
            baseLayout.setBackgroundColor(color);
        }
        itemLayout.setOnClickListener(new CountryItemClickListener(this, pos, 0));
        menuText.setOnClickListener(new CountryItemClickListener(this, pos, 1));
        return convertView;
    }

    /**
     * The database delete has to run before reloadCountries reads all countries back, or the
     * deleted country would reappear in the list.
     */
    public static void deleteCountry(CountryAdapter adapter, CountryBean item, Dialog dialog) {
        Context ctx = adapter.context;
        SourceSeeder.getInstance(ctx);
        DatabaseHelper.getInstance(ctx).deleteCountry(item);
        adapter.reloadCountries();
        PopupWindow popup = adapter.popup;
        popup.dismiss();
        dialog.dismiss();
    }

    static void refreshCountries(CountryAdapter adapter) {
        adapter.reloadCountries();
    }
}
