/*
 * Pins this activity to slot 0: the parent full-screen web view runs with tab id 0, and
 * WebAppTracker is told when it is created and destroyed.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.os.Bundle;

import webapp.WebAppTracker;

public class WebAppActivity0 extends FullScreenWebViewActivity {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }

    // Written before super.onCreate, which reads "tabId"; this overrides any restored value.
    savedInstanceState.putInt("tabId", 0);
    super.onCreate(savedInstanceState);
    WebAppTracker.getInstance(this).onCreated(0);
  }

  @Override
  protected final void onDestroy() {
    WebAppTracker.getInstance(this).onDestroyed(0);
    super.onDestroy();
  }
}
