/*
 * Unlike ListObserver, the unavailable callback names the order by an Ident, together with int
 * state and error codes.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Callbacks for order loads, one for unavailability and one for each update.
 */
public interface OrderObserver {

    void onOrderUnavailable(Ident orderId, int state, int error);

    void onOrderUpdated(Order order);

}
