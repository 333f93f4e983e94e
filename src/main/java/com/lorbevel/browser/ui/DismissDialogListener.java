/*
 * Click listener that closes the dialog it was built with; MenuItemClickListener attaches it to
 * the cancel button of its delete confirmation.
 */
package com.lorbevel.browser.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 1: {
                Dialog dialog = this.dialog;
                int index = WebsiteAdapter.selectionIndex;
                dialog.dismiss();
                break;
            }
            default: {
                Dialog dialog = this.dialog;
                int zero = BrowserMainActivity.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * kind only picks a switch branch; every branch ends by dismissing dialog, so 0 (country
     * delete), 1 (website delete) and any other value all close the dialog the same way.
     */
    public DismissDialogListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
