/*
 * Looks up the title, image and name views of an app item once, at construction, and keeps them
 * for the adapter to fill. The image view is forced visible and the name view gone, so the item
 * displays as an icon only.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class AppImageViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public TextView titleView;

    public AppImageViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.app_title);
        imageView = (ImageView) view.findViewById(R.id.app_image);
        nameView = (TextView) view.findViewById(R.id.app_name);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.image_container);
        imageView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);

    }
}
