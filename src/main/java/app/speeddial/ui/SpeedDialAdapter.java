/*
 * Feeds a RecyclerView of speed-dial tiles built from two lists read from DatabaseHelper:
 * QuickAccessBean rows and AffinityQuickAccessBean rows. rebuildItems wraps them into one items
 * list, and getItemViewType maps each wrapper class to a type number. onCreateViewHolder inflates
 * the holder for that type, and onBindViewHolder fills it and attaches click dispatchers that call
 * back into the static open and menu methods here. The context must be a BrowserMainActivity,
 * because the constructor casts it to BrowserHost and the static methods cast it to
 * BrowserMainActivity.
 */
package app.speeddial.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.browser.data.QuickAccessController;
import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;
import app.suggestion.ClickDispatcher;
import app.suggestion.LongClickDispatcher;
import app.ui.actions.ClickActionListener;
import app.webview.BrowserHost;
import interstitial.InterstitialAdController;
import jobs.ResetDebugCounterTask;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.AffinityQuickAccessBean;
import com.lorbevel.browser.beans.QuickAccessBean;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.lorbevel.browser.ui.NewsActivity;
import com.lorbevel.browser.ui.QuickAccess.Super.SpeedDialActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public final class SpeedDialAdapter extends Adapter {
    /**
     * Shared QuickAccessController instance; fetchAffinityItems hands it this adapter together
     * with the context.
     */
    QuickAccessController settings;
    /**
     * The context viewed as a BrowserHost; the static methods cast it further to
     * BrowserMainActivity to call loadUrl, openSites and the other activity methods.
     */
    private final BrowserHost listener;
    LayoutInflater inflater;
    Context context;
    List affinityList;
    List quickAccessList;
    /**
     * Null until the first rebuild; getItemCount reports 0 while it is null.
     */
    ArrayList items = null;
    SettingsStore dataManager;
    /**
     * Holder of the most recently bound QuickAccessEntry tile; each such bind overwrites it.
     */
    AppImageGridViewHolder fbHolder = null;

    public SpeedDialAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.settings = QuickAccessController.getInstance(this.context);
        listener = (BrowserHost) context;
        this.dataManager = SettingsStore.getInstance(context);
        // Both lists are read once here and used right away by rebuildItems below.
        affinityList = DatabaseHelper.getInstance(this.context).getAllAffinityQuickAccess();
        quickAccessList = DatabaseHelper.getInstance(this.context).getAllQuickAccess();
        if (quickAccessList.size() >= 1) {
        }
        if (affinityList.size() >= 1) {
        }
        rebuildItems();

        // With no affinity rows at construction, a ResetDebugCounterTask with id 9 is posted to
        // run after 10000 ms (10 s) on the Looper of the constructing thread.
        if (affinityList == null || affinityList.isEmpty()) {
            Handler handler = new Handler();
            handler.postDelayed(new ResetDebugCounterTask(this, 9), 10000);
        }

    }

    /**
     * When interstitial ads are enabled, InterstitialAdController.showAd is called before the
     * bean's redirect URL is loaded, with both loadUrl flags false.
     */
    public static void openAffinityItem(SpeedDialAdapter adapter, AffinityQuickAccessItem affinityItem) {
        affinityItem.bean.getBrand();
        String adRedirectUrl = affinityItem.bean.getAd_redirect_url();
        affinityItem.bean.getBrand();
        if (adapter.dataManager.isInterstitialAdEnable()) {
            InterstitialAdController.showAd(adapter.context);
        }
        ((BrowserMainActivity) adapter.listener).loadUrl(adRedirectUrl, false, false);
    }

    /**
     * Delegates loading of affinity rows to the shared controller, passing this adapter along with
     * the context.
     */
    public static void fetchAffinityItems(SpeedDialAdapter adapter) {
        adapter.settings.loadAffinityItems(adapter.context, adapter);
    }

    /**
     * Returns true for the delete and edit items and false for any other item, which leaves that
     * click unhandled. Delete removes the bean's row and asks the activity to refresh its ads
     * state. Edit opens SpeedDialActivity with the bean as the EDIT extra and plays the enter and
     * exit animations.
     */
    public static boolean onPopupItemClicked(SpeedDialAdapter adapter, QuickAccessBean bean, MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = true;
        if (itemId == R.id.delete_item) {
            DatabaseHelper.getInstance(adapter.context).deleteQuickAccess(bean);
            ((BrowserMainActivity) adapter.listener).refreshAdsState();
        } else if (itemId == R.id.edit_item) {
            Intent intent = new Intent(adapter.context, SpeedDialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EDIT", bean);
            adapter.context.startActivity(intent);
            ((BrowserMainActivity) adapter.context).overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
        } else {
            handled = false;
        }
        return handled;
    }

    public static void openQuickAccessEntry(SpeedDialAdapter adapter, QuickAccessEntry entry) {
        entry.bean.getTitle();
        String url = entry.bean.getUrl();
        String title = entry.bean.getTitle();
        BrowserHost host = adapter.listener;
        // Titles are checked by substring in this order, so the first match wins: a title of "News
        // Bookmark" contains "Bookmark" and opens the sites page, never NewsActivity. Only the
        // final branch shows an interstitial before loading the URL.
        if (title.contains("Bookmark")) {
            ((BrowserMainActivity) host).openSites(0);
        } else if (title.contains("Fast Vpn")) {
            // For this entry the url holds a package name: launch the app if installed, otherwise open its store page
            boolean installed = false;
            PackageManager packageManager = adapter.context.getPackageManager();
            try {
                packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (installed) {
                Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage(url);
                adapter.context.startActivity(launchIntent);
            } else {
                // A market: URI needs an installed store app; when none handles it,
                // ActivityNotFoundException switches to the https store page.
                try {
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                } catch (ActivityNotFoundException e) {
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                }
            }
        } else if (title.contains("News")) {
            Intent intent = new Intent(adapter.context, NewsActivity.class);
            Bundle bundle = new Bundle();
            // NewsActivity receives the host's current incognito state under the IsIncognito key.
            bundle.putBoolean("IsIncognito", ((BrowserMainActivity) host).isIncognito());
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        } else {
            if (adapter.dataManager.isInterstitialAdEnable()) {
                InterstitialAdController.showAd(adapter.context);
            }
            ((BrowserMainActivity) host).loadUrl(url, false, false);
        }
    }

    /**
     * Named tiles load their URL directly, without the interstitial check used for entries and
     * affinity items.
     */
    public static void openQuickAccessItem(SpeedDialAdapter adapter, QuickAccessItem quickAccessItem) {
        String url = quickAccessItem.bean.getUrl();
        ((BrowserMainActivity) adapter.listener).loadUrl(url, false, false);
    }

    /**
     * Both menu entry points share showPopupMenu and differ only in which wrapper supplies the
     * bean.
     */
    public static void showQuickAccessItemMenu(SpeedDialAdapter adapter, QuickAccessItem quickAccessItem, View view) {
        adapter.showPopupMenu(view, quickAccessItem.bean);
    }

    /**
     * Opens SpeedDialActivity with no EDIT extra, unlike the edit menu item.
     */
    public static void openAddSpeedDial(SpeedDialAdapter adapter) {
        Intent intent = new Intent(adapter.context, SpeedDialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        ((BrowserMainActivity) adapter.context).overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
    }

    public static void showQuickAccessEntryMenu(SpeedDialAdapter adapter, QuickAccessEntry entry, View view) {
        adapter.showPopupMenu(view, entry.bean);
    }

    /**
     * Replaces both lists and rebuilds items, which also notifies the RecyclerView; the argument
     * order is affinity list first.
     */
    public final void setData(List affinityList, List quickAccessList) {
        this.quickAccessList = quickAccessList;
        this.affinityList = affinityList;
        rebuildItems();
    }

    /**
     * Orders tiles as: quick-access rows with an empty name, then every affinity row, then
     * quick-access rows with a name, then one AddItem while fewer than 15 tiles precede it.
     * Example: quick-access [A with name "", B named "x", C with name ""] and affinity [P] give
     * [Entry A, Entry C, Affinity P, Item B, AddItem]. With 14 tiles the add tile makes 15; with
     * 15 it is left out. Each quick-access name must be non-null, since isEmpty is called on it.
     */
    private void rebuildItems() {
        ArrayList newItems = new ArrayList<>();

        // Add Quick Access items without names first
        List<QuickAccessItem> namedQuickAccessItems = new ArrayList<>();

        if (quickAccessList != null && !quickAccessList.isEmpty()) {
            for (Object obj : quickAccessList) {
                QuickAccessBean quickAccess = (QuickAccessBean) obj;
                if (quickAccess.getName().isEmpty()) {
                    newItems.add(new QuickAccessEntry(quickAccess));  // No names, add to the top
                } else {
                    namedQuickAccessItems.add(new QuickAccessItem(quickAccess));  // With names
                }
            }
        }

        // Add affinity items
        if (affinityList != null && !affinityList.isEmpty()) {
            for (Object obj : affinityList) {
                AffinityQuickAccessBean affinityBean = (AffinityQuickAccessBean) obj;
                newItems.add(new AffinityQuickAccessItem(affinityBean));  // Add affinity items after
            }
        }

        // Add the Quick Access items that have names (should come after affinity)
        newItems.addAll(namedQuickAccessItems);

        // Add the "AddItem" (the add button) to the list
        int quickAccessTotal = newItems.size();
        if (quickAccessTotal < 15) {
            newItems.add(new AddItem());
        }

        // If no items, do nothing
        if (newItems.isEmpty()) {
            return;
        }

        // Replace the current items list
        if (this.items != null) {
            this.items.clear();
        }
        this.items = new ArrayList<>(newItems);

        // Notify the adapter that the data set has changed
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final int getItemViewType(int stagePassed) {
        // Type numbers must match the cases in onCreateViewHolder: AddItem 1, QuickAccessItem 2,
        // AffinityQuickAccessItem 4, and 3 for any other item, which in items is a
        // QuickAccessEntry.
        return items.get(stagePassed) instanceof AddItem ? 1 :
                items.get(stagePassed) instanceof QuickAccessItem ? 2 :
                        items.get(stagePassed) instanceof AffinityQuickAccessItem ? 4 : 3;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int stagePassed) {
        // The branch is chosen by holder class, which onCreateViewHolder fixed from the view type,
        // so each cast of items.get(position) matches its holder.
        if (viewHolder instanceof AppImageViewHolder) {
            AppImageViewHolder addViewHolder = (AppImageViewHolder) viewHolder;
            addViewHolder.titleView.setText(context.getResources().getString(R.string.add));
            Glide.with(context).load(R.drawable.speed_dial_add).diskCacheStrategy(DiskCacheStrategy.ALL).into(addViewHolder.imageView);
            addViewHolder.itemView.setOnClickListener(new ClickActionListener(this, 3));
        } else if (viewHolder instanceof AppNameViewHolder) {
            // When quickAccessList is null or empty this holder is left as it was, keeping
            // whatever a recycled view last showed.
            if (quickAccessList != null && !quickAccessList.isEmpty()) {
                AppNameViewHolder recentHolder = (AppNameViewHolder) viewHolder;
                QuickAccessItem recentItem = (QuickAccessItem) items.get(stagePassed);

                recentHolder.titleView.setText(recentItem.bean.getTitle().trim());
                // mutate() gives this drawable its own state, so tinting it with the bean's color
                // does not tint other drawables loaded from icon_circle.
                Drawable iconDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_circle, null).mutate();
                iconDrawable.setTint(recentItem.bean.getColorCode());
                recentHolder.container.setBackground(iconDrawable);
                recentHolder.nameView.setText(recentItem.bean.getName());
                recentHolder.itemView.setOnClickListener(new ClickDispatcher(5, this, recentItem));
                recentHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this, recentItem, 3));
            }
        } else if (viewHolder instanceof AppImageTileViewHolder) {
            AppImageTileViewHolder trendHolder = (AppImageTileViewHolder) viewHolder;
            AffinityQuickAccessItem affinityItem = (AffinityQuickAccessItem) items.get(stagePassed);

            trendHolder.titleView.setText(affinityItem.bean.getBrand());
            // A null image URL clears any pending Glide load and the drawable, so a recycled tile
            // does not keep the previous brand's image.
            String str_brand_image = affinityItem.bean.getBrand_image_url() != null ? affinityItem.bean.getBrand_image_url().trim() : null;
            if (str_brand_image != null) {
                Glide.with(context).load(affinityItem.bean.getBrand_image_url()).diskCacheStrategy(DiskCacheStrategy.ALL).into(trendHolder.imageView);
            } else {
                Glide.with(context).clear(trendHolder.imageView);
                trendHolder.imageView.setImageDrawable(null);
            }

            trendHolder.itemView.setOnClickListener(new ClickDispatcher(6, this, affinityItem));
        } else if (viewHolder instanceof AppImageGridViewHolder) {
            fbHolder = (AppImageGridViewHolder) viewHolder;
            QuickAccessEntry fbItem = (QuickAccessEntry) items.get(stagePassed);

            fbHolder.titleView.setText(fbItem.bean.getTitle());

            // For entries the color code selects a bundled image: values 1 through 6 each load one
            // drawable, and any other value starts no load.
            if (fbItem.bean.getColorCode() == 1) {
                Glide.with(context).load(R.drawable.speed_dial_fb).diskCacheStrategy(DiskCacheStrategy.ALL).into(fbHolder.imageView);
            }
            if (fbItem.bean.getColorCode() == 2) {
                Glide.with(context).load(R.drawable.speed_dial_insta).diskCacheStrategy(DiskCacheStrategy.ALL).into(fbHolder.imageView);
            }
            if (fbItem.bean.getColorCode() == 3) {
                Glide.with(context).load(R.drawable.speed_dial_twitter).diskCacheStrategy(DiskCacheStrategy.ALL).into(fbHolder.imageView);
            }
            if (fbItem.bean.getColorCode() == 4) {
                Glide.with(context).load(R.drawable.news_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(fbHolder.imageView);
            }
            if (fbItem.bean.getColorCode() == 5) {
                Glide.with(context).load(R.drawable.speed_dial_yt).diskCacheStrategy(DiskCacheStrategy.ALL).into(fbHolder.imageView);
            }
            if (fbItem.bean.getColorCode() == 6) {
                Glide.with(context).load(R.drawable.speed_dial_bm).diskCacheStrategy(DiskCacheStrategy.ALL).into(fbHolder.imageView);
            }
            fbHolder.itemView.setOnClickListener(new ClickDispatcher(7, this, fbItem));
            fbHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this, fbItem, 4));

        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int stagePassed) {
        // Types 1, 2 and 3 share the speed_dial_item layout and differ only in holder class; type
        // 4 uses the affinity layout.
        switch (stagePassed) {
            case 1:
                View addView = inflater.inflate(R.layout.speed_dial_item, viewGroup, false);
                return new AppImageViewHolder(addView);
            case 3:
                View fbView = inflater.inflate(R.layout.speed_dial_item, viewGroup, false);
                return new AppImageGridViewHolder(fbView);
            case 2:
                View recentView = inflater.inflate(R.layout.speed_dial_item, viewGroup, false);
                return new AppNameViewHolder(recentView);
            case 4:
                View trendView = inflater.inflate(R.layout.affinity_quick_accessl_item, viewGroup, false);
                return new AppImageTileViewHolder(trendView);
            default:
                return null;
        }
    }

    private void showPopupMenu(View view, QuickAccessBean recentBean) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.popup_menu);

        // The PopupMenu is never shown itself; its MenuBuilder is displayed by a MenuPopupHelper
        // so that setForceShowIcon can make item icons visible.
        MenuPopupHelper menuHelper = new MenuPopupHelper(view.getContext(), (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();

        MenuItem editMenuItem = popupMenu.getMenu().findItem(R.id.edit_item);
        // A bean whose URL equals bookmarks, ignoring case, gets a disabled edit item; alpha 100
        // of 255 leaves its icon about 39% opaque.
        if (recentBean.getUrl().equalsIgnoreCase("bookmarks")) {
            editMenuItem.setEnabled(false);
            editMenuItem.getIcon().setAlpha(100); // Dim the icon
        } else {
            editMenuItem.setEnabled(true);
            editMenuItem.getIcon().setAlpha(255); // Restore the icon's transparency
        }

        // Menu clicks go to onPopupItemClicked with the bean captured here.
        popupMenu.setOnMenuItemClickListener(item -> onPopupItemClicked(this, recentBean, item));
    }
}
