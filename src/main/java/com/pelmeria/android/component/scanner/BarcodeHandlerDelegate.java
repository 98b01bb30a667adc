/*
 * Passed with each barcode, so handlers can steer the scanner without owning it.
 */
package com.pelmeria.android.component.scanner;

/**
 * The scanner a barcode handler works for: lets it pause and resume decoding and clear the shown result.
 */
public interface BarcodeHandlerDelegate {
    void pauseScanning();

    void resumeScanning();

    void clearResult();
}
