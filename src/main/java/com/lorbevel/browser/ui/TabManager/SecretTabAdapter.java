/*
 * Binds the incognito tab list, read from the host's incognito tab manager, into cards of the
 * secret_tab_manager_item layout and handles closing, swiping and drag reordering. It works like
 * NormalTabAdapter, but passes kind 1 to ShrinkTabRunnable, TabSwipeListener and TabDragCallback
 * and kind 0 to TabClickListener, and each of these routes back into this class. Its close path
 * has no last-tab case and instead toggles the fragment's empty state. Every list change clears
 * the parent TabManagerView's initialized flag, so later binds skip the zoom-in.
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

import app.browser.data.ImageLoader;
import jobs.ResetDebugCounterTask;
import app.browser.data2.LaunchActivity;
import app.browser.data2.SettingsStore;
import swipe.SwipeHelper;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.browser.tab.BrowserTab;
import app.webview.BrowserHost;

public final class SecretTabAdapter extends RecyclerView.Adapter {
    RecyclerView recyclerView;
    private final BrowserHost activity;
    /**
     * Scaled by shrinkRunnable and restoreScale and hidden by removeTab, so it must be set before
     * any of them runs.
     */
    View dragView;
    /**
     * Set true by TabDragCallback when a drag starts and false when the card is released.
     */
    boolean isDragging;
    /**
     * True after shrinkRunnable scales dragView to 0.9, and false after restoreScale brings it
     * back to 1.0.
     */
    boolean isShrunk = false;
    private final LaunchActivity tabList;
    private final Context context;
    private final SecretTabFragment fragment;
    private final ImageLoader imageLoader;
    private final SettingsStore tabSelection;
    SwipeHelper swipeHelper;
    /**
     * The position TabSwipeListener hands to removeTab for either swipe direction.
     */
    int pendingPosition;
    public Handler uiHandler;
    Handler handler = new Handler();
    /**
     * Kind 1 takes ShrinkTabRunnable's default branch, which casts the adapter to
     * SecretTabAdapter.
     */
    Runnable shrinkRunnable = new ShrinkTabRunnable(1, this);
    {
        this.isDragging = false;
    }

    /**
     * The host must be a BrowserMainActivity or the cast fails; refresh runs on the incognito tab
     * manager before any count is read.
     */
    public SecretTabAdapter(SecretTabFragment secretTabFragment, Context context, BrowserHost browserHost) {
        this.activity = browserHost;
        this.tabList = ((BrowserMainActivity) browserHost).getIncognitoTabManager();
        this.context = context;
        this.fragment = secretTabFragment;
        this.tabList.refresh();
        this.imageLoader = ImageLoader.getInstance(context);
        this.tabSelection = SettingsStore.getInstance(context);
    }

    /**
     * Marks the parent TabManagerView as not initialized, so later binds skip the zoom-in; with no
     * parent fragment it does nothing.
     */
    private void clearTabManagerFlag() {
        SecretTabFragment secretTabFragment = this.fragment;
        if (secretTabFragment.getParentFragment() != null) {
            ((TabManagerView) secretTabFragment.getParentFragment()).initialized = false;
        }
    }

    /**
     * Close-button path, reached through TabClickListener kind 0. Unlike
     * NormalTabAdapter.closeTab, it closes even the only tab and then lets the remaining count
     * decide the empty state.
     */
    public static void closeTab(SecretTabAdapter secretTabAdapter, int position, SecretTabViewHolder secretTabViewHolder) {
        secretTabAdapter.clearTabManagerFlag();
        ((BrowserMainActivity) secretTabAdapter.activity).closeTab(position);
        secretTabAdapter.notifyItemRemoved(position);
        // The range starts at the holder's current adapter position: a position of 1 with 3 tabs
        // left passes a count of 3 - 1 = 2.
        secretTabAdapter.notifyItemRangeChanged(secretTabViewHolder.getAdapterPosition(), secretTabAdapter.getItemCount() - secretTabViewHolder.getAdapterPosition());
        // getItemCount() is read after closeTab, so it already excludes the closed tab. Zero shows the empty
        // state and anything else hides it.
        if (secretTabAdapter.getItemCount() == 0) {
            secretTabAdapter.fragment.setEmptyState(true);
        } else {
            secretTabAdapter.fragment.setEmptyState(false);
        }
    }

    /**
     * Animates dragView back to full size over 300 ms and clears isShrunk at once, before the
     * animation ends; TabDragCallback calls this on release.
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
     * Swipe path. notifyItemRangeChanged's second argument uses the count read after closeTab, so the range runs from position
     * to the last remaining tab. dragView is then hidden with GONE (8).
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
        // task per step.
        this.handler.postDelayed(new ResetDebugCounterTask(this, 12), 200);
    }

    /**
     * Must run before any swipe or drag input, since swipeHelper is created here; the selected
     * position starts at the last tab, 2 when there are 3 tabs.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        SwipeHelper swipeHelper = new SwipeHelper(recyclerView, new TabSwipeListener(1, this));
        this.swipeHelper = swipeHelper;
        swipeHelper.setSelectedPosition(this.tabList.getTabCount() - 1);
        TabDragCallback tabDragCallback = new TabDragCallback(1, this);
        // Only dragging goes through this ItemTouchHelper, because TabDragCallback reports no
        // swipe directions.
        new ItemTouchHelper(tabDragCallback).attachToRecyclerView(this.recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BrowserTab tab = this.tabList.getTab(position);
        if (tab != null) {
            // Only tabs whose isNewTabRequested() is true are bound here, the reverse of the test
            // in NormalTabAdapter.
            if (tab.isNewTabRequested()) {
                SecretTabViewHolder secretTabViewHolder = (SecretTabViewHolder) viewHolder;
                // At the stored secret click position the card zooms in while the manager is
                // initialized, and otherwise takes the "#1A73E8" stroke directly.
                if (this.tabSelection.getSecretTabClick() == position) {
                    SecretTabFragment secretTabFragment = this.fragment;
                    if (secretTabFragment.getParentFragment() != null && ((TabManagerView) secretTabFragment.getParentFragment()).initialized) {
                        // Zoom the selected tab's card down into the grid when the tab manager opens
                        viewHolder.itemView.setTranslationZ(1.0f);
                        View itemView = viewHolder.itemView;
                        MaterialCardView container = secretTabViewHolder.container;
                        // The stroke stays "#161616" during the zoom, and CardColorListener kind 1
                        // switches it to "#1A73E8" when the animation ends.
                        container.setStrokeColor(Color.parseColor("#161616"));
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", new float[]{4.0f, 1.0f});
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", new float[]{4.0f, 1.0f});
                        scaleXAnimator.setDuration(this.context.getResources().getInteger(R.integer.tab_small_animation_time));
                        scaleYAnimator.setDuration(this.context.getResources().getInteger(R.integer.tab_small_animation_time));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(this.context.getResources().getInteger(R.integer.tab_small_animation_time));
                        animatorSet.setInterpolator(new LinearInterpolator());
                        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                        animatorSet.start();
                        animatorSet.addListener(new CardColorListener(container, 1));
                    } else {
                        secretTabViewHolder.container.setStrokeColor(Color.parseColor("#1A73E8"));
                    }
                } else {
                    // A recycled card loses an earlier tab's highlight.
                    secretTabViewHolder.container.setStrokeColor(Color.parseColor("#161616"));
                }
                // A title containing the empty HTML data URL is shown as the home_text string
                // instead of that URL.
                if (tab.getTabTitle().contains("data:text/html,<html><body></body></html>")) {
                    secretTabViewHolder.title.setText(this.context.getString(R.string.home_text));
                } else {
                    secretTabViewHolder.title.setText(tab.getTabTitle());
                }
                this.imageLoader.load(this.context, tab.getTabId(), secretTabViewHolder.image);
                // context must be the BrowserMainActivity for this cast to work; tabsOpened is
                // cleared whenever it is set.
                BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.context;
                if (browserMainActivity.tabsOpened) {
                    browserMainActivity.tabsOpened = false;
                }
                // Kind 0 routes the click to SecretTabAdapter.closeTab; here the touch listener
                // goes on the whole item view rather than on the container.
                secretTabViewHolder.closeButton.setOnClickListener(new TabClickListener(this, position, secretTabViewHolder, 0));
                viewHolder.itemView.setOnTouchListener(new TabTouchListener(this, position, secretTabViewHolder, 1));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new SecretTabViewHolder(
                (ViewGroup) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.secret_tab_manager_item, recyclerView, false));
    }

    /**
     * These static accessors give other code in this package the private context, fragment,
     * selection store and host.
     */
    static Context getContext(SecretTabAdapter secretTabAdapter) {
        return secretTabAdapter.context;
    }

    static SecretTabFragment getFragment(SecretTabAdapter secretTabAdapter) {
        return secretTabAdapter.fragment;
    }

    static SettingsStore getSelectionStore(SecretTabAdapter secretTabAdapter) {
        return secretTabAdapter.tabSelection;
    }

    static BrowserHost getActivity(SecretTabAdapter secretTabAdapter) {
        return secretTabAdapter.activity;
    }

    @Override
    public final int getItemCount() {
        return this.tabList.getTabCount();
    }

    /**
     * Position 0 is type 0, the last position is type 3 and any other is type 1; the check on 0
     * comes first, so a single tab gives 0.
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
