/*
 * Sets per-cell offsets so that the columns of a grid are evenly spaced. The column comes from the
 * cell's span index. With includeEdge, the outer edges also get the full spacing; without it, they
 * get none, and rows after the first gain a top gap.
 */
package app.speeddial.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With 5 spans and spacing 10: column 0 gets left 10 and right 2, column 4 gets left 2 and
        // right 10, and each pair of neighbours adds up to 10.
        if (this.includeEdge) {
            int space = this.spacing;
            int spans = this.spanCount;
            outRect.left = space - column * space / spans;
            column += 1;
            outRect.right = column * space / spans;
        } else {
            int space = this.spacing;
            int spans = this.spanCount;
            // With 5 spans and spacing 10: column 0 gets left 0 and right 8, column 1 gets left 2
            // and right 6, so each gap is 10 and the outer edges get nothing.
            outRect.left = column * space / spans;
            column += 1;
            outRect.right = space - column * space / spans;
            // Positions below spanCount form the first row, which gets no top offset.
            if (position >= spans) {
                outRect.top = space;
            }
        }
    }

    /**
     * Selects the layout branch; it is fixed for the decoration's lifetime.
     */
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
}
