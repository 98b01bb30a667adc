/*
 * Callback for code that wants to hear when a DeliveryArea model has been updated.
 */
package com.pelmeria.android.model.shop.delivery;

public interface DeliveryAreaObserver {
    void onDeliveryAreaUpdated(DeliveryArea deliveryArea);
}
