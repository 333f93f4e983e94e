package animation;

import android.view.animation.Interpolator;

/**
 * Eases the toolbar slide out: fast at first, slowing towards the end.
 */
public final class ToolbarInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float remaining = 1.0f - input;
        return 1.0f - remaining * remaining * remaining;
    }
}
