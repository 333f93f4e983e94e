/*
 * Lets the user drag tab cards to reorder them and keeps the adapter's drag state in step.
 * ItemTouchHelper calls onSelectedChanged when a drag starts, which sets isDragging; each onMove
 * forwards one swap to the adapter's moveTab; clearView on release clears isDragging, restores the
 * card's scale and resets dragFromPosition. Kind 0 works on NormalTabAdapter and any other value
 * on SecretTabAdapter.
 */
package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

final class TabDragCallback extends ItemTouchHelper.Callback {
    final RecyclerView.Adapter adapter;
    /**
     * Start position of the current drag, or -1 while no drag is in progress. It is set by the
     * first onMove and reset in clearView, so a drag through 2, 3 and 4 keeps 2.
     */
    int dragFromPosition = -1;
    public final int kind;

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (this.kind) {
            case 0:
                // super.clearView runs before restoreScale animates dragView back to 1.0.
                super.clearView(recyclerView, viewHolder);
                NormalTabAdapter normalTabAdapter = (NormalTabAdapter) this.adapter;
                normalTabAdapter.isDragging = false;
                normalTabAdapter.restoreScale();
                this.dragFromPosition = -1;
                return;
            default:
                super.clearView(recyclerView, viewHolder);
                SecretTabAdapter secretTabAdapter = (SecretTabAdapter) this.adapter;
                secretTabAdapter.isDragging = false;
                secretTabAdapter.restoreScale();
                this.dragFromPosition = -1;
                return;
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag marks the adapter; the release arrives as the idle state.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
            return;
        }
        switch (this.kind) {
            case 0:
                ((NormalTabAdapter) this.adapter).isDragging = true;
                return;
            default:
                ((SecretTabAdapter) this.adapter).isDragging = true;
                return;
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        switch (this.kind) {
            case 0: {
                // Positions are read from the holders at each step, so a drag from 0 across 1 and
                // then 2 calls moveTab(0, 1) and then moveTab(1, 2).
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (this.dragFromPosition == -1) {
                    this.dragFromPosition = fromPosition;
                }
                ((NormalTabAdapter) this.adapter).moveTab(fromPosition, toPosition);
                // Returning true tells ItemTouchHelper that the move has been applied to the list.
                return true;
            }
            default: {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (this.dragFromPosition == -1) {
                    this.dragFromPosition = fromPosition;
                }
                ((SecretTabAdapter) this.adapter).moveTab(fromPosition, toPosition);
                return true;
            }
        }
    }

    /**
     * Cards move in every direction in the grid; swiping is left to SwipeHelper.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * Not reached through this callback, since its swipe flags are 0.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public TabDragCallback(int kind, RecyclerView.Adapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
