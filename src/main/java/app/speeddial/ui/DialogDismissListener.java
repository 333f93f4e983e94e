/*
 * Click listener that closes a given dialog. The id stored at construction picks a switch case,
 * but every case, including the default, ends with dialog.dismiss(), so any id gives the same
 * result on click. Some cases first read a constant from a settings or sites class into a local
 * variable, and dismissal does not depend on that value.
 */
package app.speeddial.ui;

import android.app.Dialog;
import android.view.View;

import app.browser.BrowserUtils;

import com.lorbevel.browser.ui.Settings.BaseSettingsFragment;
import com.lorbevel.browser.ui.Settings.ClearDataActivity;
import com.lorbevel.browser.ui.Settings.ClearHistorySettingsFragment;
import com.lorbevel.browser.ui.Sites.BookmarkFragment;
import com.lorbevel.browser.ui.Sites.HistoryFragment;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * Chooses the case in onClick: 0 to 15 have their own cases, and any other value goes to the
     * default.
     */
    public final int id;

    public DialogDismissListener(Dialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        Dialog dialog = this.dialog;
        // Each case reaches dismiss exactly once, so a click closes the dialog whatever id was
        // given.
        switch (id) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                // The constant is read into a local variable, and then the dialog is dismissed as
                // in every other case.
                int id5 = BaseSettingsFragment.ZERO;
                dialog.dismiss();
                break;
            case 6:
                int id6 = ClearDataActivity.NO_FLAGS;
                dialog.dismiss();
                break;
            case 7:
                int id7 = ClearDataActivity.NO_FLAGS;
                dialog.dismiss();
                break;
            case 8:
                int id8 = ClearHistorySettingsFragment.DEFAULT_FLAGS;
                dialog.dismiss();
                break;
            case 9:
                int id9 = ClearHistorySettingsFragment.DEFAULT_FLAGS;
                dialog.dismiss();
                break;
            case 10:
                int id10 = BookmarkFragment.defaultMode;
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                int id12 = HistoryFragment.DEFAULT_MODE;
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            // Negative ids and ids above 15 land here and dismiss the dialog as well.
            default:
                int id16 = BrowserUtils.DEFAULT_STATE;
                dialog.dismiss();
                break;
        }
    }
}
