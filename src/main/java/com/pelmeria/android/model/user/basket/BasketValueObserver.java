/*
 * Implementations must handle a null argument, because the basket value may be unknown.
 */
package com.pelmeria.android.model.user.basket;

import com.pelmeria.android.model.shop.price.PriceValue;

/**
 * Told when the total value of the basket changes; the value is null when it is not known.
 */
public interface BasketValueObserver {

    void onBasketValueUpdated(PriceValue basketValue);
}
