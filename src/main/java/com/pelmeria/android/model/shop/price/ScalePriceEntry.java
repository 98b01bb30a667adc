/*
 * Pairs a nested price model with its tier's quantity limit, both fixed at construction.
 */
package com.pelmeria.android.model.shop.price;

public class ScalePriceEntry {
    private final int _limit;
    private final Price _price;

    public ScalePriceEntry(Price price, int limit) {
        _price = price;
        _limit = limit;
    }

    public int getLimit() {
        return _limit;
    }

    public Price getPrice() {
        return _price;
    }
}
