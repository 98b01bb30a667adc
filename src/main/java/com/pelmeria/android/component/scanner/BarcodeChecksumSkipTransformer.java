package com.pelmeria.android.component.scanner;

/**
 * Will not transform barcodes that have no checksum (i.e. CodaBar, QRCode etc.) */

public class BarcodeChecksumSkipTransformer implements BarcodeTransformer {

    private int[] _barcodeTypesWithChecksum;


    /**
     * @param barcodeTypesWithChecksum the types this transformer should be used on.         */

    public BarcodeChecksumSkipTransformer(int... barcodeTypesWithChecksum) {
        _barcodeTypesWithChecksum = barcodeTypesWithChecksum;
    }


    /**
     * @see BarcodeTransformer#transformBarcode(Barcode) */

    @Override
    public Barcode transformBarcode(Barcode barcode) {
        // Only types passed to the constructor are changed. Passing no types makes this a no-op.
        boolean requiresTransform = false;
        for (int type : _barcodeTypesWithChecksum) {
            if (barcode.getType() == type) {
                requiresTransform = true;
                break;
            }
        }

        if (requiresTransform) {
            String value = barcode.getValue();
            // Drops the last character as the check digit, e.g. "40123455" becomes "4012345". An
            // empty value throws StringIndexOutOfBoundsException.
            barcode.setValue(value.substring(0, value.length() - 1));
        }

        return barcode;
    }
}
