/*
 * Looks up the title, image and name views of an app item once and exposes them for binding,
 * keeping the layout container as a field as well. Unlike the image-based holders, it hides the
 * image view and shows the name text, so the item displays as text.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

public final class AppNameViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public TextView titleView;
    LinearLayout container;

    public AppNameViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.app_title);
        imageView = (ImageView) view.findViewById(R.id.app_image);
        nameView = (TextView) view.findViewById(R.id.app_name);
        container = (LinearLayout) view.findViewById(R.id.image_container);
        imageView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);

    }
}
