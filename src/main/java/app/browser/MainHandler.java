/*
 * Runs on the looper it is given and forwards each message with what 50, whose obj must be a
 * PageSnapshot, to the owning hub's listeners. Other messages are ignored.
 */
package app.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {
    final BrowserEventHub owner;

    MainHandler(BrowserEventHub browserEventHub, Looper looper) {
        super(looper);
        this.owner = browserEventHub;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what == 50) {
            PageSnapshot pageSnapshot = (PageSnapshot) message.obj;
            BrowserEventHub.notifyListeners(this.owner, pageSnapshot);
        }
    }
}
