/*
 * Skin picker page. It lists the skins through SkinAdapter. The set button saves the chosen
 * drawable id and, if FileUtils.skinChanged is set, the chosen position through SettingsStore. It
 * then shows a spinning loader, blocks touches, and finishes the host HomeSettingsActivity with
 * RESULT_OK and the extra "HomeSettings" = "SkinFragment". The cancel button is treated as a back
 * press. onDestroy stops the spinner and lifts the touch block.
 */
package com.lorbevel.browser.ui.QuickAccess.HomeSettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.view.CustomLinearLayoutManager;

import app.browser.data2.SettingsStore;
import util.FileUtils;

public class SkinBackgroundFragment extends Fragment implements View.OnClickListener {

    /**
     * These fields are assigned in onCreateView, and onClick depends on that having run.
     */
    private FragmentActivity activity;
    private SettingsStore settings;
    private SkinAdapter adapter;
    private ProgressBar progressBar;
    private FrameLayout progressFrame;

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.skin_set_Button) {
            // A selected id of 0 saves only 0 as the background and leaves the saved selection
            // untouched; any other id is saved as both the background and the selection.
            if (adapter.getSelectedSkin() == 0) {
                settings.setSkinBackground(0);
            } else {
                settings.setSkinBackground(adapter.getSelectedSkin());
                settings.setSkinBackgroundSelected(adapter.getSelectedSkin());
            }
            // The flag is set by SkinAdapter.selectSkin, so the position is saved only after the
            // user has picked a row.
            if (FileUtils.skinChanged) {
                settings.setSkinBackgroundDefault(FileUtils.skinPosition);
            }

            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_loading, null);
            progressBar.setProgressDrawable(drawable);
            progressFrame.setVisibility(View.VISIBLE);
            // Block touches while the skin is applied
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The loader stays visible and touches stay blocked until onDestroy undoes both.
            progressBar.setVisibility(View.VISIBLE);

            AnimationSet set = new AnimationSet(true);
            set.setInterpolator(new LinearInterpolator());
            set.setFillAfter(true);
            set.setFillEnabled(true);
            // Rotates from 0 to 359 degrees around the bar's center (0.5, 0.5 relative to itself)
            // once per 1000 ms. A repeat count of -1 (INFINITE) keeps it spinning, and the linear
            // interpolator keeps the speed constant.
            final RotateAnimation animation = new RotateAnimation(0.0f, 359.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(-1);
            set.addAnimation(animation);
            progressBar.startAnimation(set);

            // The host must be a HomeSettingsActivity, otherwise this cast throws
            // ClassCastException.
            HomeSettingsActivity home_settings_activity = (HomeSettingsActivity) activity;
            // The activity's own starting intent is reused as the result data, with the marker
            // extra added.
            Intent intent = home_settings_activity.getIntent();
            intent.putExtra("HomeSettings", "SkinFragment");
            home_settings_activity.setResult(Activity.RESULT_OK, intent);
            home_settings_activity.finish();
        } else if (id == R.id.skin_cancel_Button) {
            // Cancel follows the host's back behavior, which for HomeSettingsActivity sets result
            // 39.
            activity.onBackPressed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_skin_background, container, false);
        activity = getActivity();
        settings = SettingsStore.getInstance(activity);

        RecyclerView recyclerView = view.findViewById(R.id.skin_RecyclerView);
        progressFrame = view.findViewById(R.id.skin_progress_frame);
        progressBar = view.findViewById(R.id.skin_progressBar);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        adapter = new SkinAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Items are supplied by SkinAdapter on its own, so the list fills as soon as the adapter
        // is attached.
        adapter.notifyDataSetChanged();

        view.findViewById(R.id.skin_cancel_Button).setOnClickListener(this);
        view.findViewById(R.id.skin_set_Button).setOnClickListener(this);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the fragment is destroyed before onCreateView has
        // assigned the views.
        if (progressBar != null) progressBar.clearAnimation();
        if (progressFrame != null) progressFrame.setVisibility(View.GONE);
        // Lifts the touch block set in onClick, so the window accepts input again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
