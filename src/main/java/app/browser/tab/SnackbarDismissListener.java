/*
 * Clicking the view this listener is set on dismisses the Snackbar passed in at construction,
 * whichever view was clicked.
 */
package app.browser.tab;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Closes the snackbar it was made for.
 */
final class SnackbarDismissListener implements View.OnClickListener {
    private final Snackbar snackbar;

    SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        snackbar.dismiss();
    }
}
