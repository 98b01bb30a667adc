/*
 * Copies a price value's raw amount at construction and attaches the tier's quantity limit.
 */
package com.pelmeria.android.model.shop.price;

public class ScalePriceValue extends DefaultPriceValue {
    private int _limit;

    public ScalePriceValue(PriceEngine engine, PriceValue value, int limit) {
        super(engine, value.getRawValue());
        _limit = limit;
    }

    public int getLimit() {
        return _limit;
    }
}
