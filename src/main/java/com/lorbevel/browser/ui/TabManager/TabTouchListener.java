/*
 * Handles touches on one tab card in either grid: type 0 drives a NormalTabAdapter and any other
 * value a SecretTabAdapter, and both branches follow the same sequence. A press schedules the
 * adapter's shrinkRunnable after 300 ms. A release before it fires counts as a tap that opens the
 * tab, while a release after the shrink only restores the scale. Moves add or drop the adapter's
 * swipeHelper depending on whether the card is shrunk. Each event writes this listener's position
 * and view into the adapter's pendingPosition and dragView.
 */
package com.lorbevel.browser.ui.TabManager;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;

import transition.ChunkDao;

import touch.TouchMonitor;

final class TabTouchListener implements View.OnTouchListener {
    public final int type;
    /**
     * Held as the base adapter type and cast in onTouch according to type; a mismatch throws
     * ClassCastException.
     */
    final RecyclerView.Adapter item;
    /**
     * Fixed when the listener is created; it is the position a tap opens.
     */
    final int position;
    final RecyclerView.ViewHolder holder;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0: {
                // 為 NormalTab 的觸控處理
                NormalTabAdapter adapter = (NormalTabAdapter) item;
                RecyclerView.ViewHolder normalHolder = holder;
                int normalPos = position;
                adapter.pendingPosition = normalPos;
                adapter.dragView = v;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TouchMonitor.notifyTouch();
                    // isShrunk means the press lasted long enough to shrink the card, so the
                    // release only undoes the shrink.
                    if (adapter.isShrunk) {
                        adapter.restoreScale();
                    } else {
                        Rect rect = new Rect();
                        ((NormalTabViewHolder) normalHolder).container.getGlobalVisibleRect(rect);
                        // The card's on-screen rectangle becomes the starting point of the open
                        // animation.
                        BrowserMainActivity.getInstance().setAnimationSource(new ChunkDao(rect));

                        if (NormalTabAdapter.getFragment(adapter).getParentFragment() != null) {
                            ((TabManagerView) NormalTabAdapter.getFragment(adapter).getParentFragment()).hideTabs();
                        }
                        // Records the tapped position as the last clicked normal tab, matching
                        // setSecretTabClick, whose value handleBack reads for secret tabs.
                        NormalTabAdapter.getSelectionStore(adapter).setNormalTabClick(adapter.pendingPosition);
                        FragmentTransaction transaction = ((BrowserMainActivity) NormalTabAdapter.getContext(adapter)).getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(0, R.anim.fade_out_50, 0, R.anim.fade_out_50);
                        // Removes the whole TabManagerView, not just this page, using the same
                        // fade as its back handling.
                        transaction.remove((TabManagerView) NormalTabAdapter.getFragment(adapter).getParentFragment());
                        transaction.commit();
                        ((BrowserMainActivity) NormalTabAdapter.getActivity(adapter)).setBrowserMode(adapter.pendingPosition, false);
                    }
                    // Cancels the pending shrink so a quick tap does not shrink the card
                    // afterwards.
                    adapter.uiHandler.removeCallbacks(adapter.shrinkRunnable);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TouchMonitor.notifyTouch();
                    // The handler is created lazily on the first press; the UP and CANCEL branches
                    // rely on that earlier press having run.
                    if (adapter.uiHandler == null) {
                        adapter.uiHandler = new Handler();
                    }
                    if (!adapter.isShrunk) {
                        // 300 ms is the hold time before the card shrinks; an UP or CANCEL inside
                        // that window removes the callback.
                        adapter.uiHandler.postDelayed(adapter.shrinkRunnable, 300);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    TouchMonitor.notifyTouch();
                    // While dragging, a cancel keeps the shrunk card and its pending callback.
                    if (!adapter.isDragging) {
                        adapter.restoreScale();
                        adapter.uiHandler.removeCallbacks(adapter.shrinkRunnable);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (adapter.recyclerView != null) {
                        // When shrunk, the swipe helper is detached. Otherwise it is removed and
                        // re-added so it is registered only once, because RecyclerView keeps item
                        // touch listeners in a list that accepts duplicates.
                        if (adapter.isShrunk) {
                            adapter.recyclerView.removeOnItemTouchListener(adapter.swipeHelper);
                        } else {
                            adapter.recyclerView.removeOnItemTouchListener(adapter.swipeHelper);
                            adapter.recyclerView.addOnItemTouchListener(adapter.swipeHelper);
                        }
                    }
                }
                // Only a press is consumed
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
            default: {
                // 為 SecretTab 的觸控處理
                SecretTabAdapter adapter = (SecretTabAdapter) item;
                RecyclerView.ViewHolder secretHolder = holder;
                int secretPos = position;
                adapter.pendingPosition = secretPos;
                adapter.dragView = v;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TouchMonitor.notifyTouch();
                    if (adapter.isShrunk) {
                        adapter.restoreScale();
                    } else {
                        // The secret branch hides the tab list before capturing the rectangle, and
                        // it measures the holder's itemView rather than a container view.
                        if (SecretTabAdapter.getFragment(adapter).getParentFragment() != null) {
                            ((TabManagerView) SecretTabAdapter.getFragment(adapter).getParentFragment()).hideTabs();
                        }
                        Rect rect = new Rect();
                        ((SecretTabViewHolder) secretHolder).itemView.getGlobalVisibleRect(rect);
                        BrowserMainActivity.getInstance().setAnimationSource(new ChunkDao(rect));

                        // Here the clicked position is saved and the browser switched before the
                        // removal is committed, the reverse of the normal branch's order.
                        SecretTabAdapter.getSelectionStore(adapter).setSecretTabClick(adapter.pendingPosition);
                        ((BrowserMainActivity) SecretTabAdapter.getActivity(adapter)).setBrowserMode(adapter.pendingPosition, true);

                        FragmentTransaction transaction = ((BrowserMainActivity) SecretTabAdapter.getContext(adapter)).getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(0, R.anim.fade_out_50, 0, R.anim.fade_out_50);
                        transaction.remove(SecretTabAdapter.getFragment(adapter).getParentFragment());
                        transaction.commit();
                    }
                    adapter.uiHandler.removeCallbacks(adapter.shrinkRunnable);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TouchMonitor.notifyTouch();
                    if (adapter.uiHandler == null) {
                        adapter.uiHandler = new Handler();
                    }
                    if (!adapter.isShrunk) {
                        adapter.uiHandler.postDelayed(adapter.shrinkRunnable, 300);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    TouchMonitor.notifyTouch();
                    if (!adapter.isDragging) {
                        adapter.restoreScale();
                        adapter.uiHandler.removeCallbacks(adapter.shrinkRunnable);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (adapter.isShrunk) {
                        adapter.recyclerView.removeOnItemTouchListener(adapter.swipeHelper);
                    } else {
                        adapter.recyclerView.removeOnItemTouchListener(adapter.swipeHelper);
                        adapter.recyclerView.addOnItemTouchListener(adapter.swipeHelper);
                    }
                }
                // Returning true for ACTION_DOWN is what makes Android keep sending the gesture's
                // later MOVE, UP and CANCEL events to this listener.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        }
    }

    /**
     * Binds one card: the adapter, the card's position, its view holder, and type, which selects
     * the normal or secret branch.
     */
    public TabTouchListener(RecyclerView.Adapter normaltabadapter, int pos, RecyclerView.ViewHolder normaltabviewholder, int type) {
        this.type = type;
        this.item = normaltabadapter;
        this.position = pos;
        this.holder = normaltabviewholder;
    }
}
