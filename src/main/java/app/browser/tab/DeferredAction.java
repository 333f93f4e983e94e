/*
 * A Runnable that carries a type code, a target and a boolean, and when run passes the boolean to
 * one of two static receivers. Type 0 sets a BrowserTab's toolbar margins; every other type casts
 * the target to DeferredReceiver, so the target must match the type.
 */
package app.browser.tab;

import deferred.DeferredReceiver;

public final class DeferredAction implements Runnable {

    public final int type;

    public final Object target;

    public final boolean value;

    public DeferredAction(int i, Object obj, boolean z) {
        this.type = i;
        this.target = obj;
        this.value = z;
    }

    @Override
    public final void run() {
        int i = this.type;
        boolean z = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                BrowserTab.setToolbarMargins((BrowserTab) obj, z);
                return;
            default:
                DeferredReceiver.onDeferredFlag((DeferredReceiver) obj, z);
                return;
        }
    }
}
