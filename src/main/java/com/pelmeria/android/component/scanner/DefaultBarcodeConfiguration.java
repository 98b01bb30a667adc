/*
 * The default commerce configuration. In its handler chain, URL QR codes are checked first and
 * search is the fallback, and search queries pass only through the Codabar start and stop
 * character stripper.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = BarcodeConfiguration.class, path = "commerce")
public class DefaultBarcodeConfiguration implements BarcodeConfiguration {

    @Override
    public BarcodeHandlerChain createBarcodeHandlerChain(SearchEngine searchEngine, EventHandler eventHandler, Context context) {
        // BarcodeHandlerChain runs handlers newest first, so the URL handler added second is tried
        // before the search handler, and a QR code holding a URL never reaches the search.
        BarcodeHandlerChain barcodeHandlerChain = new BarcodeHandlerChain();
        barcodeHandlerChain.addBarcodeHandler(new BarcodeSearchHandler(searchEngine, eventHandler));
        barcodeHandlerChain.addBarcodeHandler(new BarcodeURLHandler(context));
        return barcodeHandlerChain;
    }


    /** Creates a transformer chain that strips Codabar start and stop characters */
    @Override
    public BarcodeTransformerChain createBarcodeSearchTransformerChain() {
        BarcodeTransformerChain result = new BarcodeTransformerChain();
        result.addBarcodeTransformer(new CodabarStripStartStopCharsTransformer());
        return result;
    }


}
