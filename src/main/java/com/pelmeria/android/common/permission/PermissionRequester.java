/*
 * Takes the permission names, a request code and the listener to call with the answer.
 */
package com.pelmeria.android.common.permission;

/**
 * Asks for runtime permissions and hands the answer to the listener.
 */
public interface PermissionRequester {

    void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener);
}
