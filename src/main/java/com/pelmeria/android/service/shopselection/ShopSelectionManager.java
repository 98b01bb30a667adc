/*
 * Product id for the activity-driven shop flow. Both entry points end by notifying their listener
 * whether the flow succeeded.
 */
package com.pelmeria.android.service.shopselection;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Runs the shop selection with its dialogs: loads the shops, lets the user choose one if needed,
 * logs in and syncs, and reports the outcome to a listener.
 */
@ProductId
public interface ShopSelectionManager {

  /**
   * Told once when a selection or setup has ended.
   */
  interface ShopSelectionListener {
    /**
     * False when the selection or setup did not complete.
     */
    void onShopSelected(boolean success);
  }

  /**
   * Switches to the shop with the given domain id.
   */
  void selectShop(ActivityBase activity, int shopId, ShopSelectionListener listener);

  /**
   * Sets up the shop on start: the stored shop, or one chosen now.
   */
  void setupShop(ActivityBase activity, ShopSelectionListener listener);
}
