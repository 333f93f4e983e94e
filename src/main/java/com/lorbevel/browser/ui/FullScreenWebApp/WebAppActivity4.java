/*
 * Pins this activity to slot 4: the parent full-screen web view runs with tab id 4, and
 * WebAppTracker is told when it is created and destroyed.
 */
package com.lorbevel.browser.ui.FullScreenWebApp;

import android.os.Bundle;

import webapp.WebAppTracker;

public class WebAppActivity4 extends FullScreenWebViewActivity {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }

    // Written before super.onCreate, which reads "tabId"; this overrides any restored value.
    savedInstanceState.putInt("tabId", 4);
    super.onCreate(savedInstanceState);
    WebAppTracker.getInstance(this).onCreated(4);
  }

  @Override
  protected final void onDestroy() {
    WebAppTracker.getInstance(this).onDestroyed(4);
    super.onDestroy();
  }
}
