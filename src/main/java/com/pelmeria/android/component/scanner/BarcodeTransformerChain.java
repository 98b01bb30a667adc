/*
 * Combines transformers into one. The chain is itself a BarcodeTransformer, so chains can nest.
 */
package com.pelmeria.android.component.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its transformers in the order of adding, each on the result of the one before.
 */
public class BarcodeTransformerChain implements BarcodeTransformer {
    private List<BarcodeTransformer> _chain;


    public BarcodeTransformerChain() {
        _chain = new ArrayList<>();
    }


    @Override
    public Barcode transformBarcode(Barcode barcode) {
        // With no transformers, the input barcode comes back unchanged.
        Barcode result = barcode;
        for (BarcodeTransformer transformer : _chain) {
            // Each step gets the previous step's return value, not the original barcode.
            result = transformer.transformBarcode(result);
        }
        return result;
    }


    public void addBarcodeTransformer(BarcodeTransformer barcodeTransformer) {
        _chain.add(barcodeTransformer);
    }
}
