/*
 * Delivers LocalBroadcastManager's queued broadcasts on the thread of the looper passed in, each
 * time message 1 arrives; other message codes fall through to Handler's default, which does
 * nothing.
 */
package app.broadcast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs LocalBroadcastManager's queued deliveries on its looper; sendBroadcast posts message 1.
 */
final class BroadcastHandler extends Handler {
    private final LocalBroadcastManager manager;

    BroadcastHandler(LocalBroadcastManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            manager.executePendingBroadcasts();
        } else {
            super.handleMessage(msg);
        }
    }
}
