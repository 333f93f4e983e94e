/*
 * Inflates activity_on_boarding and keeps its root together with three children looked up by id.
 * The constructor is private, so inflate is the only way to build one. The root is not attached
 * anywhere, so the caller must add getRoot to a window or parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bharat.browser.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for layout activity_on_boarding: the page pager, the row of page indicators and the
 * action button (com.lorbevel.browser.ui.OnBoardingActivity and DownloadOnBoardActivity).
 */
public final class ActivityOnBoardingBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final LinearLayout indicators;
    public final MaterialButton actionButton;

    private ActivityOnBoardingBinding(LinearLayout rootView, ViewPager2 viewPager, LinearLayout indicators,
                                      MaterialButton actionButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicators = indicators;
        this.actionButton = actionButton;
    }

    public static ActivityOnBoardingBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the bare root; layout params that a parent
        // would supply are not applied.
        View root = inflater.inflate(R.layout.activity_on_boarding, null, false);
        // The casts throw ClassCastException if the layout's root or these ids hold other view
        // types; an id that is missing gives a null field.
        return new ActivityOnBoardingBinding((LinearLayout) root,
                (ViewPager2) root.findViewById(R.id.onboardingViewPager),
                (LinearLayout) root.findViewById(R.id.layoutOnboardingIndicators),
                (MaterialButton) root.findViewById(R.id.buttonOnBoardingAction));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
