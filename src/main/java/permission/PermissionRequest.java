/*
 * Does all its checking in the constructor, which either reports at once or starts the system
 * request. The activity later passes the system's answer to onRequestPermissionsResult. That
 * method forwards it with the stored callback and data, so the object must be kept until the
 * answer arrives.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks for the runtime permissions that a request code needs (997 location, 998 saving a download,
 * 1004 and 1005 choosing a file) and reports the outcome to the activity, which must be a
 * PermissionListener. Permissions already held are reported at once.
 */
public final class PermissionRequest {
    private final Activity activity;
    private final int requestCode;
    private final PermissionCallback callback;
    private final HashMap data;

    public PermissionRequest(Activity activity, int requestCode, PermissionCallback callback, HashMap data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.data = data;
        // Only permissions not yet held are asked for; for 997 with coarse location already held,
        // only fine location is requested.
        List<String> missing = new ArrayList<>();
        for (String permission : permissionsFor(requestCode)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            ((PermissionListener) activity).onPermissionResult(requestCode, true, callback, data);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    private static String[] permissionsFor(int requestCode) {
        switch (requestCode) {
            case 997:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case 998:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Every code other than 997 and 998, including 1004 and 1005, asks for read storage.
            default:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    /**
     * Answers carrying another request code belong to other requests and are ignored.
     */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        // An empty result array counts as denied.
        boolean granted = grantResults.length > 0;
        // All results must be granted: [GRANTED, DENIED] gives false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        ((PermissionListener) activity).onPermissionResult(requestCode, granted, callback, data);
    }
}
