/*
 * Pins this activity to slot 5: the parent full-screen web view runs with tab id 5, and
 * WebAppTracker is told when it is created and destroyed.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.os.Bundle;

import webapp.WebAppTracker;

public class WebAppActivity5 extends FullScreenWebViewActivity {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }

    // Written before super.onCreate, which reads "tabId"; this overrides any restored value.
    savedInstanceState.putInt("tabId", 5);
    super.onCreate(savedInstanceState);
    WebAppTracker.getInstance(this).onCreated(5);
  }

  @Override
  protected final void onDestroy() {
    WebAppTracker.getInstance(this).onDestroyed(5);
    super.onDestroy();
  }
}
