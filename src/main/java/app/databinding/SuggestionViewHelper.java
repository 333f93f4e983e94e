package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of activity_main's suggestion_layout, the search panel's drop-down anchor. The layout
 * holds no views of its own, so bind only takes its root, which must be a LinearLayout.
 */
public final class SuggestionViewHelper {
    private final LinearLayout rootView;

    private SuggestionViewHelper(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    public static SuggestionViewHelper bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SuggestionViewHelper((LinearLayout) rootView);
    }
}
