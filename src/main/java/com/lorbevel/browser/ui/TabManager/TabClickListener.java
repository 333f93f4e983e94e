package com.lorbevel.browser.ui.TabManager;

import android.view.View;

import androidx.recyclerview.widget.r1_2;
import androidx.recyclerview.widget.s0_2;

/**
 * Close-button handler. Its mapping is reversed from the other listeners here: kind 0 closes
 * through SecretTabAdapter and any other value through NormalTabAdapter. position is fixed at bind
 * time.
 */
public final class TabClickListener implements View.OnClickListener {
    public final r1_2 holder;
    public final s0_2 adapter;
    public final int kind;
    public final int position;

    public TabClickListener(s0_2 adapter, int position, r1_2 holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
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
