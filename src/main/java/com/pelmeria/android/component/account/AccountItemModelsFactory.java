/*
 * Declares how the account screen's list item models are built from the shop's about data, which
 * may be null.
 */
package com.pelmeria.android.component.account;

import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface AccountItemModelsFactory {
  List<ItemModel> create(@Nullable About about);
}
