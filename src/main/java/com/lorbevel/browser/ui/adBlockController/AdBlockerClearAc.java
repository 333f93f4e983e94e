/*
 * Screen that shows the stored ad-block statistics and lets the user clear them or switch blocking
 * on or off globally. onCreate inflates the binding, loads SettingsStore, applies night-mode
 * colors and attaches three AdBlockClickListener actions: 0 goes back, 1 clears and 2 toggles. It
 * then fills the labels. The package's listener classes read and change the binding, prefs and
 * adBlockEnabled fields directly.
 */
package com.lorbevel.browser.ui.adBlockController;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bharat.browser.R;

import androidx.core.content.ContextCompat;

import app.browser.data2.SettingsStore;
import app.databinding.ListItemBinding;

public class AdBlockerClearAc extends AppCompatActivity {

    /**
     * Action code 0, which makes AdBlockClickListener finish this activity.
     */
    public static final int defaultResult;

    static {
        defaultResult = 0;
    }

    AdBlockStatsHolder statsHolder;
    SettingsStore prefs;
    ListItemBinding binding;
    /**
     * Boxed flag loaded in onCreate before any listener is attached; AdBlockClickListener flips
     * and saves it.
     */
    Boolean adBlockEnabled;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set contentView
        binding = ListItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // get stats
        statsHolder = new AdBlockStatsHolder(this);
        prefs = SettingsStore.getInstance(this);

        // dark mode styling
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only night mode changes anything. It resets the system UI flags, paints the status bar
        // and action view orange_start and removes the action image; other modes keep the layout
        // defaults.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.orange_start));
                binding.actionView.setImageDrawable(null);
                binding.actionView.setBackgroundColor(getResources().getColor(R.color.orange_start));
                break;
        }

        //Initialization views
        binding.contentContainer.ivLeftOne.setImageResource(R.drawable.ic_back_white);
        binding.contentContainer.ivLeftOne.setOnClickListener(new AdBlockClickListener(this, defaultResult));
        binding.contentContainer.tvHeadLine.setText(R.string.ad_blocker);
        binding.contentContainer.tvRightOne.setText(R.string.clear_text);
        binding.contentContainer.tvRightOne.setOnClickListener(new AdBlockClickListener(this, 1));

        binding.contentContainer.tvHeadLine.setTextColor(getResources().getColor(R.color.white_every_mode));
        binding.contentContainer.tvRightOne.setTextColor(getResources().getColor(R.color.white_every_mode));

        //Currently active or inactive
        adBlockEnabled = prefs.isAdBlockEnabled();
        if (adBlockEnabled) {
            binding.iconView.setImageResource(R.drawable.icons_toggle_on);
        } else {
            binding.iconView.setImageResource(R.drawable.icons_toggle_off);
        }

        // Action 2 falls to AdBlockClickListener's default branch, which flips the setting.
        binding.iconView.setOnClickListener(new AdBlockClickListener(this, 2));

        //Data updating
        binding.titleView.setText(String.valueOf(statsHolder.prefs.getAllTimeAdBlockCount()));
        binding.subtitleView.setText(String.valueOf(statsHolder.prefs.getAdsPercent()));

        //Data saved, time saved and threats averted
        binding.detailView.setText(String.valueOf(statsHolder.prefs.getDataSaved() + "KB"));
        binding.valueView.setText(String.valueOf(statsHolder.prefs.getEstTimeSaved() + "s"));
        binding.updateRequired.setText(String.valueOf("" + statsHolder.prefs.getThreatsAverted()));
    }
}
