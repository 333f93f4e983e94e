/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, read from the
 * view's attributes or its default style. It then reapplies any theme set on the view itself, so
 * that theme wins over the overlay. The given context comes back unchanged when no overlay is set,
 * or when it is already a ContextThemeWrapper using that overlay.
 */
package themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bharat.browser.R;

public abstract class ThemeOverlayWrapper {

  private static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};

  private static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray obtainedAttributes =
            context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeOverlayResourceId = obtainedAttributes.getResourceId(0, 0);
    // Recycling returns the TypedArray to its pool, so it must be read before this call and not
    // used after.
    obtainedAttributes.recycle();

    // This check stops a second wrap when the call is repeated on a context that already uses the
    // overlay.
    boolean isCustomTheme =
            context instanceof ContextThemeWrapper
                    && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;

    if (themeOverlayResourceId != 0 && !isCustomTheme) {
      int customThemeResourceId = 0;
      ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayResourceId);

      TypedArray tintTypedArray = context.obtainStyledAttributes(attrs, themeAttrs);
      customThemeResourceId = tintTypedArray.getResourceId(0, 0);
      // Index 0 holds android:theme and index 1 the app theme attribute, following the order of
      // themeAttrs. android:theme takes precedence; if only the app attribute is set, its id is
      // used.
      int systemThemeResourceId = tintTypedArray.getResourceId(1, 0);
      tintTypedArray.recycle();
      int systemOrCustomThemeResourceId = customThemeResourceId;
      if (systemOrCustomThemeResourceId == 0) {
        systemOrCustomThemeResourceId = systemThemeResourceId;
      }
      if (systemOrCustomThemeResourceId != 0) {
        // applyStyle with force true lets the view's own theme values replace the overlay's values
        // where both set the same attribute.
        contextThemeWrapper.getTheme().applyStyle(systemOrCustomThemeResourceId, true);
      }

      // Return the wrapped context.
      return contextThemeWrapper;
    } else {
      return context;
    }
  }
}
