/*
 * Models report which Item class should render them via getProductId.
 */
package com.pelmeria.android.ui.recycler.adapter.item;

import android.support.annotation.NonNull;

public interface ItemModel {

    @NonNull
    Class<? extends Item<?>> getProductId();
}
