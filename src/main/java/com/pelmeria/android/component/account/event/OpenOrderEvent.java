/*
 * Event carrying an order identifier, which the constructor sets and the setter can replace;
 * neither checks for null.
 */
package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class OpenOrderEvent implements Event {

	private Ident _orderId;

	public OpenOrderEvent(Ident orderId) {
		_orderId = orderId;
	}

	public Ident getOrderId() {
		return _orderId;
	}

	public void setOrderId(Ident orderId) {
		_orderId = orderId;
	}

}
