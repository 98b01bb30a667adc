/*
 * Product id for the service that owns the shop list and the current choice. It takes the App in
 * init and has start and stop hooks. setupShop answers through Callback, while
 * setupShopSynchronously returns its answer directly from what is stored.
 */
package com.pelmeria.android.service.shopselection;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Keeps the shop configurations and the selected shop (by domain id). A shop change runs as a
 * transaction: startShopChange, then commitShopChange or rollbackShopChange.
 */
@ProductId
public interface ShopSelectionService
{
  /**
   * Outcome of setupShop.
   */
  interface Callback
  {
    /**
     * Receives the shop that is now in use.
     */
    void onShopSelectionCompleted(ShopConfiguration selectedShop);

    void onShopSelectionError(CoreError error);

    /**
     * No shop is selected yet; the user must choose one of these.
     */
    void onShopSelectionNeeded(List<ShopConfiguration> shops);

    /**
     * The list of shops changed since it was last seen; the user must choose again.
     */
    void onShopsChanged(List<ShopConfiguration> shops);
  }

  void init(App app);

  void start();

  void stop();

  /**
   * Loads the shop configurations and reports to the callback.
   */
  void setupShop(Context context, boolean forceReload, Callback callback);

  /**
   * Sets up the stored shop from stored configurations; false if that is not possible.
   */
  boolean setupShopSynchronously(Context context);

  /**
   * Every loaded configuration; getSelectableShopConfigurations narrows this to the shops offered
   * to the user.
   */
  List<ShopConfiguration> getShopConfigurations();

  /**
   * The shops the user may choose from.
   */
  List<ShopConfiguration> getSelectableShopConfigurations();

  /**
   * Looks up a shop among the configurations by its domain id.
   */
  ShopConfiguration getShopConfiguration(int domainId);

  ShopConfiguration getSelectedShopConfiguration();

  /**
   * -1 if no shop is selected.
   */
  int getSelectedShopId();

  boolean isShopSelected();

  /**
   * Hands the selected shop's domain id to the core service.
   */
  void updateSelectedDomainId();

  /**
   * Opens a shop-change transaction for the given domain id. isInShopChangeTransaction reports it
   * as open until commitShopChange or rollbackShopChange ends it.
   */
  void startShopChange(int shopId);

  void commitShopChange();

  void rollbackShopChange();

  boolean isInShopChangeTransaction();
}
