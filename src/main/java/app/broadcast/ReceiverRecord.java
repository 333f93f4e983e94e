/*
 * Holds one registration, a receiver with its filter; the same object is shared by both indexes of
 * LocalBroadcastManager.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

final class ReceiverRecord {
    final IntentFilter filter;
    final BroadcastReceiver receiver;
    /**
     * True only while sendBroadcast is collecting matches, so a record is not taken twice in one
     * pass.
     */
    boolean scheduled;
    // set once the receiver has been unregistered
    boolean thisDataObject;

    ReceiverRecord(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        this.filter = intentFilter;
        this.receiver = broadcastReceiver;
    }

    /**
     * Flagged records are shown with DEAD in debug output.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        if (this.thisDataObject) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
