package app.speeddial.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

/**
 * Holds one onboarding image view.
 */
final class OnBoardingViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;

    OnBoardingViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageOnBoarding);
    }

    /**
     * A null id throws NullPointerException when unboxed.
     */
    final void bindImage(Integer imageResId) {
        imageView.setImageResource(imageResId);
    }
}
