package app.browser.tab;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * The buttons of the location prompt: kind 0 allows the origin to use the location, kind 1 denies
 * it. The choice is not remembered.
 */
final class GeolocationChoiceListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final GeolocationPermissions.Callback callback;
    private final String origin;

    GeolocationChoiceListener(int kind, GeolocationPermissions.Callback callback, String origin) {
        this.kind = kind;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, kind == 0, false);
    }
}
