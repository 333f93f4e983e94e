/*
 * Delivers Intents inside the process by calling receivers' onReceive directly, after matching
 * them against their IntentFilters. Registration keeps two indexes over the same ReceiverRecord
 * objects: one keyed by receiver, used to unregister, and one keyed by action, used to match.
 * sendBroadcast matches records by action, queues a BroadcastRecord and posts message 1 to a
 * handler on the main looper. executePendingBroadcasts drains that queue and calls onReceive. All
 * shared state is guarded by the receiversByReceiver monitor, while onReceive itself runs outside
 * it.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance = null;
    private static final Object lock = new Object();
    private final Context context;
    private final Handler handler;
    /**
     * BroadcastRecords waiting for delivery, in send order; read and written only under the
     * receiversByReceiver monitor.
     */
    private final ArrayList pendingBroadcasts = new ArrayList();
    /**
     * Maps an action string to the ReceiverRecords whose filters list it; an entry is dropped as
     * soon as its list becomes empty.
     */
    private final HashMap receiversByAction = new HashMap();
    /**
     * Maps a receiver to every ReceiverRecord registered for it, one record per registerReceiver
     * call.
     */
    private final HashMap receiversByReceiver = new HashMap();

    private LocalBroadcastManager(Context context) {
        this.context = context;
        this.handler = new BroadcastHandler(this, context.getMainLooper());
    }

    /**
     * Creates the instance on first call from the application context, so the singleton does not
     * hold on to the caller's Activity. Later calls ignore their argument and return the same
     * instance.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        LocalBroadcastManager localBroadcastManager;
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            localBroadcastManager = instance;
        }
        return localBroadcastManager;
    }

    /**
     * Removes every registration of the receiver. Each of its records is flagged so that
     * broadcasts already queued skip it. Then each action list drops the records whose receiver is
     * this one, compared by identity. A receiver that was never registered returns at once.
     */
    public final void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        synchronized (this.receiversByReceiver) {
            ArrayList records = (ArrayList) this.receiversByReceiver.remove(broadcastReceiver);
            if (records == null) {
                return;
            }
            for (int i = records.size() - 1; i >= 0; i--) {
                ReceiverRecord receiverRecord = (ReceiverRecord) records.get(i);
                receiverRecord.thisDataObject = true;
                for (int j = 0; j < receiverRecord.filter.countActions(); j++) {
                    String action = receiverRecord.filter.getAction(j);
                    ArrayList actionRecords = (ArrayList) this.receiversByAction.get(action);
                    if (actionRecords != null) {
                        // Walks backwards so that remove(k) does not shift entries still to be
                        // visited.
                        for (int k = actionRecords.size() - 1; k >= 0; k--) {
                            ReceiverRecord actionRecord = (ReceiverRecord) actionRecords.get(k);
                            if (actionRecord.receiver == broadcastReceiver) {
                                actionRecord.thisDataObject = true;
                                actionRecords.remove(k);
                            }
                        }
                        if (actionRecords.size() <= 0) {
                            this.receiversByAction.remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a new record on every call, so registering the same receiver twice delivers each
     * matching broadcast twice. The record is indexed under every action in the filter; a filter
     * with no actions is stored by receiver only and can never match.
     */
    public final void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        synchronized (this.receiversByReceiver) {
            ReceiverRecord receiverRecord = new ReceiverRecord(broadcastReceiver, intentFilter);
            ArrayList records = (ArrayList) this.receiversByReceiver.get(broadcastReceiver);
            if (records == null) {
                records = new ArrayList(1);
                this.receiversByReceiver.put(broadcastReceiver, records);
            }
            records.add(receiverRecord);
            for (int i = 0; i < intentFilter.countActions(); i++) {
                String action = intentFilter.getAction(i);
                ArrayList actionRecords = (ArrayList) this.receiversByAction.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList(1);
                    this.receiversByAction.put(action, actionRecords);
                }
                actionRecords.add(receiverRecord);
            }
        }
    }

    /**
     * Looks up candidates by the intent's action only, then lets IntentFilter.match check type,
     * scheme, data and categories; a negative result means no match. All matched records go into
     * one BroadcastRecord, and nothing is queued when none match. Message 1 is posted only if none
     * is already waiting, so several sends share one handler pass.
     */
    public final void sendBroadcast(Intent intent) {
        synchronized (this.receiversByReceiver) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(this.context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            boolean debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                intent.toString();
            }
            ArrayList actionRecords = (ArrayList) this.receiversByAction.get(intent.getAction());
            if (actionRecords != null) {
                if (debug) {
                    actionRecords.toString();
                }
                ArrayList matched = null;
                for (int i = 0; i < actionRecords.size(); i++) {
                    ReceiverRecord receiverRecord = (ReceiverRecord) actionRecords.get(i);
                    if (debug) {
                        Objects.toString(receiverRecord.filter);
                    }
                    // The scheduled flag keeps a record from being added twice in the same pass.
                    if (!receiverRecord.scheduled) {
                        int match = receiverRecord.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Integer.toHexString(match);
                            }
                            if (matched == null) {
                                matched = new ArrayList();
                            }
                            matched.add(receiverRecord);
                            receiverRecord.scheduled = true;
                        }
                    }
                }
                if (matched != null) {
                    // Flags are cleared before queuing, so the next send can match these records
                    // again.
                    for (int i = 0; i < matched.size(); i++) {
                        ((ReceiverRecord) matched.get(i)).scheduled = false;
                    }
                    this.pendingBroadcasts.add(new BroadcastRecord(intent, matched));
                    if (!this.handler.hasMessages(1)) {
                        this.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /**
     * Loops until the queue is empty. Each round copies and clears the queue under the lock, then
     * calls onReceive with the lock released, so a receiver may register, unregister or send from
     * inside onReceive. Broadcasts sent that way are picked up by the next round. Records flagged
     * by unregisterReceiver are skipped even if they matched earlier.
     */
    final void executePendingBroadcasts() {
        while (true) {
            int size;
            BroadcastRecord[] broadcastRecordArr;
            synchronized (this.receiversByReceiver) {
                size = this.pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }
                broadcastRecordArr = new BroadcastRecord[size];
                this.pendingBroadcasts.toArray(broadcastRecordArr);
                this.pendingBroadcasts.clear();
            }
            int i = 0;
            while (i < size) {
                BroadcastRecord broadcastRecord = broadcastRecordArr[i];
                int receiverCount = broadcastRecord.receivers.size();
                for (int j = 0; j < receiverCount; j++) {
                    ReceiverRecord receiverRecord = (ReceiverRecord) broadcastRecord.receivers.get(j);
                    if (!receiverRecord.thisDataObject) {
                        receiverRecord.receiver.onReceive(this.context, broadcastRecord.intent);
                    }
                }
                i++;
            }
        }
    }
}
