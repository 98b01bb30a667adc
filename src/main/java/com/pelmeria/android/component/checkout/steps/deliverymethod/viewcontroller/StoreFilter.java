/*
 * Text filter that matches stores by their name.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.shop.store.Store;

public class StoreFilter extends TextFilter<Store> {
	public StoreFilter(String query) {
		super(query);
	}
	
	
	@Override
	protected String extractText(Store store) {
		return store.getName();
	}
}
