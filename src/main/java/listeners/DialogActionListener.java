package listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorbevel.browser.ui.Settings.DebugSettingsFragment;

/**
 * OK button of a dialog with a text field. Kind 2, the only one in use, is the debug page's custom
 * user agent: the typed text is saved as the agent.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    final Object owner;
    final EditText input;

    public DialogActionListener(int kind, Object owner, EditText input) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DebugSettingsFragment.saveCustomUserAgent((DebugSettingsFragment) owner, input);
    }
}
