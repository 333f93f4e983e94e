package app.browser.tab;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.onesignal.inAppMessages.internal.InAppMessagesManager;

import java.util.List;

/**
 * Kind 0 handles an HTTP auth prompt: first and second are the username and password fields, and
 * third is the handler. Any other kind forwards all three values, the dialog and the button index
 * to InAppMessagesManager.a.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first, second, third;

    public DialogClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ((HttpAuthHandler) third).proceed(((EditText) first).getText().toString().trim(), ((EditText) second).getText().toString().trim());
                return;
            default:
                InAppMessagesManager.a((InAppMessagesManager) first, (com.onesignal.inAppMessages.internal.b_2) second, (List) third, dialogInterface, i);
                return;
        }
    }
}
