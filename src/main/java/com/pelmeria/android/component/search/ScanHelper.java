/*
 * Product-specific entry point to barcode scanning. Callers check the device with
 * getScannerStatus, then open the scanner with startScanner; the result reaches the given
 * navigation controller.
 */
package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Gives access to the barcode scanner of the product.
 */
@ProductId
public interface ScanHelper {

	/**
	 * CAMERA_UNAVAILABLE leaves nothing to start, while AUTOFOCUS_UNAVAILABLE still allows
	 * scanning.
	 */
	ScannerStatus getScannerStatus(Context context);

	/**
	 * Opens the scanner; its result goes to the navigation controller.
	 */
	void startScanner(Context context, NavigationController navigationController, TrackContext trackContext);

	/**
	 * Called once on start, to load what the scanner needs.
	 */
	void loadLibrary();

	/**
	 * True if the scanner strips the start and stop characters of Codabar codes itself.
	 */
	boolean stripsCodabar();
}
