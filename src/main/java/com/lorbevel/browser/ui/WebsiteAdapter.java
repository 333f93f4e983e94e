/*
 * Backs the quick-websites list on the news screen. reloadWebsites rebuilds the shared list from
 * DatabaseHelper: once a country has been chosen it keeps only sites whose country equals the
 * saved one, and before that it keeps "Global" sites. getView draws each row with the title, a
 * colored circle holding the host's first letter and a highlight for the last visited URL. It also
 * attaches click listeners that either load the URL into the supplied BrowserWebView or open the
 * edit/delete menu. deleteWebsite removes one site, reloads the list and closes the popup and the
 * dialog.
 */
package com.lorbevel.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.QuickWebsiteBean;

import app.browser.data.SourceSeeder;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;
import app.browser.tab.BrowserWebView;
import app.browser.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

final class WebsiteAdapter extends ArrayAdapter {

    /**
     * Constant 0, assigned in the static block; branch 1 of DismissDialogListener reads it.
     */
    public static final int selectionIndex;
    final NewsActivity activity;

    Context context;
    /**
     * The same list object that is passed to super, so reloadWebsites edits the rows this adapter
     * serves in place.
     */
    List websites;
    PopupWindow popup;
    /**
     * BrowserWebView that a row tap loads its URL into, through WebsiteItemClickListener.
     */
    BrowserWebView listView;
    SettingsStore prefs;

    static {
        selectionIndex = 0;
    }

    public WebsiteAdapter(NewsActivity activity, Context context, ArrayList quickWebsites, BrowserWebView listView, PopupWindow quickWebsitesOptionPopup) {
        super(context, 0, quickWebsites);
        this.activity = activity;
        this.context = context;
        this.websites = quickWebsites;
        this.listView = listView;
        this.popup = quickWebsitesOptionPopup;
        this.prefs = SettingsStore.getInstance(context);
    }

