/*
 * A single preprocessing step; steps are combined through BarcodeTransformerChain.
 */
package com.pelmeria.android.component.scanner;

/**
 * Changes a scanned barcode before it is handled, e.g. strips characters. May change the given barcode.
 */
public interface BarcodeTransformer {
    Barcode transformBarcode(Barcode barcode);
}
