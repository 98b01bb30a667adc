package com.pelmeria.android.component.scanner;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Strips the Codabar start and stop characters unless the scan helper
 * already strips them. Will not touch non-Codabar barcodes. */

public class CodabarStripStartStopCharsTransformer implements BarcodeTransformer {
    private ScanHelper _scanHelper;


    public CodabarStripStartStopCharsTransformer() {
        App app = App.getInstance();
        _scanHelper = Factory.instance.create(ScanHelper.class, app.getBaseContext());
    }


    /**
     * @see BarcodeTransformer#transformBarcode(Barcode) */

    @Override
    public Barcode transformBarcode(Barcode barcode) {
        // When the scan helper already strips the characters, the value is left untouched.
        if (!_scanHelper.stripsCodabar()) {
            String value = barcode.getValue();
            if (barcode.getType() == Barcode.CODABAR && value.length() >= 2) {
                // Removes the first and last characters, e.g. "A12345B" becomes "12345". Values
                // shorter than 2 are kept as they are.
                barcode.setValue(value.substring(1, value.length() - 1));
            } else {
                barcode.setValue(value);
            }
        }
        return barcode;
    }
}
