/*
 * Observes OneSignal notification permission changes. Whether permission is granted or not, the
 * callback only reads BrowserMainActivity.DEFAULT_MODE into a local variable.
 */
package com.lorbevel.browser.ui;

import com.onesignal.notifications.IPermissionObserver;

class BrowserMainActivity$8 implements IPermissionObserver {
                @Override
                public final void onNotificationPermissionChange(final boolean granted) {
                    if (granted) {
                        int cancelPosition = BrowserMainActivity.DEFAULT_MODE;
                    } else {
                        int cancelPosition = BrowserMainActivity.DEFAULT_MODE;
                    }
                }
            }
