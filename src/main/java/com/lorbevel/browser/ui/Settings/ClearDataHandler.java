/*
 * Shows a short toast confirming what was cleared when a message arrives. A message with what 1
 * reports that history was cleared, what 2 reports that cookies were cleared, and any other code
 * shows nothing. Both kinds behave identically, and each passes the message on to Handler's own
 * handleMessage afterwards.
 */
package com.lorbevel.browser.ui.Settings;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bharat.browser.R;

/**
 * Uses the implicit no-argument Handler constructor, so messages are delivered on the looper of
 * the thread that creates this object, and that thread must have a Looper.
 */
final class ClearDataHandler extends Handler {
    public final int kind;
    /**
     * Supplies both the context for the toasts and the resources for their text.
     */
    final Activity activity;

    public ClearDataHandler(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                switch (msg.what) {
                    case 1: {
                        Toast.makeText(activity, activity
                                .getResources().getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 2: {
                        Toast.makeText(activity, activity
                                        .getResources().getString(R.string.cookies_cleared),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                }
                super.handleMessage(msg);
                break;
            }
            default: {
                switch (msg.what) {
                    case 1: {
                        Toast.makeText(activity, activity
                                .getResources().getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 2: {
                        Toast.makeText(activity, activity
                                        .getResources().getString(R.string.cookies_cleared),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                }
                super.handleMessage(msg);
            }
        }

    }
}
