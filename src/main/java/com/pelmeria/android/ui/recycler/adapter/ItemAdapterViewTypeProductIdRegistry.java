/*
 * Numbers item product ids in registration order and records the product id each model class uses,
 * so a view type is an index into that order. Models are registered through add, from the
 * constructor's list or later. getItemViewType maps a model's class to that index, and
 * getProductId maps the index back.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAdapterViewTypeProductIdRegistry {
	private final List<Class<? extends Item>> _productIds = new ArrayList<>();
	private final Map<Class<? extends ItemModel>, Class<? extends Item>> _modelClassToProductId = new HashMap<>();

	public ItemAdapterViewTypeProductIdRegistry(@NonNull List<? extends ItemModel> models) {
		for (ItemModel model : models) {
			Class<? extends Item> productId = model.getProductId();
			add(model.getClass(), productId);
		}
	}

	public ItemAdapterViewTypeProductIdRegistry() {
		this(Collections.<ItemModel>emptyList());
	}

	@NonNull
	public Class<? extends Item> getProductId(int viewType) {
		return _productIds.get(viewType);
	}

	public <T extends ItemModel> int getItemViewType(T model) {
		Class<? extends Item> productId = _modelClassToProductId.get(model.getClass());

		if (productId != null) {
			return _productIds.indexOf(productId);
		}

		// Returned for a model class that was never added.
		return -1;
	}

	public void add(Class<? extends ItemModel> modelClass, Class<? extends Item> productId) {
		Class<? extends Item> registeredProductId = _modelClassToProductId.get(modelClass);

		// Only the first registration of a model class counts; e.g. adding A→P, B→Q, then A→R
		// leaves A at view type 0.
		if (registeredProductId == null) {
			_modelClassToProductId.put(modelClass, productId);
			_productIds.add(productId);
		}
	}
}
