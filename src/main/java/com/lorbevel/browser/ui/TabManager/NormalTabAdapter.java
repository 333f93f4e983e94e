/*
 * Binds the normal tab list, read from the host's normal tab manager, into tab cards in a
 * RecyclerView and handles closing, swiping and drag reordering of those cards.
 * attachToRecyclerView wires a SwipeHelper with TabSwipeListener and an ItemTouchHelper with
 * TabDragCallback, both of kind 0, and these call back into removeTab, moveTab, restoreScale and
 * the isDragging flag. Each bound card gets a TabClickListener and a TabTouchListener that carry
 * its bind-time position. Every change to the list clears the parent TabManagerView's initialized
 * flag, so later binds skip the zoom-in animation until that flag is set again.
 */
package com.lorbevel.browser.ui.TabManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.BrowserMainActivity;
import com.google.android.material.card.MaterialCardView;

import app.browser.data.TrackerRegistry;
import app.browser.data.ImageLoader;
import jobs.ResetDebugCounterTask;
import app.browser.data2.LaunchActivity;
import app.browser.data2.SettingsStore;
import swipe.SwipeHelper;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.browser.tab.BrowserTab;
import app.webview.BrowserHost;

public final class NormalTabAdapter extends RecyclerView.Adapter {
    RecyclerView recyclerView;
    private final BrowserHost activity;
    /**
     * Scaled by shrinkRunnable and restoreScale and hidden by removeTab, so it must be set before
     * any of them runs.
     */
    View dragView;
    /**
     * Set true by TabDragCallback when a drag starts and false when the dragged card is released.
     */
    boolean isDragging;
    /**
     * True after shrinkRunnable scales dragView to 0.9, and false again after restoreScale brings
     * it back to 1.0.
     */
    boolean isShrunk = false;
    private final LaunchActivity tabList;
    private final Context context;
    private final NormalTabFragment fragment;
    private final ImageLoader imageLoader;
    private final SettingsStore tabSelection;
    SwipeHelper swipeHelper;
    /**
     * The position TabSwipeListener passes to removeTab for a swipe in either direction.
     */
    int pendingPosition;
    public Handler uiHandler;
    Handler handler = new Handler();
    /**
     * Kind 0 makes ShrinkTabRunnable cast this adapter to NormalTabAdapter before it scales
     * dragView.
     */
    Runnable shrinkRunnable = new ShrinkTabRunnable(0, this);
    {
        this.isDragging = false;
    }

    /**
     * The host must be a BrowserMainActivity or the cast fails, and refresh runs on its tab
     * manager before the adapter reads any count.
     */
    public NormalTabAdapter(NormalTabFragment normalTabFragment, Context context, BrowserHost browserHost) {
        this.activity = browserHost;
        this.tabList = ((BrowserMainActivity) browserHost).getNormalTabManager();
        this.context = context;
        this.fragment = normalTabFragment;
        this.tabList.refresh();
        this.imageLoader = ImageLoader.getInstance(context);
        this.tabSelection = SettingsStore.getInstance(context);
    }

    /**
     * Marks the parent TabManagerView as no longer initialized, which stops onBindViewHolder from
     * replaying the zoom-in on later binds; with no parent fragment it does nothing.
     */
    private void clearTabManagerFlag() {
        NormalTabFragment normalTabFragment = this.fragment;
        if (normalTabFragment.getParentFragment() != null) {
            ((TabManagerView) normalTabFragment.getParentFragment()).initialized = false;
        }
    }

