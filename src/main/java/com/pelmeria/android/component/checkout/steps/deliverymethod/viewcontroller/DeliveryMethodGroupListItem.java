/*
 * Checkable list row for one entry in the delivery-category list. A row is either a fixed
 * category, made from a name and a type constant, with no group, or a custom category made from a
 * DeliveryMethodGroup. A custom row takes its text from the group's name and always gets
 * CATEGORY_CUSTOM. Both public constructors go through the private one, which stores the type and
 * the group for later reading.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;

public class DeliveryMethodGroupListItem extends CheckableListItem {
	private int _deliveryCategoryType;
	
	@Nullable
	private DeliveryMethodGroup _deliveryMethodGroup;
	
	
	public DeliveryMethodGroupListItem(@NonNull Context context, 
									   @NonNull String categoryName, 
									   int deliveryCategoryType) {
		// Fixed categories carry no group, so getDeliveryMethodGroup returns null for them.
		this(context, categoryName, deliveryCategoryType, null);
	}
	
	
	public DeliveryMethodGroupListItem(@NonNull Context context, 
									   @NonNull DeliveryMethodGroup deliveryMethodGroup) {
		this(context, 
			 deliveryMethodGroup.name, 
			 DeliveryCategoryViewController.CATEGORY_CUSTOM, 
			 deliveryMethodGroup);
	}
	
	
	private DeliveryMethodGroupListItem(@NonNull Context context, 
										@NonNull String text,
										int deliveryCategoryType, 
										@Nullable DeliveryMethodGroup deliveryMethodGroup) {
		super(context, text, true);
		_deliveryCategoryType = deliveryCategoryType;
		_deliveryMethodGroup = deliveryMethodGroup;
	}
	
	
	public int getDeliveryCategoryType() {
		return _deliveryCategoryType;
	}
	
	
	@Nullable
	public DeliveryMethodGroup getDeliveryMethodGroup() {
		return _deliveryMethodGroup;
	}
}
