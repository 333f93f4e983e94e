/*
 * Removes a tab card when SwipeHelper reports a swipe, with left and right handled the same way.
 * Both handlers call removeTab with the adapter's pendingPosition, so that field must hold the
 * swiped card's position before the callback fires. Kind 0 means NormalTabAdapter and any other
 * value means SecretTabAdapter.
 */
package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.RecyclerView;


import swipe.SwipeListener;

final class TabSwipeListener implements SwipeListener {
    final RecyclerView.Adapter adapter;
    public final int kind;

    @Override
    public final void onSwipeLeft() {
        switch (this.kind) {
            case 0:
                NormalTabAdapter normalTabAdapter = (NormalTabAdapter) this.adapter;
                // Unlike the close button, this path has no last-tab check and does not update the
                // empty state.
                normalTabAdapter.removeTab(normalTabAdapter.pendingPosition);
                return;
            default:
                SecretTabAdapter secretTabAdapter = (SecretTabAdapter) this.adapter;
                secretTabAdapter.removeTab(secretTabAdapter.pendingPosition);
                return;
        }
    }

    @Override
    public final void onSwipeRight() {
        switch (this.kind) {
            case 0:
                NormalTabAdapter normalTabAdapter = (NormalTabAdapter) this.adapter;
                normalTabAdapter.removeTab(normalTabAdapter.pendingPosition);
                return;
            default:
                SecretTabAdapter secretTabAdapter = (SecretTabAdapter) this.adapter;
                secretTabAdapter.removeTab(secretTabAdapter.pendingPosition);
                return;
        }
    }

    public TabSwipeListener(int kind, RecyclerView.Adapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
