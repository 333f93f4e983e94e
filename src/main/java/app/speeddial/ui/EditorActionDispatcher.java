/*
 * Forwards an action from a dialog's text field to HomeAdapter2.onSearchEditorAction with the
 * field and dialog captured at construction, ignoring the passed view and key event; the returned
 * boolean tells the framework whether the action was consumed.
 */
package app.speeddial.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final HomeAdapter2 owner;
    public final TextInputEditText input;
    public final Dialog dialog;

    public EditorActionDispatcher(HomeAdapter2 owner, TextInputEditText input, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        TextInputEditText input = this.input;
        Dialog dialog = this.dialog;
        return HomeAdapter2.onSearchEditorAction(owner, input, dialog, actionId);
    }
}
