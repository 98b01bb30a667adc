/*
 * A single callback that receives the updated Currency model.
 */
package com.pelmeria.android.model.shop.currency;

public interface CurrencyObserver {
    void onCurrencyUpdated(Currency currency);
}
