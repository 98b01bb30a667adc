/*
 * Models a plain price backed by a resource standard price; the static builders attach that
 * resource instance to a fresh model.
 */
package com.pelmeria.android.model.shop.price;

public class StandardPrice extends Price {
    public StandardPrice() {
        super(true);
    }

    @Override
    public String toString() {
        return "StandardPrice: " + super.toString();
    }

    /* Operations */
    public static StandardPrice build(long basicPrice) {
        // Creates the resource price from the raw amount first, then wraps it through the resource
        // overload.
        return build(com.pelmeria.android.resources.price.StandardPrice.build(basicPrice));
    }

    public static StandardPrice build(com.pelmeria.android.resources.price.StandardPrice resourcePrice) {
        StandardPrice price = new StandardPrice();
        price.setResourceInstance(resourcePrice, false);

        return price;
    }

    @Override
    public int getType() {
        return 0;
    }
}
