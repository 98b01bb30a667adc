/*
 * Callback for loading shop configurations: either the list, flagged when it came from a cache, or
 * the core error that stopped the load.
 */
package com.pelmeria.android.service.shopselection;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.resources.shop.ShopConfigurationList;

/**
 * Receives the result of a ShopConfigurationsLoader.
 */
public interface ShopConfigurationsReceiver
{
  void onShopConfigurationsLoaded(ShopConfigurationList shopConfigurationList, boolean fromCache);

  void onShopConfigurationsLoadError(CoreError coreError);
}
