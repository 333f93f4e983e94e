package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0_2;
import androidx.recyclerview.widget.r1_2;
import androidx.recyclerview.widget.s0_2;

/**
 * Drag handling shared by both adapters. kind picks the cast: 0 is NormalTabAdapter, anything else
 * SecretTabAdapter. isDragging is true from c() until a() resets it.
 */
final class TabDragCallback extends b0_2 {
    final s0_2 adapter;
    /**
     * -1 means no move has been recorded since the last reset in a().
     */
    int dragFromPosition = -1;
    public final int kind;

    @Override
    public final void a(RecyclerView recyclerView, r1_2 viewHolder) {
        switch (this.kind) {
            case 0:
                super.a(recyclerView, viewHolder);
                NormalTabAdapter normalTabAdapter = (NormalTabAdapter) this.adapter;
                normalTabAdapter.isDragging = false;
                // Returns the dragged card to full scale and clears isShrunk. dragFromPosition is
                // then reset for the next drag.
                normalTabAdapter.restoreScale();
                this.dragFromPosition = -1;
                return;
            default:
                super.a(recyclerView, viewHolder);
                SecretTabAdapter secretTabAdapter = (SecretTabAdapter) this.adapter;
                secretTabAdapter.isDragging = false;
                secretTabAdapter.restoreScale();
                this.dragFromPosition = -1;
                return;
        }
    }

    @Override
    public final void c() {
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
    public final void e(r1_2 source, r1_2 target) {
        switch (this.kind) {
            case 0: {
                int fromPosition = source.d();
                int toPosition = target.d();
                // Only the first move of a drag records its start. After moves 2→3 and 3→4 this
                // still holds 2.
                if (this.dragFromPosition == -1) {
                    this.dragFromPosition = fromPosition;
                }
                ((NormalTabAdapter) this.adapter).moveTab(fromPosition, toPosition);
                return;
            }
            default: {
                int fromPosition = source.d();
                int toPosition = target.d();
                if (this.dragFromPosition == -1) {
                    this.dragFromPosition = fromPosition;
                }
                ((SecretTabAdapter) this.adapter).moveTab(fromPosition, toPosition);
                return;
            }
        }
    }

    public TabDragCallback(int kind, s0_2 adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
