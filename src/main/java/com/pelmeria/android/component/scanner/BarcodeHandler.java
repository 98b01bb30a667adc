/*
 * One step of a barcode handling chain; it is given the scanner it may control.
 */
package com.pelmeria.android.component.scanner;

/**
 * Handles a scanned barcode. Returns true when it took the barcode, which stops a chain.
 */
public interface BarcodeHandler {
    boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate);
}
