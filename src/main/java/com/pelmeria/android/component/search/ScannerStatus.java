/*
 * Result of ScanHelper.getScannerStatus, ranging from fully usable to no camera.
 */
package com.pelmeria.android.component.search;

/**
 * Whether the device can scan barcodes.
 */
public enum ScannerStatus {
	OK,
	/** Scanning works, but the camera cannot focus by itself. */
	AUTOFOCUS_UNAVAILABLE,
	CAMERA_UNAVAILABLE
}
