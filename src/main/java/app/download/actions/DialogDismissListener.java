/*
 * A click listener that dismisses the dialog it was built with.
 */
package app.download.actions;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog _dialog, int pos) {
        this.kind = pos;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(View v) {
        // All four branches run the same dismiss. The kind chosen at construction therefore
        // changes nothing, and any integer, negative ones included, behaves the same.
        switch(this.kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
