package app.browser.tab;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;




/**
 * Kind 0 handles an HTTP auth prompt: first and second are the username and password fields, and
 * third is the handler. Any other kind does nothing.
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
                // The other kind was OneSignal's own in-app-message dialog lambda, merged here by
                // the shrinker; nothing in the app creates it.
                return;
        }
    }
}
