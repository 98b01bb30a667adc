/*
 * Callback for code that wants to hear when a DeliveryCategory model has been updated.
 */
package com.pelmeria.android.model.shop.delivery;

public interface DeliveryCategoryObserver {
    void onDeliveryCategoryUpdated(DeliveryCategory deliveryCategory);
}
