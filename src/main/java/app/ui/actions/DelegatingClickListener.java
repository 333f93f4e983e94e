/*
 * Forwards a click to the skin adapter's static select method with the list position fixed at
 * construction, ignoring which view was clicked.
 */
package app.ui.actions;

import android.view.View;

import com.lorbevel.browser.ui.QuickAccess.HomeSettings.SkinAdapter;

public final class DelegatingClickListener implements View.OnClickListener {
	public final SkinAdapter owner;
	public final int position;

	public DelegatingClickListener(SkinAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		SkinAdapter.selectSkin(owner, position);
	}
}
