/*
 * A single callback that receives the shop each time it is updated.
 */
package com.pelmeria.android.model.shop;

public interface ShopObserver {
    void onShopUpdated(Shop shop);
}
