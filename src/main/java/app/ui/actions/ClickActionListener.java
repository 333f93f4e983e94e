/*
 * Turns a view click into a call on one of several owners, picked by an integer action id fixed at
 * construction. Each id casts target to one specific activity, adapter or controller type, so the
 * id and target passed in must match or onClick throws ClassCastException.
 */
package app.ui.actions;

import android.view.View;

import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingContainerActivity;
import com.lorbevel.browser.ui.QuickAccess.HomeSettings.HomeSettingsActivity;
import com.lorbevel.browser.ui.QuickAccess.Super.DownloadHelperActivity;
import com.lorbevel.browser.ui.Settings.SettingsActivity;
import com.lorbevel.browser.ui.Sites.SitesActivity;
import com.lorbevel.browser.ui.adBlockController.AdBlockDialogController;

import app.speeddial.ui.SpeedDialAdapter;

public final class ClickActionListener implements View.OnClickListener {
	public final int actionId;
	public final Object target;

	public ClickActionListener(Object target, int actionId) {
		this.actionId = actionId;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// The action id decides which owner type target holds
		switch (actionId) {
			case 0:
				((HomeSettingContainerActivity) target).onBackPressed();
				return;
			case 1:
				// Close with result code 39 for the calling activity
				HomeSettingsActivity homeSettings = (HomeSettingsActivity) target;
				// The result is set before finish so the calling activity receives code 39.
				homeSettings.setResult(39);
				homeSettings.finish();
				return;
			case 2:
				((DownloadHelperActivity) target).finish();
				return;
			case 3:
				// Opens the add-speed-dial flow on the adapter by calling its static helper with
				// the adapter.
				SpeedDialAdapter.openAddSpeedDial((SpeedDialAdapter) target);
				return;
			case 4:
				((SettingsActivity) target).onBackPressed();
				return;
			case 5:
				((SitesActivity) target).onBackPressed();
				return;
			// Any id outside 0 to 5, negatives included, falls through to here and expects an
			// AdBlockDialogController target.
			default:
				AdBlockDialogController.onDisableConfirmed((AdBlockDialogController) target);
		}
	}
}
