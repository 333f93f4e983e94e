/*
 * Builds a five-column grid for most-visited entries, sizing the gap between columns so that the
 * items fill the screen width. It hands that gap to GridSpacingDecoration with includeEdge off, so
 * the outer columns touch the edges.
 */
package app.speeddial.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

import app.browser.BrowserUtils;

public final class MostVisitedViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    int spanCount = 5;
    int spacing;
    int itemWidth;

    public MostVisitedViewHolder(HomeAdapter2 outer, View view) {
        super(view);
        // Both the item width and the side padding come from scaled dimension resources of the
        // outer adapter's context.
        this.itemWidth = BrowserUtils.getScaledDimension(outer.context, R.dimen.bs_value_30);
        int padding = BrowserUtils.getScaledDimension(outer.context, R.dimen.bs_value_4);
        Context context = outer.context;
        int totalSpanCount = this.spanCount;
        int itemWidth = this.itemWidth;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        // Spreads the space left by the items evenly between the columns.
        this.spacing = (displayMetrics.widthPixels - padding - (itemWidth * totalSpanCount)) / (totalSpanCount - 1);
        this.recyclerView = view.findViewById(R.id.super_recyclerView);
        this.recyclerView.setPadding(0, 0, 0, 0);
        // With includeEdge false, the decoration splits this spacing into the four inner gaps
        // only.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this.spanCount, this.spacing, false));
    }
}
