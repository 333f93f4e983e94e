/*
 * Hides the soft keyboard each time an activity is destroyed, passing the application to
 * BrowserUtils as well.
 */
package com.lorbevel.browser.app;

import android.app.Activity;

import app.browser.BrowserUtils;
import utils.SimpleActivityLifecycleCallbacks;

final class BrowserLifecycleCallbacks extends SimpleActivityLifecycleCallbacks {
    final com.lorbevel.browser.app.BrowserApplication application;

    @Override
    public final void onActivityDestroyed(Activity activity) {
        BrowserUtils.forceHideSoftKeyboard(activity, application);
    }

    BrowserLifecycleCallbacks(final com.lorbevel.browser.app.BrowserApplication application) {
        super();
        this.application = application;
    }
}