    /**
     * Close-button path, reached through TabClickListener with a kind other than 0. The position
     * argument is the one captured at bind time, while the range update reads the holder's current
     * adapter position.
     */
    public static void closeTab(NormalTabAdapter normalTabAdapter, int position, NormalTabViewHolder normalTabViewHolder) {
        boolean isLastTab;
        int tabCount = normalTabAdapter.tabList.getTabCount();
        BrowserHost browserHost = normalTabAdapter.activity;
        // Only a count of exactly 1 counts as the last tab; 0 or more than one takes the normal
        // close path below.
        if (tabCount == 1) {
            isLastTab = true;
        } else {
            isLastTab = false;
        }
        if (isLastTab) {
            // Closing the last tab opens a fresh one and leaves the tab manager
            TrackerRegistry.getInstance().getSecondaryStore().clear();
            BrowserMainActivity browserMainActivity = (BrowserMainActivity) browserHost;
            browserMainActivity.openNewTab(null, false);
            browserMainActivity.hideTopBar();
            // getActivity() is null once the fragment is detached, and then the back press is
            // skipped; either way the method returns without closing any tab.
            if (normalTabAdapter.fragment.getActivity() != null) {
                normalTabAdapter.fragment.getActivity().onBackPressed();
                return;
            }
            return;
        }
        // The flag is cleared before the host closes the tab, so rebinds caused by the
        // notifications below skip the zoom.
        normalTabAdapter.clearTabManagerFlag();
        ((BrowserMainActivity) browserHost).closeTab(position);
        // The removal uses the bind-time position, which can differ from the holder's current
        // position if cards moved after that bind.
        normalTabAdapter.notifyItemRemoved(position);
        // The second argument is the count minus the holder's getAdapterPosition(): a position of 2 in a list of 5 gives
        // 3.
        normalTabAdapter.notifyItemRangeChanged(normalTabViewHolder.getAdapterPosition(), normalTabAdapter.getItemCount() - normalTabViewHolder.getAdapterPosition());
    }

