/*
 * Pairs one sent Intent with the receiver records it matched, kept in the queue until delivery.
 */
package app.broadcast;

import android.content.Intent;

import java.util.ArrayList;

/**
 * The receivers list holds ReceiverRecord objects, in the order they matched the intent.
 */
final class BroadcastRecord {
    final Intent intent;
    final ArrayList receivers;

    BroadcastRecord(Intent intent, ArrayList receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
