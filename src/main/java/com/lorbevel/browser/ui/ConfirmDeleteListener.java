/*
 * Handles the confirm button of a delete dialog: kind 0 deletes a country through
 * CountryAdapter.deleteCountry, and any other kind deletes a quick website through
 * WebsiteAdapter.deleteWebsite. Either path removes the entry from the database, reloads the list
 * and closes the dialog.
 */
package com.lorbevel.browser.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;

public final class ConfirmDeleteListener implements View.OnClickListener {

    public final int kind;
    /**
     * Untyped so one class serves both lists. It must be a CountryBean when kind is 0 and a
     * QuickWebsiteBean otherwise, and adapter must be of the matching type, or the casts in
     * onClick throw ClassCastException.
     */
    public final Object item;
    public final ArrayAdapter adapter;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0: {
                CountryAdapter adapter = (CountryAdapter) this.adapter;
                CountryBean item = (CountryBean) this.item;
                CountryAdapter.deleteCountry(adapter, item, dialog);
                break;
            }
            default: {
                WebsiteAdapter adapter = (WebsiteAdapter) this.adapter;
                QuickWebsiteBean item = (QuickWebsiteBean) this.item;
                WebsiteAdapter.deleteWebsite(adapter, item, dialog);
                break;
            }
        }
    }

    public ConfirmDeleteListener(ArrayAdapter adapter, Object item, Dialog dialog, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }
}
