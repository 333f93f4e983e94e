/*
 * Holds a snackbar layout's root and its message view exactly as the caller passes them. Nothing
 * is inflated or looked up here, so both views must already come from that layout.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout_snackbar_url_parsing: the root and its message text.
 */
public final class LayoutSnackbarUrlParsingBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvMessage;

    public LayoutSnackbarUrlParsingBinding(ConstraintLayout rootView, AppCompatTextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
