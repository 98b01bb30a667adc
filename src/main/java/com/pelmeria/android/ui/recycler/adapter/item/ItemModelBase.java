/*
 * Keeps the Item class that getProductId reports in a settable field, on top of ViewModelBase.
 */
package com.pelmeria.android.ui.recycler.adapter.item;

import android.support.annotation.NonNull;

import com.pelmeria.utils.ui.ViewModelBase;

public abstract class ItemModelBase extends ViewModelBase implements ItemModel {

    private Class<? extends Item<?>> _productId;

    @NonNull
    @Override
    public Class<? extends Item<?>> getProductId() {
        // Returns whatever setProductId last stored; nothing is stored at construction.
        return _productId;
    }

    public void setProductId(Class<? extends Item<?>> productId) {
        this._productId = productId;
    }
}
