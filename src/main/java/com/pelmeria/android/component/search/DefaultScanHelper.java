/*
 * Scan helper with no scanner behind it. It reports status OK, so SearchChoiceListItemBuilder
 * still adds a scanner entry, while startScanner and loadLibrary do nothing and Codabar codes are
 * not stripped.
 */
package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(
	path="commerce",
	productId=ScanHelper.class
)
public class DefaultScanHelper implements ScanHelper {
	@Override
	public ScannerStatus getScannerStatus(Context context) {
		return ScannerStatus.OK;
	}

	@Override
	public void startScanner(Context context, NavigationController navigationController, TrackContext trackContext) {
		// No scanner!
	}

	@Override
	public void loadLibrary() {
	}

	@Override
	public boolean stripsCodabar() {
		return false;
	}
}
