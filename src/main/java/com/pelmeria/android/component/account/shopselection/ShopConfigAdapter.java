/*
 * Adapter interface that lists shop configurations; the caller hands it the configurations to show
 * through setShopConfigs.
 */
package com.pelmeria.android.component.account.shopselection;

import android.widget.ListAdapter;

import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * List adapter with one row per shop configuration.
 */
@ProductId
public interface ShopConfigAdapter extends ListAdapter {

  /**
   * Replaces the configurations the adapter lists with the given list.
   */
  void setShopConfigs(List<ShopConfiguration> shopConfigs);
}
