/*
 * Pairs a product with whether it is fresh; only fresh products get injection, assembly and
 * patching.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public class ProductCreationResult<P>
{
    private P _product;
    private boolean _isNew;

    ProductCreationResult(@NonNull P product, boolean isNew) {
        _isNew = isNew;
        _product = product;
    }

    public boolean isNew() {
        return _isNew;
    }

    @NonNull
    public P getProduct() {
        return _product;
    }
}
