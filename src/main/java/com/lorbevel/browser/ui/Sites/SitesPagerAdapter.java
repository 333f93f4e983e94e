/*
 * Supplies the fragments for the sites pager: page 0 is the bookmarks list, and every other index
 * gets the history list. Each fragment is created once and cached in a field, so later calls
 * return the same instance; the page count comes from the caller.
 */
package com.lorbevel.browser.ui.Sites;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SitesPagerAdapter extends FragmentStateAdapter {

  BookmarkFragment bookmarkFragment;
  HistoryFragment historyFragment;
  int pageCount;

  public SitesPagerAdapter(FragmentManager fa, Lifecycle lifecycle, int pageCount) {
    super(fa, lifecycle);
    this.pageCount = pageCount;
  }

  @Override
  public Fragment createFragment(int index) {
    // Any index other than 0 returns the history fragment, so a page count above two would repeat
    // that fragment.
    if (index == 0) {
      if (bookmarkFragment == null) bookmarkFragment = new BookmarkFragment();
      return bookmarkFragment;
    }
    if (historyFragment == null) historyFragment = new HistoryFragment();
    return historyFragment;
  }

  @Override
  public int getItemCount() {
    return pageCount;
  }
}
