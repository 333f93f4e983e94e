package com.lorbevel.browser.ui.Sites;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a1_2;
import androidx.lifecycle.u_2;
import androidx.viewpager2.adapter.h_2;

public final class SitesPagerAdapter extends h_2 {

  BookmarkFragment bookmarkFragment;
  HistoryFragment historyFragment;
  int pageCount;

  public SitesPagerAdapter(a1_2 fa, u_2 lifecycle, int pageCount) {
    super(fa, lifecycle);
    this.pageCount = pageCount;
  }

  @Override
  public Fragment B(int index) {
    if (index == 0) {
      if (bookmarkFragment == null) bookmarkFragment = new BookmarkFragment();
      return bookmarkFragment;
    }
    if (historyFragment == null) historyFragment = new HistoryFragment();
    return historyFragment;
  }

  @Override
  public int c() {
    // Comes from the caller; any count above two repeats the history fragment.
    return pageCount;
  }
}
