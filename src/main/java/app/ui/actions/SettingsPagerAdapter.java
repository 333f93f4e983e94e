/*
 * Pager adapter for the settings screens, reporting the page count given at construction. Only
 * positions 0 and 1 produce a fragment.
 */
package app.ui.actions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorbevel.browser.ui.QuickAccess.HomeSettings.SkinBackgroundFragment;
import com.lorbevel.browser.ui.Settings.BaseSettingsFragment;

public final class SettingsPagerAdapter extends FragmentStatePagerAdapter {
	private int count;

	public SettingsPagerAdapter(FragmentManager fragmentManager, int count) {
		super(fragmentManager);
		this.count=count;
	}

	// Page count
	@Override
	public final int getCount() {
		return count;
	}

	// Fragment for the given page
	@Override
	public final Fragment getItem(int position) {
		// Each call builds a new fragment. Positions other than 0 and 1 return null.
		switch (position) {
			case 0:
				return new BaseSettingsFragment();
			case 1:
				return new SkinBackgroundFragment();
			default:
				return null;
		}
	}
}
