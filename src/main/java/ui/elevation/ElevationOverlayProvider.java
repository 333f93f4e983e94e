/*
 * Tints the theme surface color by elevation, using theme values read once in the constructor.
 * applyOverlay blends the overlay color onto the background with a strength that grows with
 * elevation in dp, adds a faint accent layer, then restores the caller's alpha.
 */
package ui.elevation;

import static java.lang.Math.log1p;
import static java.lang.Math.min;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.bharat.browser.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {

    private static final double MAX_OVERLAY_ALPHA = 0.02;
    private static final float OVERLAY_ACCENT_COLOR_ALPHA = 4.5f;

    private static final float OVERLAY_TINT_BASE_ELEVATION = 2f;

    /**
     * round(255 * 0.02) = round(5.1) = 5, the alpha given to the accent layer.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(255 * MAX_OVERLAY_ALPHA);

    private final boolean enabled;
    private final int overlayColor;
    private final int accentOverlayColor;
    private final int surfaceColor;

    private final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        // Missing theme attributes fall back to false or 0; a 0 accent equals Color.TRANSPARENT
        // and skips the accent step.
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int surfaceWithElevation(float elevation) {
        return applyOverlay(elevation, surfaceColor);
    }

    public int applyOverlay(float elevation, int backgroundColor) {
        // Only a background whose opaque form equals the surface color is tinted; anything else
        // passes through.
        if (!enabled || ColorUtils.setAlphaComponent(backgroundColor, 255) != surfaceColor) {

            return backgroundColor;
        }

        float overlayAlphaFraction;
        // Zero or negative density or elevation gives no overlay and avoids dividing by zero.
        if (displayDensity <= 0 || elevation <= 0) {
            overlayAlphaFraction = 0f;
        } else {
            // Overlay strength grows logarithmically with the elevation in dp, capped at 1.
            float dpElevation = elevation / displayDensity;
            // Example: elevation 8 at density 2 is 4 dp; log1p(4) is about 1.609, times 4.5 is
            // about 7.24, plus 2 is 9.24, over 100 gives about 0.092.
            overlayAlphaFraction = min(
                    ((OVERLAY_ACCENT_COLOR_ALPHA * (float) log1p(dpElevation)) + OVERLAY_TINT_BASE_ELEVATION) / 100f, 1f);
        }
        int backgroundAlpha = Color.alpha(backgroundColor);
        int opaqueBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
        int opaqueOverlaidBackgroundColor =
                MaterialColors.layer(opaqueBackgroundColor, overlayColor, overlayAlphaFraction);

        if (overlayAlphaFraction > 0 && accentOverlayColor != Color.TRANSPARENT) {
            int accentColorWithOverlayAlpha = ColorUtils.setAlphaComponent(accentOverlayColor, OVERLAY_ALPHA);
            opaqueOverlaidBackgroundColor =
                    ColorUtils.compositeColors(accentColorWithOverlayAlpha, opaqueOverlaidBackgroundColor);
        }

        // Blending is done on opaque colors, so a translucent background keeps its own alpha.
        return ColorUtils.setAlphaComponent(opaqueOverlaidBackgroundColor, backgroundAlpha);
    }
}
