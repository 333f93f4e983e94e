/*
 * Closes one tab card when its close button is clicked, passing the adapter, the bind-time
 * position and the holder to the matching static closeTab.
 */
package com.lorbevel.browser.ui.TabManager;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;


public final class TabClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final int kind;
    public final int position;

    public TabClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 means SecretTabAdapter and any other value means NormalTabAdapter, the reverse of
        // the other listeners here; an adapter that does not match the kind fails the cast.
        switch (this.kind) {
            case 0:
                SecretTabAdapter.closeTab((SecretTabAdapter) this.adapter, this.position, (SecretTabViewHolder) this.holder);
                return;
            default:
                NormalTabAdapter.closeTab((NormalTabAdapter) this.adapter, this.position, (NormalTabViewHolder) this.holder);
                return;
        }
    }
}