    /**
     * The list is cleared first, so an empty database result leaves the list empty rather than
     * holding the earlier sites.
     */
    private void reloadWebsites() {
        this.websites.clear();
        Context context = this.context;
        SourceSeeder.getInstance(context);
        List<QuickWebsiteBean> quickWebsiteList = DatabaseHelper.getInstance(context).getAllQuickWebsites();
        NewsActivity activity = this.activity;
        boolean countrySelected = activity.countryMatched;
        // CountryItemClickListener sets countryMatched. Until then only "Global" sites show,
        // whatever country name is saved.
        if (countrySelected) {
            String selectedCountry = activity.settings.getCountryName();
            for (QuickWebsiteBean websiteBean : quickWebsiteList) {
                String bean = websiteBean.getCountry();
                // Matching ignores case, and a site with a null country never matches, since
                // equalsIgnoreCase returns false for null.
                boolean matches = selectedCountry.equalsIgnoreCase(bean);
                if (matches) {
                    this.websites.add(websiteBean);
                }
            }
        } else {
            String defaultCountry = "Global";
            for (QuickWebsiteBean websiteBean : quickWebsiteList) {
                String bean = websiteBean.getCountry();
                boolean matches = defaultCountry.equalsIgnoreCase(bean);
                if (matches) {
                    this.websites.add(websiteBean);
                }
            }
        }
        activity = this.activity;
        // The refresh goes through activity.quickWebsiteAdapter, so it takes effect only when that
        // field holds this adapter.
        ArrayAdapter adapter = activity.quickWebsiteAdapter;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        Context ctx = this.context;
        int layoutId = R.layout.website_item_view;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        int resId = R.id.rootView;
        RelativeLayout baseLayout = (RelativeLayout) convertView.findViewById(resId);
        resId = R.id.news_item;
        RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(resId);
        resId = R.id.news_title;
        TextView quickWebsiteText = (TextView) convertView.findViewById(resId);
        resId = R.id.app_name;
        TextView appTextView = (TextView) convertView.findViewById(resId);
        resId = R.id.news_icon;
        ImageView iconImage = (ImageView) convertView.findViewById(resId);
        resId = R.id.list_menu;
        ImageView menuImage = (ImageView) convertView.findViewById(resId);
        resId = R.id.image_container;
        LinearLayout contentLy = (LinearLayout) convertView.findViewById(resId);
        iconImage.setVisibility(View.GONE);
        NewsActivity activity = this.activity;
        String lastVisitedUrl = activity.settings.getLastVisitedNewsPage();
        String itemUrl = ((QuickWebsiteBean) this.websites.get(pos)).getUrl();
        boolean urlMatches = lastVisitedUrl.equalsIgnoreCase(itemUrl);

        if (urlMatches) {

            baseLayout.setBackgroundResource(R.drawable.rectangle_bg);
        } else {

            int white = activity.getResources()
                    .getColor(R.color.white);
            baseLayout.setBackgroundColor(white);
        }
        int min = 1;
        int max = 9;
        // The circle color is drawn again on every bind, so a row's color can change when it
        // scrolls back into view or the list refreshes.
        int randomValue = BrowserUtils.randomInRange(min, max);
        int circleColor;
        // Values 2 to 8 each pick their own color; any other value from randomInRange takes the
        // default branch.
        switch (randomValue) {
            case 2:
                circleColor = Color.argb(255, 17, 183, 245);
                break;
            case 3:
                circleColor = Color.argb(255, 207, 55, 30);
                break;
            case 4:
                circleColor = Color.argb(255, 250, 123, 64);
                break;
            case 5:
                circleColor = Color.argb(255, 4, 174, 57);
                break;
            case 6:
                circleColor = Color.argb(255, 35, 113, 255);
                break;
            case 7:
                circleColor = Color.argb(255, 201, 0, 118);
                break;
            case 8:
                circleColor = Color.argb(255, 103, 78, 167);
                break;
            default:
                circleColor = Color.argb(255, 28, 183, 234);
                break;
        }

        ctx = this.context;
        Resources resources = ctx.getResources();
        int id = R.drawable.icon_circle;
        Resources.Theme theme = null;
        // mutate gives this row its own drawable state, so setTint does not recolor the circles of
        // other rows that load the same resource.
        Drawable drawable = ResourcesCompat.getDrawable(resources, id, theme).mutate();
        drawable.setTint(circleColor);
        contentLy.setBackground(drawable);
        String url = ((QuickWebsiteBean) this.websites.get(pos)).getUrl();
        // When extractHost returns null, the first character of the raw URL is used instead; an
        // empty host or URL would make charAt(0) throw StringIndexOutOfBoundsException.
        String value = BrowserUtils.extractHost(url);
        String appNameInitial;
        if (value != null) {
            char ch = value.charAt(0);
            appNameInitial = ch + "";
        } else {
            char ch = ((QuickWebsiteBean) this.websites.get(pos)).getUrl().charAt(0);
            appNameInitial = ch + "";
        }
        // The letter is upper-cased, so a host starting with "n" shows "N".
        String letter = appNameInitial.toUpperCase();
        appTextView.setText(letter);
        String websiteTitle = ((QuickWebsiteBean) this.websites.get(pos)).getTitle();
        quickWebsiteText.setText(websiteTitle);
        // Kind 0 loads the row's URL; kind 1 opens its edit/delete menu.
        itemLayout.setOnClickListener(new WebsiteItemClickListener(this, pos, 0));
        menuImage.setOnClickListener(new WebsiteItemClickListener(this, pos, 1));
        return convertView;
    }

    /**
     * Counts websites directly, and after reloadWebsites that list holds only the filtered sites.
     */
    @Override
    public final int getCount() {
        return this.websites.size();
    }

    /**
     * The delete has to come before reloadWebsites so that the re-read list no longer contains the
     * site; the popup closed here is the quick-websites PopupWindow.
     */
    public static void deleteWebsite(WebsiteAdapter adapter, QuickWebsiteBean item, Dialog dialog) {
        Context ctx = adapter.context;
        SourceSeeder.getInstance(ctx);
        DatabaseHelper.getInstance(ctx).deleteQuickWebsite(item);
        adapter.reloadWebsites();
        PopupWindow popup = adapter.popup;
        popup.dismiss();
        dialog.dismiss();
    }

    /**
     * Static entry point that lets other classes trigger the private reload.
     */
    static void refreshWebsites(WebsiteAdapter adapter) {
        adapter.reloadWebsites();
    }
}
