/*
 * One-shot layout listener that expands a MultiSizesBottomSheet once its view has been laid out.
 * It finds the dialog's design_bottom_sheet container and sets that container's
 * BottomSheetBehavior to expanded.
 */
package com.lorbevel.browser.ui.Download;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.bharat.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

final class BottomSheetExpandListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultiSizesBottomSheet sheet;
    final View view;

    BottomSheetExpandListener(View view, MultiSizesBottomSheet sheet) {
        this.sheet = sheet;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first, so the expansion runs on the first global layout pass
        // only and not on every later relayout.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast assumes the sheet's dialog is a BottomSheetDialog. A null dialog passes the
        // cast and is handled below.
        AppCompatDialog d = (BottomSheetDialog) sheet.getDialog();
        // With no dialog or no sheet container, the callback does nothing beyond removing itself.
        if (d != null) {
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
