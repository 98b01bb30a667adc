/*
 * Checkable list row that shows a delivery method's name and keeps its id so a click can be mapped
 * back to the method.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class DeliveryMethodListItem extends CheckableListItem {
	private Ident _deliveryMethodId;
	
	
	public DeliveryMethodListItem(Context context, Ident deliveryMethodId, String name) {
		super(context, name, true);
		_deliveryMethodId = deliveryMethodId;
	}
	
	
	public Ident getDeliveryMethodId() {
		return _deliveryMethodId;
	}
}
