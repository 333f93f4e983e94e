/*
 * Dispatches clicks on dialog buttons to a HomeAdapter2 action chosen by id, carrying the dialog
 * so the action can close it; every id above 2 clears history.
 */
package app.speeddial.ui;

import android.app.Dialog;
import android.view.View;

import app.browser.BrowserUtils;

public final class DialogClickDispatcher implements View.OnClickListener {
    public final int id;
    public final HomeAdapter2 owner;
    public final Dialog dialog;

    public DialogClickDispatcher(HomeAdapter2 owner, Dialog dialog, int id) {
        this.id = id;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        Dialog dialog = this.dialog;
        HomeAdapter2 owner = this.owner;
        switch (id) {
            // Case 0 works inline: it clears browsing data through the owner's context, rebinds
            // every row so the cleared state shows, then dismisses; the other cases hand the
            // dialog to static HomeAdapter2 methods.
            case 0:
                BrowserUtils.clearBrowsingData(owner.context);
                owner.notifyDataSetChanged();
                dialog.dismiss();
                return;
            case 1:
                HomeAdapter2.applySearchEngine(owner, dialog);
                return;
            case 2:
                HomeAdapter2.disableAdBlock(owner, dialog);
                return;
            default:
                HomeAdapter2.clearHistory(owner, dialog);
                return;
        }
    }
}
