/*
 * Click listener that only dismisses the dialog it was built with; DownloadHandler attaches it to
 * the cancel button.
 */
package com.lorbevel.browser.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
