/*
 * Declares the factory-created product that supplies the transformer chain for search queries and
 * the ordered handler chain that reacts to a scanned barcode.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BarcodeConfiguration {

    BarcodeTransformerChain createBarcodeSearchTransformerChain();

    BarcodeHandlerChain createBarcodeHandlerChain(SearchEngine searchEngine, EventHandler eventHandler, Context context);
}
