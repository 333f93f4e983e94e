package permission;

import java.util.Map;

/**
 * The screen that receives the outcome of a PermissionRequest and passes it to the callback.
 */
public interface PermissionListener {
    void onPermissionResult(int requestCode, boolean granted, PermissionCallback callback, Map data);
}
