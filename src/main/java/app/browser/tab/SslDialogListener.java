/*
 * Dialog button handler for an SSL error prompt. Kind 0 continues loading despite the certificate
 * error, and any other kind cancels the load. The index of the clicked button is ignored.
 */
package app.browser.tab;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SslErrorHandler handler;

    public SslDialogListener(SslErrorHandler sslErrorHandler, int i) {
        this.kind = i;
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.handler.proceed();
                return;
            default:
                this.handler.cancel();
                return;
        }
    }
}
