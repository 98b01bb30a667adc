/*
 * Gets the request code, the permissions asked for, and one grant result for each of those
 * permissions.
 */
package com.pelmeria.android.common.permission;

/**
 * Receives the answer to a permission request made through a {@link PermissionRequester}.
 */
public interface PermissionRequestListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
