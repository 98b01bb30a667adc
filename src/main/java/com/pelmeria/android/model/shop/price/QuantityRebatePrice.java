/*
 * Presents a rebate price scaled by a quantity. Current and old values are the base price's totals
 * for _quantity, and they are zero while no RebatePrice base is held. The object registers itself
 * as a state listener on the base price or on its observable. On each state change it copies the
 * state and visibility, and it adopts the reporting model as its base when that model is a
 * RebatePrice. Its own observable is created lazily and notifies observers whenever setQuantity
 * changes the quantity.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

/**
 * Rebate price model
 */
public class QuantityRebatePrice extends RebatePrice
implements ResourceModelStateChangeListener, QuantityPriceInterface {
    private int _quantity;
    private Observable _basePriceObservable;
    /**
     * Stays null when the object is built from an observable, until the first state change
     * delivers a RebatePrice model.
     */
    private RebatePrice _basePrice;
    private QuantityPriceObservable _quantityPriceObservable;

    public QuantityRebatePrice(@NonNull RebatePrice basePrice, int quantity) {
        super();
        _basePrice = basePrice;
        _basePriceObservable = basePrice.getObservable();
        _quantity = quantity;
        _basePrice.addStateChangeListener(this, true);
    }

    /**
     * Leaves _basePrice null, so getValue and getOldValue return zero until onStateChanged
     * supplies the base.
     */
    public QuantityRebatePrice(@NonNull Observable basePrice, int quantity) {
        super();
        _basePriceObservable = basePrice;
        _quantity = quantity;
        basePrice.addStateChangeListener(this, true);
    }

    @Override
    public Price getBasePrice() {
        return _basePrice;
    }

    @Override
    public Observable getBasePriceObservable() {
        return _basePriceObservable;
    }

    @Override
    public Ident getId() {
        // The id comes from the base price's observable, so the quantity wrapper and its base
        // report the same id.
        return _basePriceObservable.getId();
    }

    @Override
    public QuantityPriceObservable getObservable() {
        // Created on first use and passed through setObservable, which also caches it in
        // _quantityPriceObservable.
        if (_quantityPriceObservable == null) {
            _quantityPriceObservable = new QuantityPriceObservable(this);
            setObservable(_quantityPriceObservable);
        }

        return _quantityPriceObservable;
    }

    @Override
    public PriceValue getOldValue() {
        if (_basePrice != null) {
            // The base multiplies its old unit value by the quantity, so quantity 3 yields three
            // times the old unit value.
            return _basePrice.getOldTotalValue(_quantity);
        }
        else {
            return DefaultPriceValue.zero();
        }
    }

    @Override
    public int getQuantity() {
        return _quantity;
    }

    @Override
    public PriceValue getValue() {
        if (_basePrice != null) {
            return _basePrice.getTotalValue(_quantity);
        }
        else {
            return DefaultPriceValue.zero();
        }
    }

    @Override
    public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {
        Price price = (Price) model;
        QuantityPrice.updateQuantityPriceType(this, price, _quantity);
        // Only a RebatePrice replaces the base; other price types still pass on their state but
        // the previous base is kept.
        if (price instanceof RebatePrice) {
            _basePrice = (RebatePrice) price;
        }

        setState(state);
        if (_basePrice != null) {
            setVisible(_basePrice.isVisible());
        }
    }

    @Override
    public void setObservable(Observable observable) {
        if (observable instanceof QuantityPriceObservable) {
            _quantityPriceObservable = (QuantityPriceObservable) observable;
        }

        super.setObservable(observable);
    }

    @Override
    public void setQuantity(int quantity) {
        // An unchanged quantity skips the notification, so setting the same value twice notifies
        // observers only once.
        if (quantity != _quantity) {
            _quantity = quantity;
            getObservable().postNotifyObservers(0);
        }
    }

    @Override
    public String toString() {
        return "QuantityRebatePrice: quantity=" + _quantity + ", " + getValue();
    }

    @Override
    public int getType() {
        return 1002;
    }
}
