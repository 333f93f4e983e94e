/*
 * Shows the keyboard for a dialog's text field only once the dialog reports that it is shown, by
 * passing the stored EditText to the completed-downloads adapter's showKeyboard.
 */
package app.download.actions;

import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CompletedDownloadsAdapter owner;
    public final EditText editText;

    public DialogShowListener(CompletedDownloadsAdapter owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        CompletedDownloadsAdapter.showKeyboard(owner, editText);
    }
}
