/*
 * Fills the skin list. Each row shows a drawable thumbnail loaded through Glide and a check mark
 * on the row whose drawable id matches selectedSkin. The choice starts from the id saved in
 * SettingsStore. selectSkin updates the adapter and the shared FileUtils fields skinPosition and
 * skinChanged, which SkinBackgroundFragment reads when the user confirms, and then redraws the
 * rows.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.bumptech.glide.Glide;

import app.ui.actions.DelegatingClickListener;
import app.browser.data2.SettingsStore;
import util.FileUtils;

public final class SkinAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Holds drawable resource ids, and the list order gives each skin its position; there is only
     * one entry here.
     */
    private final int[] skinDrawables = {R.drawable.skin_default};
    /**
     * Holds a drawable resource id, not a list position.
     */
    private int selectedSkin;

    public SkinAdapter(Context context) {
        SettingsStore instance = SettingsStore.getInstance(context);
        this.context = context;
        // When no skin has been saved, the first drawable serves as the default.
        selectedSkin = instance.getSkinBackgroundSelected(skinDrawables[0]);
    }

    public static void selectSkin(SkinAdapter adapter, int position) {
        // position must lie between 0 and skinDrawables.length - 1, otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        adapter.selectedSkin = adapter.skinDrawables[position];
        FileUtils.skinPosition = position;
        FileUtils.skinChanged = true;
        // Rebinds every row so the check mark moves to the newly chosen skin.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SkinViewHolder instances.
        final SkinViewHolder skinViewHolder = (SkinViewHolder) holder;

        Glide.with(context).load(skinDrawables[position]).into(SkinViewHolder.getImageView(skinViewHolder));
        
        if (skinDrawables[position] == selectedSkin) {
            SkinViewHolder.getCheckedImageView(skinViewHolder).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space for the check mark, so rows do not change
            // layout.
            SkinViewHolder.getCheckedImageView(skinViewHolder).setVisibility(View.INVISIBLE);
        }

        // The row stores its position as a tag, and taps are passed to DelegatingClickListener
        // along with this adapter and that position.
        skinViewHolder.itemView.setTag(position);
        skinViewHolder.itemView.setOnClickListener(
                new DelegatingClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skin_picker_layout, parent, false);
        return new SkinViewHolder(view);
    }

    final int getSelectedSkin() {
        return selectedSkin;
    }

    @Override
    public final int getItemCount() {
        return skinDrawables.length;
    }
}
