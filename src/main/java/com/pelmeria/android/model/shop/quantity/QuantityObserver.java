/*
 * Receives both the Quantity model and its new int value.
 */
package com.pelmeria.android.model.shop.quantity;

/**
 * Told the new value of a quantity.
 */
public interface QuantityObserver {
    void onQuantityUpdated(Quantity model, int quantity);
}
