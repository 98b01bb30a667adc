/*
 * Removes every leading '0' from a barcode's value in place and returns the same barcode.
 */
package com.pelmeria.android.component.scanner;

public class BarcodeLeadingZeroTransformer implements BarcodeTransformer {

    /**
     * Strip leading zeros from any code.
     *
     * @see BarcodeTransformer#transformBarcode(Barcode) */

    @Override
    public Barcode transformBarcode(Barcode barcode) {
        String scanned = barcode.getValue();

        int length = scanned.length();
        int i = 0;
        // An all-zero value such as 0000 ends with i equal to length, which leaves an empty
        // string; 00123 becomes 123.
        while ((i < length) && (scanned.charAt(i) == '0')) {
            i++;
        }

        barcode.setValue(scanned.substring(i, length));

        return barcode;
    }
}
