/*
 * Previews a font size while the slider moves. Each progress change resizes the sample title and
 * shows a number in the second view. Touch start and touch stop do nothing.
 */
package com.lorbevel.browser.ui.Settings;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bharat.browser.R;

/**
 * Font size seekbar.
 */
final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        private final TextView titleView;
        private final TextView valueView;


        public FontSizeSeekListener(TextView tv, TextView tv2) {
            titleView = tv;
            valueView = tv2;

        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int val = progress;
            titleView.setText(R.string.drag_the_slider);
            // Progress p gives a size of (p + 25) / 5 dip and a label of p + 50. For example,
            // progress 0 shows 5 dip and 50, and progress 50 shows 15 dip and 100.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (val + 25) / 5.0f);
            valueView.setText(String.valueOf(val + 50));
        }
    };
