/*
 * Pins this activity to slot 2: the parent full-screen web view runs with tab id 2, and
 * WebAppTracker is told when it is created and destroyed.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.os.Bundle;

import webapp.WebAppTracker;

public class WebAppActivity2 extends FullScreenWebViewActivity {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }

    // Written before super.onCreate, which reads "tabId"; this overrides any restored value.
    savedInstanceState.putInt("tabId", 2);
    super.onCreate(savedInstanceState);
    WebAppTracker.getInstance(this).onCreated(2);
  }

  @Override
  protected final void onDestroy() {
    WebAppTracker.getInstance(this).onDestroyed(2);
    super.onDestroy();
  }
}
