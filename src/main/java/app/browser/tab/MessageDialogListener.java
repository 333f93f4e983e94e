/*
 * Dialog button handler whose action depends on kind. Kinds 0 and 1 send the stored Message to its
 * target, and any other kind cancels an HTTP auth request. The target must match the type its kind
 * expects, or the cast throws on click.
 */
package app.browser.tab;

import android.content.DialogInterface;
import android.os.Message;
import android.webkit.HttpAuthHandler;

public final class MessageDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public MessageDialogListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Message) target).sendToTarget();
                return;
            case 1:
                ((Message) target).sendToTarget();
                return;
            default:
                ((HttpAuthHandler) target).cancel();
                return;
        }
    }
}
