/*
 * Maps view types, computed as the hash code of an item product id class, back to that product id,
 * so the adapter can create the matching item when a view holder is requested.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product Id registry storing product ids by viewtype.
 */
public class ViewTypeProductIdRegistry {
	private final Map<Integer, Class<? extends Item>> _viewTypeToItemProductId = new HashMap<>();

	public ViewTypeProductIdRegistry(@NonNull List<? extends ItemModel> models) {
		for (ItemModel model : models) {
			Class<? extends Item> productId = model.getProductId();
			// Several models sharing one product id write the same key with the same value.
			_viewTypeToItemProductId.put(productId.hashCode(), productId);
		}
	}

	public ViewTypeProductIdRegistry() {
		this(Collections.<ItemModel>emptyList());
	}

	@NonNull
	Class<? extends Item> getProductId(int viewType) {
		// Null for a view type that no model in the list produced.
		return _viewTypeToItemProductId.get(viewType);
	}
}
