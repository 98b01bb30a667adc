/*
 * Receives a list of Currency models in a single callback.
 */
package com.pelmeria.android.model.shop.currency;

import java.util.List;

public interface CurrencyListObserver {
    void onCurrencysUpdated(List<Currency> currencies);
}
