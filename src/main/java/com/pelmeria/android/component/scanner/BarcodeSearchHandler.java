/*
 * Turns a scanned barcode into a catalog search. The value is passed through the configured search
 * transformer chain and sent to the search engine. The engine's result is wrapped, together with
 * the query string, in a SearchResultEvent and passed to the event handler. The handler claims the
 * barcode as soon as the search call is issued, without waiting for results.
 */
package com.pelmeria.android.component.scanner;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;

public class BarcodeSearchHandler implements BarcodeHandler {
    @NonNull
    private final EventHandler _eventHandler;
    private BarcodeTransformerChain _transformerChain;
    private SearchEngine _searchEngine;
    private boolean _isFullMatchingEnabled;

    public BarcodeSearchHandler(SearchEngine searchEngine, @NonNull EventHandler eventHandler) {
        // Full matching defaults to on, so the two-argument form always uses searchMatch.
        this(searchEngine, eventHandler, true);
    }


    /**
     * @param isFullMatchingEnabled use searchMatch or not */

    public BarcodeSearchHandler(SearchEngine searchEngine, @NonNull EventHandler eventHandler, boolean isFullMatchingEnabled) {
        _eventHandler = eventHandler;
        App app = App.getInstance();
        _searchEngine = searchEngine;
        _isFullMatchingEnabled = isFullMatchingEnabled;

        ComponentFactory factory = Factory.instance;
        // The transformer chain comes from whichever BarcodeConfiguration product the factory
        // resolves for the application instance, so each handler builds its own chain at
        // construction.
        BarcodeConfiguration barcodeConfiguration = factory.create(BarcodeConfiguration.class, app);
        _transformerChain = barcodeConfiguration.createBarcodeSearchTransformerChain();
    }


    /**
     * @see BarcodeHandler#handleBarcode(Barcode, BarcodeHandlerDelegate) */

    @Override
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        boolean isHandled = false;
        Barcode transformedBarcode = _transformerChain.transformBarcode(barcode);
        // query is final so the anonymous listeners can capture it and report the exact text that
        // was searched.
        final String query = transformedBarcode.getValue();
        // Queries of three characters or fewer are not searched, and returning false lets the
        // enclosing chain try its remaining handlers.
        if (query.length() > 3) {
            if (_isFullMatchingEnabled) {
                _searchEngine.searchMatch(query, new SearchEngine.SearchEngineResultListener() {
                    @Override
                    public void onSearchResultsAvailable(SearchResult searchResult) {
                        resultsAvailable(query, searchResult);
                    }
                });
            } else {
                _searchEngine.search(query, new SearchEngine.SearchEngineResultListener() {
                    @Override
                    public void onSearchResultsAvailable(SearchResult searchResult) {
                        resultsAvailable(query, searchResult);
                    }
                });
            }


            isHandled = true;
        }

        return isHandled;
    }


    public void resultsAvailable(String code, SearchResult searchResult) {
        _eventHandler.handleEvent(new SearchResultEvent(code, searchResult));
    }
}
