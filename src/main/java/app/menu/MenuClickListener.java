/*
 * One click listener shared by several unrelated screens, which picks its behaviour from kind and
 * hands three untyped references to the matching handler. Kind 0 handles the rate-us confirm
 * button itself. Kinds 1 to 4, and any higher value, forward to static methods of the history
 * adapters, home adapter, settings fragment or browser utilities. Each caller must therefore pass
 * objects of exactly the types its kind casts to.
 */
package app.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;
import app.speeddial.ui.HistoryAdapter;
import app.speeddial.ui.HistoryViewHolder;
import app.speeddial.ui.HomeAdapter2;

import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.ui.Settings.BaseSettingsFragment;
import com.lorbevel.browser.ui.Sites.HistoryHeaderViewHolder;
import com.lorbevel.browser.ui.Sites.HistoryListAdapter;
import com.google.android.material.textfield.TextInputEditText;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MenuClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Activity activity = (Activity) first;
                Dialog dialog = (Dialog) second;
                SettingsStore settingsStore = (SettingsStore) third;
                Activity context = ((Activity) activity);
                String appPackageName = context.getPackageName();
                try {
                    // The market: URI opens the store app. If no activity can handle it, the same
                    // listing opens as a web URL instead. After that the dialog is dismissed and
                    // the rating is recorded as done.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.dismiss();
                settingsStore.setRatingStatus(true);
                return;
            case 1:
                // Note the argument orders below: some handlers take third before second, such as
                // submitUrl(first, third, second).
                HistoryAdapter.toggleSection((HistoryAdapter) first, (HistoryBean) second, (HistoryViewHolder) third);
                return;
            case 2:
                HomeAdapter2.submitUrl((HomeAdapter2) first, (TextInputEditText) third, (Dialog) second);
                return;
            case 3:
                BaseSettingsFragment.applyTextSize((BaseSettingsFragment) first, (SeekBar) third, (Dialog) second);
                return;
            case 4:
                HistoryListAdapter.toggleSection((HistoryListAdapter) first, (HistoryBean) second, (HistoryHeaderViewHolder) third);
                return;
            // Any kind above 4 toggles ad blocking, with first as the ImageView, second as the
            // Context and third as the SettingsStore.
            default:
                BrowserUtils.toggleAdBlock((ImageView) first, (SettingsStore) third, (Context) second);
        }
    }

    /**
     * Sets the same fields as the other constructor but takes them in the order first, third,
     * second, kind. Swapping arguments here puts the wrong objects into the casts in onClick.
     */
    public MenuClickListener(Object first, Object third, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