    /**
     * Animates dragView back to full size over 300 ms; isShrunk is cleared at once, before the
     * animation finishes. TabDragCallback calls this when a dragged card is released.
     */
    public final void restoreScale() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.dragView, "scaleX", new float[]{1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.dragView, "scaleY", new float[]{1.0f});
        scaleXAnimator.setDuration(300);
        scaleYAnimator.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
        this.isShrunk = false;
    }

    /**
     * Swipe path with no last-tab check. notifyItemRangeChanged's second argument uses the count read after closeTab,
     * so 4 remaining tabs with position of 1 give 3. dragView is then hidden with GONE (8).
     */
    public final void removeTab(int position) {
        ((BrowserMainActivity) this.activity).closeTab(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.tabList.getTabCount() - position);
        this.dragView.setVisibility(View.GONE);
        clearTabManagerFlag();
    }

    /**
     * tabList is reordered before notifyItemMoved runs so that any rebinding sees the new order. The task runs
     * 200 ms later on handler.
     */
    public final void moveTab(int fromPosition, int toPosition) {
        this.tabList.moveTab(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        clearTabManagerFlag();
        // ItemTouchHelper calls onMove once per swap, so a drag across several cells posts one
        // task for each step.
        this.handler.postDelayed(new ResetDebugCounterTask(this, 11), 200);
    }

    /**
     * Must run before any swipe or drag input, since swipeHelper is created here. The selected
     * position starts at the last tab: with 5 tabs it is 4.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        SwipeHelper swipeHelper = new SwipeHelper(recyclerView, new TabSwipeListener(0, this));
        this.swipeHelper = swipeHelper;
        swipeHelper.setSelectedPosition(this.tabList.getTabCount() - 1);
        TabDragCallback tabDragCallback = new TabDragCallback(0, this);
        // This ItemTouchHelper handles only dragging, because TabDragCallback reports no swipe
        // directions.
        new ItemTouchHelper(tabDragCallback).attachToRecyclerView(this.recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing is bound for a null tab or for one whose isNewTabRequested() is true.
        BrowserTab tab = this.tabList.getTab(position);
        if (tab != null && !tab.isNewTabRequested()) {
            NormalTabViewHolder normalTabViewHolder = (NormalTabViewHolder) viewHolder;
            // The card at the stored click position zooms in while the manager is initialized and
            // gets the "#000000" stroke otherwise; every other card takes the original_black color
            // resource.
            if (this.tabSelection.getNormalTabClick() == position) {
                NormalTabFragment normalTabFragment = this.fragment;
                if (normalTabFragment.getParentFragment() != null && ((TabManagerView) normalTabFragment.getParentFragment()).initialized) {
                    // Zoom the selected tab's card down into the grid when the tab manager opens
                    viewHolder.itemView.setTranslationZ(1.0f);
                    View itemView = viewHolder.itemView;
                    MaterialCardView container = normalTabViewHolder.container;
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", new float[]{4.0f, 1.0f});
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", new float[]{4.0f, 1.0f});
                    // The two animators and the set all take their duration from the same integer
                    // resource.
                    scaleXAnimator.setDuration(this.context.getResources().getInteger(R.integer.tab_small_animation_time));
                    scaleYAnimator.setDuration(this.context.getResources().getInteger(R.integer.tab_small_animation_time));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(this.context.getResources().getInteger(R.integer.tab_small_animation_time));
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                    animatorSet.start();
                    // CardColorListener with kind 0 sets the "#000000" stroke when the 4x-to-1x
                    // zoom ends.
                    animatorSet.addListener(new CardColorListener(container, 0));
                } else {
                    normalTabViewHolder.container.setStrokeColor(Color.parseColor("#000000"));
                }
            } else {
                normalTabViewHolder.container.setStrokeColor(this.context.getResources().getColor(R.color.original_black));
            }
            // A title containing the empty HTML data URL is shown as the home_text string instead
            // of that URL.
            if (tab.getTabTitle().contains("data:text/html,<html><body></body></html>")) {
                normalTabViewHolder.title.setText(this.context.getString(R.string.home_text));
            } else {
                normalTabViewHolder.title.setText(tab.getTabTitle());
            }
            this.imageLoader.load(this.context, tab.getTabId(), normalTabViewHolder.image);
            // context is cast to BrowserMainActivity, so the adapter must be built with that
            // activity as its context; a bind clears tabsOpened whenever it is set.
            BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.context;
            if (browserMainActivity.tabsOpened) {
                browserMainActivity.tabsOpened = false;
            }
            // Both listeners capture position at bind time. kind 1 on the close button routes
            // TabClickListener to NormalTabAdapter.closeTab.
            normalTabViewHolder.closeButton.setOnClickListener(new TabClickListener(this, position, normalTabViewHolder, 1));
            normalTabViewHolder.container.setOnTouchListener(new TabTouchListener(this, position, normalTabViewHolder, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // The card is inflated with attachToRoot false, because RecyclerView adds the item view to
        // the list itself.
        return new NormalTabViewHolder(
                (ViewGroup) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.tab_manager_item, recyclerView, false));
    }

    /**
     * These static accessors give other code in this package the private context, fragment,
     * selection store and host.
     */
    static Context getContext(NormalTabAdapter normalTabAdapter) {
        return normalTabAdapter.context;
    }

    static NormalTabFragment getFragment(NormalTabAdapter normalTabAdapter) {
        return normalTabAdapter.fragment;
    }

    static SettingsStore getSelectionStore(NormalTabAdapter normalTabAdapter) {
        return normalTabAdapter.tabSelection;
    }

    static BrowserHost getActivity(NormalTabAdapter normalTabAdapter) {
        return normalTabAdapter.activity;
    }

    @Override
    public final int getItemCount() {
        return this.tabList.getTabCount();
    }

    /**
     * Position 0 is type 0, the last position is type 3 and any other is type 1. The position-0
     * check comes first, so a single tab gives 0; with 4 tabs the types are 0, 1, 1, 3.
     */
    @Override
    public final int getItemViewType(int position) {
        int lastPosition = this.tabList.getTabCount() - 1;
        if (position == 0) {
            return 0;
        }
        if (lastPosition == position) {
            return 3;
        }
        return 1;
    }
}
