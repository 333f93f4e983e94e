/*
 * Serves both row layouts of HomeAdapter. The image is found under either of two ids, and the
 * three text views resolve only in a layout that contains them, otherwise they stay null. So the
 * text accessors are used only for type 0 rows.
 */
package app.speeddial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;

final class OnboardingViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView headingText;
    private final TextView titleText;
    private final TextView subTitleText;

    OnboardingViewHolder(View view) {
        super(view);
        // The onboarding pages' row (item_container_boarding) holds only an image, imageOnBoarding.
        ImageView helperImage = view.findViewById(R.id.imageOnboarding);
        // Falls back to the second id when the first is absent from the inflated layout.
        image = helperImage != null ? helperImage : (ImageView) view.findViewById(R.id.imageOnBoarding);
        headingText = view.findViewById(R.id.heading_text);
        titleText = view.findViewById(R.id.title_text);
        subTitleText = view.findViewById(R.id.sub_title_text);
    }

    static TextView getHeadingText(OnboardingViewHolder onboardingViewHolder) {
        return onboardingViewHolder.headingText;
    }

    static TextView getSubTitleText(OnboardingViewHolder onboardingViewHolder) {
        return onboardingViewHolder.subTitleText;
    }

    static TextView getTitleText(OnboardingViewHolder onboardingViewHolder) {
        return onboardingViewHolder.titleText;
    }

    final void bindImage(Integer imageId) {
        // The Integer is unboxed to a drawable resource id; a null value throws.
        image.setImageResource(imageId);
    }
}
