/*
 * Wraps an inflated banner row as a RecyclerView view holder and adds no fields or behavior of its
 * own.
 */
package app.speeddial.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bharat.browser.R;

public final class BannerViewHolder extends ViewHolder {
    public BannerViewHolder(View view) {
        super(view);

        ConstraintLayout bannerContainer = view.findViewById(R.id.banner_container);
    }
}
