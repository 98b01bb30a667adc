/*
 * Callback interface for delivery detail models, reporting either an update or unavailability.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface DeliveryDetailObserver {

    /**
     * Receives the id together with the state and error codes reported by the model.
     */
    void onDeliveryDetailUnavailable(Ident deliveryDetailId, int state, int error);

    void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail);

}
