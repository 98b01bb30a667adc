package com.pelmeria.android.model.shop.shopconfig;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Receives updates and failures of a ShopConfigurationList.
 */
public interface ShopConfigurationListObserver {
    /**
     * error is an int, passed through unchanged.
     */
    void onShopConfigurationListUnavailable(Ident32 id, int state, int error);

    void onShopConfigurationListUpdated(ShopConfigurationList list);
}
