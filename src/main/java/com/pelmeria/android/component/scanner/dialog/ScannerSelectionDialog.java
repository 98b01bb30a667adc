/*
 * Factory product interface for a dialog that lets the user choose a scanner.
 */
package com.pelmeria.android.component.scanner.dialog;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ScannerSelectionDialog {
	void show();
}
