/*
 * Stock with a fixed id that follows the state of another stock's observable. It is handed out
 * before, or instead of, the real stock. Every state of the followed observable is copied into
 * this model. The first time the state is available, the real model is captured. Fields and
 * per-warehouse quantities delegate to the captured stock and give null or 0 until one exists, and
 * the proxy counts as visible only once one is captured. setStockObservable switches the followed
 * observable, detaching from the previous one first.
 */
package com.pelmeria.android.model.shop.stock;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.resources.stock.StockFields;

public class StockProxy extends Stock implements ResourceModelStateChangeListener {

    private static final boolean LOG_DEBUG = false;

    private ProxyObservable _observable;
    /**
     * Set only on an available state, and kept through any later non-available states.
     */
    private Stock _stock;
    /**
     * The observable whose state changes this proxy copies.
     */
    private Observable _stockObservable;

    // Constructor /////////////////////////////////////////////////////////////////////////////////

    public StockProxy(Ident id) {
        setId(id);
    }

    // Stock ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public StockFields getFields() {
        Stock stock = getProxiedStock();
        return stock != null ? stock.getFields() : null;
    }

    @Override
    public Observable getObservable() {
        // Overridden so that every inherited observer method uses the proxy's own observable type.
        if( _observable == null) _observable = new ProxyObservable( this);
        return _observable;
    }

    @Override
    public int getQuantity(Ident32 warehouseId) {
        Stock stock = getProxiedStock();
        // Reports 0 before a real stock is captured, so every total on the proxy is also 0 until
        // then.
        return stock != null ? stock.getQuantity( warehouseId) : 0;
    }

    @Override
    public synchronized boolean isVisible() {
        // Depends only on whether a stock was captured, not on the inherited visibility flag.
        return getProxiedStock() != null;
    }

    // StateChangeListener /////////////////////////////////////////////////////////////////////////

    @Override
    public void onStateChanged(@NonNull ResourceModel<?> model,
                               @NonNull ResourceModelState state) {
        // The stock is captured before setState, so observers notified by the state change already
        // read the new stock's quantities.
        if( state.isAvailable()) _stock = (Stock) model;
        setState( state);
    }

    // Object //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        return "StockProxy: id=" + getId() + ", stock=" + _stock;
    }

    // Interface ///////////////////////////////////////////////////////////////////////////////////

    public Stock getProxiedStock() {
        return _stock;
    }

    public Stock getStock() {
        // Unlike getProxiedStock, asks the followed observable for its current model, which can
        // differ from the captured one.
        return _stockObservable != null ? _stockObservable.getModel() : null;
    }

    public void setStockObservable(Observable stockObservable) {
        // Detaching first keeps a replaced observable from still pushing its states into this
        // proxy.
        if( _stockObservable != null) _stockObservable.removeStateChangeListener( this);

        _stockObservable = stockObservable;
        if( stockObservable != null) {
            stockObservable.addStateChangeListener(this, true);
        } else {
            // With no observable to follow, the proxy re-dispatches its current state, and the
            // captured stock stays as it was.
            dispatchOnStateChanged();
        }
    }

    // Nested Types ////////////////////////////////////////////////////////////////////////////////

    public static class ProxyObservable extends Observable {

        public ProxyObservable( StockProxy owner) {
            super( owner);
        }
    }
}
