/*
 * Handles the edit/delete PopupMenu opened from a list row, for countries when kind is 0 and for
 * quick websites otherwise. Delete builds a confirmation Dialog whose confirm button runs
 * ConfirmDeleteListener and whose cancel button runs DismissDialogListener, both given the same
 * kind. Edit hands the row's bean to the NewsActivity's edit dialog and then closes both the
 * PopupMenu and the adapter's list popup. The kind must match the concrete adapter and bean types,
 * because each branch casts them.
 */
package com.lorbevel.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;

import app.menu.MenuDialogs;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final int kind;
    final ArrayAdapter adapter;
    /**
     * The row's CountryBean or QuickWebsiteBean, passed on unchanged to the delete or edit path.
     */
    final Object item;
    /**
     * The PopupMenu this listener is attached to; every handled choice dismisses it.
     */
    final PopupMenu popup;

    @Override
    public final boolean onMenuItemClick(MenuItem item1) {
        // Stays false for menu ids other than delete_item and edit_item, so the PopupMenu is told
        // the click was not handled.
        boolean handled = false;
        switch (kind) {

            case 0: {
                int id = item1.getItemId();
                if (id == R.id.delete_item) {
                    CountryAdapter adapter = (CountryAdapter) this.adapter;
                    Context ctx = adapter.context;
                    Dialog dialog = new Dialog(ctx);
                    dialog.requestWindowFeature(1);
                    // popup_item supplies the confirm_button, cancel_popup and message views
                    // looked up next.
                    dialog.setContentView(R.layout.popup_item);
                    TextView confirmDeleteTv = (TextView) dialog.findViewById(R.id.confirm_button);
                    TextView cancelDeleteTv = (TextView) dialog.findViewById(R.id.cancel_popup);
                    TextView messageTv = (TextView) dialog.findViewById(R.id.message);
                    messageTv.setText(R.string.do_you_want_to_delete_this_file);
                    Object item = this.item;
                    // Kind 0 routes the confirm tap to CountryAdapter.deleteCountry, which
                    // deletes, reloads and closes both the dialog and the country list popup.
                    ConfirmDeleteListener confirmButtonListener = new ConfirmDeleteListener(adapter, item, dialog, 0);
                    confirmDeleteTv.setOnClickListener(confirmButtonListener);
                    cancelDeleteTv.setOnClickListener(new DismissDialogListener(dialog, 0));
                    Window window = dialog.getWindow();
                    // The dialog is styled and shown only when it has a window; the PopupMenu is
                    // dismissed either way.
                    if (window != null) {
                        window = dialog.getWindow();
                        // Replaces the window's default background with a transparent color before
                        // MenuDialogs.setDialogWidth sets the width and the dialog is centered.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        ctx = adapter.context;
                        MenuDialogs.setDialogWidth(ctx, dialog);
                        window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);

                        dialog.show();
                    }
                    popup.dismiss();
                    handled = true;
                } else if (id == R.id.edit_item) {
                    CountryAdapter adapter = (CountryAdapter) this.adapter;
                    // The edit dialog opens before either popup closes.
                    adapter.activity.showCountryDialog((CountryBean) this.item);
                    popup.dismiss();
                    // This local is the adapter's PopupWindow holding the country list; it shadows
                    // the PopupMenu field that was just dismissed.
                    PopupWindow popup = adapter.popup;
                    popup.dismiss();
                    handled = true;
                }
                break;
            }
            default: {
                int id = item1.getItemId();
                if (id == R.id.delete_item) {
                    WebsiteAdapter adapter = (WebsiteAdapter) this.adapter;
                    Context ctx = adapter.context;
                    Dialog dialog1 = new Dialog(ctx);
                    dialog1.requestWindowFeature(1);
                    dialog1.setContentView(R.layout.popup_item);
                    TextView confirmDeleteTv = (TextView) dialog1.findViewById(R.id.confirm_button);
                    TextView cancelDeleteTv = (TextView) dialog1.findViewById(R.id.cancel_popup);
                    TextView messageTv = (TextView) dialog1.findViewById(R.id.message);
                    messageTv.setText(R.string.do_you_want_to_delete_this_file);
                    Object item = this.item;
                    // Kind 1 routes confirm to WebsiteAdapter.deleteWebsite and cancel to branch 1
                    // of DismissDialogListener, which also dismisses the dialog.
                    ConfirmDeleteListener confirmButtonListener = new ConfirmDeleteListener(adapter, item, dialog1, 1);
                    confirmDeleteTv.setOnClickListener(confirmButtonListener);
                    cancelDeleteTv.setOnClickListener(new DismissDialogListener(dialog1, 1));
                    Window window = dialog1.getWindow();
                    if (window != null) {
                        Window window1 = dialog1.getWindow();
                        window1.setBackgroundDrawableResource(android.R.color.transparent);
                        ctx = adapter.context;
                        MenuDialogs.setDialogWidth(ctx, dialog1);
                        window = dialog1.getWindow();
                        window.setGravity(Gravity.CENTER);

                        dialog1.show();
                    }
                    popup.dismiss();
                    handled = true;
                } else if (id == R.id.edit_item) {
                    WebsiteAdapter adapter = (WebsiteAdapter) this.adapter;
                    // Same order as the country branch: the website edit dialog opens first, then
                    // the PopupMenu and the adapter's list PopupWindow close.
                    adapter.activity.showWebsiteDialog((QuickWebsiteBean) this.item);
                    popup.dismiss();
                    PopupWindow popup = adapter.popup;
                    popup.dismiss();
                    handled = true;
                }
                break;
            }
        }
        return handled;
    }

    public MenuItemClickListener(ArrayAdapter adapter, Object item, PopupMenu popup, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.popup = popup;
    }
}
