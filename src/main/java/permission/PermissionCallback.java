package permission;

import java.util.Map;

/**
 * Told whether the permissions of a request were granted, with the data the request carried.
 */
public interface PermissionCallback {
    void onPermissionResult(int requestCode, boolean granted, Map data);
}
