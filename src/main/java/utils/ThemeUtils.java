package utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours of the current theme and icons tinted for it.
 */
public final class ThemeUtils {
    // Tint of toolbar icons on a light theme.
    public static int iconTint = Color.BLACK;

    private ThemeUtils() {
    }

    public static int getThemeColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    /**
     * The drawable drawn into a bitmap, tinted white on a dark theme and black on a light one.
     */
    public static Bitmap getThemedBitmap(Context context, int drawableRes, boolean dark) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.setColorFilter(dark ? Color.WHITE : iconTint, PorterDuff.Mode.SRC_IN);
        drawable.draw(canvas);
        return bitmap;
    }
}
