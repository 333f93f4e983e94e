/*
 * Finishes a SearchSuggestionPanel show or hide transition when its animation ends. It resets the
 * panel's shared animated flag and the child layout, then cancels the animations and detaches
 * their listeners so the callback does not run again for a reused animation.
 */
package app.search;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * mode 0 ends with the search input shown; any other mode detaches the input and hides the panel.
 * Both first reset the animated flag and make the child layout visible.
 */
final class AnimationEndListener implements Animation.AnimationListener {

	final SearchSuggestionPanel host;
	final RelativeLayout layout;
	public final int mode;

	public AnimationEndListener(
		final SearchSuggestionPanel searchSuggestionPanel,
		final RelativeLayout relativeLayout,
		final int i
	) {
		mode = i;
		host = searchSuggestionPanel;
		layout = relativeLayout;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		switch (mode) {
			case 0: {
				host.animated = false;
				SearchSuggestionPanel.getChildLayout(host).setVisibility(View.VISIBLE);
				host.showSearchInput();
				// The layout's own animation is cancelled only when one is attached, then cleared,
				// so the view is left with nothing running.
				if (layout.getAnimation() != null) {
					layout.getAnimation().cancel();
				}
				animation.cancel();
				layout.clearAnimation();
				// Removing this listener from the finished animation stops later reuse of that
				// object from calling back into the panel.
				animation.setAnimationListener(null);
				return;
			}
			default: {
				SearchSuggestionPanel.getChildLayout(host).setVisibility(View.VISIBLE);
				host.animated = false;
				host.detachSearchInput();
				layout.getAnimation().cancel();
				// In this branch, the cancel and the listener removal act on the host's
				// slideAnimation field, not on the animation argument.
				host.slideAnimation.cancel();
				layout.clearAnimation();
				host.slideAnimation.setAnimationListener(null);
				// Hidden last, after the animations are cleared.
				layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
