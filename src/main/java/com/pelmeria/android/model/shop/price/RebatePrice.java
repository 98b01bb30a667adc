package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;

/**
 * Price with an extra old unit value next to its current value.
 */
public class RebatePrice extends Price {
    public RebatePrice() {
        super(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override // Override to declare RebatePrice as return type
    public com.pelmeria.android.resources.price.RebatePrice getInstance() {
        return (com.pelmeria.android.resources.price.RebatePrice) super.getInstance();
    }

    @Override
    public String toString() {
        return "RebatePrice: " + super.toString();
    }

    /* Operations */
    public static RebatePrice build(com.pelmeria.android.resources.price.RebatePrice resourcePrice) {
        RebatePrice model = new RebatePrice();
        model.setResourceInstance(resourcePrice, false);

        return model;
    }

    /**
     * @return old value total cost
     */
    public PriceValue getOldTotalValue(int quantity) {
        // Old total is the old unit value times quantity, e.g. old unit 250 at quantity 3 gives
        // 750.
        return getOldValue().multiply(quantity);
    }

    /**
     * @return old value unit cost
     */
    public PriceValue getOldValue() {
        // Raw values are wrapped with the app-wide price engine, so App must be initialised before
        // this is called.
        PriceEngine engine = App.getInstance().getPriceEngine();
        return new DefaultPriceValue(engine, getOldRawValue());
    }

    /* Internal */

    /**
     * @return old value price's raw value
     */
    protected long getOldRawValue() {
        return getInstance().getOldValue();
    }
}
