/*
 * Broadcast receiver bound to the main activity. Kind 0 closes the app outright on any broadcast
 * it receives. Any other kind reacts to broadcasts with the action "com.lorbevel.browser.download"
 * that carry a taskId extra. It uses the "action" extra to choose between posting an
 * ActionRunnable, showing the download badge, or handing the intent to MultiTaskRunnable, and
 * posts the runnables to the activity's secondaryHandler.
 */
package com.lorbevel.browser.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;
import android.view.View;

final class DownloadActionReceiver extends BroadcastReceiver {

    public final int kind;
    final BrowserMainActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {

            case 0: {
                // Closes every activity of the app and ends its process
                BrowserMainActivity activity = this.activity;
                activity.finishAffinity();
                Process.killProcess(Process.myPid());
                break;
            }
            default: {
                // Broadcasts with another action, no extras or no taskId are ignored.
                if (intent.getAction().equals("com.lorbevel.browser.download") &&
                        intent.getExtras() != null && intent.getExtras().get("taskId") != null) {
                    // String.valueOf then parseInt accepts taskId stored as an int or a string. A
                    // non-numeric value throws NumberFormatException.
                    int taskId = Integer.parseInt(String.valueOf(intent.getExtras().get("taskId")));
                    // -1 when the "action" extra is missing. It matches no case, so the broadcast
                    // is dropped, as is any value outside 1, 2, 3, 5, 8, 10, 11 and 12.
                    int actionId = intent.getIntExtra("action", -1);
                    switch (actionId) {
                        case 1:
                        case 2:
                        case 5: {
                            // Posting to secondaryHandler runs ActionRunnable later on that
                            // handler's looper thread, not inside onReceive.
                            Handler handler = this.activity.secondaryHandler;
                            int zero = BrowserMainActivity.DEFAULT_MODE;
                            handler.post(new ActionRunnable(this, 0));
                            break;
                        }
                        case 3:
                        case 12: {
                            BrowserMainActivity.getDownloadBadge(this.activity).setVisibility(View.VISIBLE);
                            break;
                        }
                        case 11:
                        case 10: {
                            Handler handler = this.activity.secondaryHandler;
                            int zero = BrowserMainActivity.DEFAULT_MODE;
                            handler.post(new ActionRunnable(this, 0));
                            break;
                        }
                        case 8: {
                            int zero = BrowserMainActivity.DEFAULT_MODE;
                            // Only this case passes the intent on, so MultiTaskRunnable can read
                            // the extras itself.
                            activity.secondaryHandler.post(new MultiTaskRunnable(0, this, intent));
                            break;
                        }
                    }
                }
            }
        }
    }

    public DownloadActionReceiver(BrowserMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
