/*
 * Maps permission request codes to listeners and forwards each permission result to the listener
 * registered for its code. Registering the same code again replaces the earlier listener.
 */
package com.pelmeria.android.common.permission;

import java.util.HashMap;

public class PermissionRequestHelper {
	private HashMap<Integer, PermissionRequestListener> _permissionRequestListeners;

	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionRequestListener requestListener = _permissionRequestListeners.get(requestCode);
		if (requestListener != null) {
			requestListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// The listener is removed after dispatch, so each registration handles exactly one
			// result. A false return means no listener was waiting for this code.
			_permissionRequestListeners.remove(requestCode);
			return true;
		}
		return false;
	}

	public void register(int requestCode, PermissionRequestListener callback) {
		_permissionRequestListeners.put(requestCode, callback);
	}

	public PermissionRequestHelper() {
		super();
		_permissionRequestListeners = new HashMap<>();
	}
}
