package com.pelmeria.android.component.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes the handlers in reverse order of adding: the handler added last is called first.
 * The first one that returns true interrupts and results in the barcode being processed.
 * <p/>
 * The order of the handlers is important here. */

public class BarcodeHandlerChain implements BarcodeHandler {
    private List<BarcodeHandler> _chain;


    public BarcodeHandlerChain() {
        _chain = new ArrayList<>();
    }


    /**
     * Returning true will interrupt the chain!
     *
     * @see BarcodeHandler#handleBarcode(Barcode, BarcodeHandlerDelegate) */

    @Override
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        // An empty chain returns false, so the barcode counts as unhandled.
        boolean isHandled = false;
        for (BarcodeHandler handler : _chain) {
            isHandled = handler.handleBarcode(barcode, delegate);
            if (isHandled) {
                break;
            }
        }

        return isHandled;
    }


    /**
     * @param barcodeHandler the handler that will get called before all previously added ones */

    public void addBarcodeHandler(BarcodeHandler barcodeHandler) {
        // Inserting at index 0 reverses the order: a handler added after another runs before it.
        _chain.add(0, barcodeHandler);
    }
}
